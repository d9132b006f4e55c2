/*
 * Records a source URL and platform, with optional creator and fetchedAt strings.
 */
package `fun`.harshit.keeltrends.model

data class SourceInfo(val url: String, val platform: String, val creator: String?, val fetchedAt: String?)
