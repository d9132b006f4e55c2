/*
 * Pairs an optional thumbnail URL with a list of storyboard frames.
 */
package `fun`.harshit.keeltrends.model

data class PreviewInfo(val thumbUrl: String?, val storyboard: List<StoryFrame>)
