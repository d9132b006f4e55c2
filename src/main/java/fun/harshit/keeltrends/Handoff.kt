/*
 * Turns an intake intent from ShareActivity into a pending Shared item on Inbox. Any other action,
 * or an unknown kind, is ignored.
 */
package `fun`.harshit.keeltrends

import android.content.Intent
import `fun`.harshit.keeltrends.ui.Inbox
import `fun`.harshit.keeltrends.ui.Shared

object Handoff {

    fun read(i: Intent?) {
        if (i == null || i.action != ACTION) return
        when (i.getStringExtra(KIND)) {
            "video" -> i.data?.let { Inbox.pending = Shared.Video(it) }
            "link" -> i.getStringExtra(URL)?.let { Inbox.pending = Shared.Link(it) }
            "none" -> Inbox.pending = Shared.NoLink
        }
        // Clearing the action makes any later read of this same intent do nothing.
        i.action = null
    }

    const val ACTION = "fun.harshit.keeltrends.INTAKE"
    const val KIND = "kind"
    const val URL = "url"
}
