package `fun`.harshit.keeltrends.ui

import android.net.Uri

/** What was shared into the app. */
sealed interface Shared {
    /** A shared link. */
    data class Link(val url: String) : Shared
    /** Shared content without a link. */
    data object NoLink : Shared
    /** A shared video. */
    data class Video(val uri: Uri) : Shared
}
