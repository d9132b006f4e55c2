/*
 * Holds a video URL with the headers to send when fetching it.
 */
package `fun`.harshit.keeltrends.data

class VideoSource(val url: String, val headers: Map<String, String>)
