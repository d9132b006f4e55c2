/*
 * Starts the TrendsServerStandIn from the fixture assets, the sign-in token and a video file, then
 * publishes its base URL in the keeltrends.server system property. It also registers SignInStandIn
 * as a content provider. Tests call server() once per class and signIn() in each test, before they
 * resolve the token.
 */
package `fun`.harshit.keeltrends

import java.io.File
import org.robolectric.Robolectric
import stubs.server.TrendsServerStandIn
import stubs.signin.SignInStandIn

/** Starts the stand-ins the way the start command does: the server, then the app's setting. */
object StandIns {
    fun server(jobStepMs: Long = 300, renderQueuedMs: Long = 300, renderMs: Long = 900): TrendsServerStandIn =
        TrendsServerStandIn(
            File("src/main/assets/fixtures"), SignInStandIn.TOKEN, File("stubs/server/placeholder.mp4"),
            jobStepMs, renderQueuedMs, renderMs,
        ).also {
            it.start()
            // The property is set only after start(), once baseUrl exists.
            System.setProperty("keeltrends.server", it.baseUrl)
        }

    fun signIn() {
        Robolectric.setupContentProvider(SignInStandIn::class.java, SignInStandIn.AUTHORITY)
    }
}
