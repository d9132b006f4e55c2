/*
 * Receives shares from other apps and sorts each one as a video stream, a reel link or nothing. It
 * forwards the result to MainActivity as an intake intent, then finishes without showing any UI.
 * Video shares carry the stream URI along with a read grant, and text shares go through
 * ReelUrl.extract.
 */
package `fun`.harshit.keeltrends

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import `fun`.harshit.keeltrends.logic.ReelUrl

class ShareActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val out = Intent(this, MainActivity::class.java).apply {
            action = Handoff.ACTION
            // SINGLE_TOP lets a MainActivity already on top receive this through onNewIntent
            // instead of a new instance being created.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // A missing type counts as empty, so the share falls to the text branch.
        val type = intent.type ?: ""
        if (type.startsWith("video/")) {
            // The typed getParcelableExtra overload exists only from API 33, so older versions use
            // the deprecated form.
            val stream: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
            if (stream != null) {
                out.putExtra(Handoff.KIND, "video")
                    .setData(stream)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Also putting the URI in clipData lets the read-grant flag reach the receiving
                // activity.
                out.clipData = ClipData.newRawUri("", stream)
            } else {
                out.putExtra(Handoff.KIND, "none")
            }
        } else {
            val url = ReelUrl.extract(intent.getStringExtra(Intent.EXTRA_TEXT))
            if (url != null) {
                out.putExtra(Handoff.KIND, "link")
                    .putExtra(Handoff.URL, url.url)
            } else {
                out.putExtra(Handoff.KIND, "none")
            }
        }
        startActivity(out)
        finish()
    }
}
