/*
 * Checks behaviour before and after sign-in. Without a token, a direct server call throws a
 * TrendsException of kind Auth, and a queued analysis stays Queued with nothing posted. After
 * StandIns.signIn, resolveTokenBlocking returns true and the identity holds SignInStandIn.TOKEN.
 * The same waiting item then goes out and reaches Done without being queued again.
 */
package `fun`.harshit.keeltrends.server

import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.data.TrendsException
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TrendsServerStandIn
import stubs.signin.SignInStandIn

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    companion object {
        lateinit var server: TrendsServerStandIn

        @BeforeClass @JvmStatic
        fun start() { server = StandIns.server() }
    }

    @Test
    fun withoutTheLauncherCallsFailAndWorkWaitsThenTheTokenLetsItGo() = runBlocking {
        // false means no token could be resolved yet.
        assertFalse(TrendsEnv.resolveTokenBlocking())
        try {
            TrendsEnv.server.status()
            fail("a call went out without a token")
        } catch (e: TrendsException) {
            assertEquals(TrendsException.Kind.Auth, e.kind)
            assertTrue(e.message!!.startsWith("Keel could not sign in to your server"))
        }
        val id = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/SIGNIN123/")!!)
        // The pause gives the queue time to try. The item is still Queued afterwards.
        Thread.sleep(2_500)
        assertEquals(WorkStatus.Queued, TrendsEnv.item(id)!!.status)
        // No POST of any kind reached the server.
        assertTrue(server.requests.none { it.startsWith("POST") })

        StandIns.signIn()
        assertTrue(TrendsEnv.resolveTokenBlocking())
        assertEquals(SignInStandIn.TOKEN, TrendsEnv.identity.token())
        await("the queued analysis to go out") { TrendsEnv.item(id)!!.status == WorkStatus.Done }
    }
}
