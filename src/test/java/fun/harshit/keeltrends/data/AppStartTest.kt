/*
 * Checks that TrendsApp is the application object, that it starts TrendsEnv with the real server,
 * and that calling init again neither registers another network callback nor loses work stored
 * before a restart. A Running item is written straight to SqliteWorkStore and the demo flag set in
 * prefs, then init reloads both and resumes polling.
 */
package `fun`.harshit.keeltrends.data

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keeltrends.TrendsApp
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun trendsAppStartsTheEnvironmentOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is TrendsApp)
        assertSame(app, TrendsEnv.app)
        assertTrue(TrendsEnv.repos.value!!.server is RealTrendsServer)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // App start registers exactly one connectivity callback.
        assertEquals(1, shadowOf(cm).networkCallbacks.size)

        // A running item stored before a restart is loaded and polled; the demo server does not
        // know its id, so polling fails it.
        SqliteWorkStore(app).put(
            WorkItem("lnk_old", WorkKind.Analyze, "Reel OLD", createdAt = 1, status = WorkStatus.Running,
                remoteId = "demo_job_999", pollStartedAt = System.currentTimeMillis()),
        )
        // commit writes the flag synchronously, so it is stored before init reads it.
        app.getSharedPreferences("trends", 0).edit().putBoolean("demo", true).commit()
        TrendsEnv.init(app)
        // Still one after the second init, so init does not stack callbacks.
        assertEquals(1, shadowOf(cm).networkCallbacks.size)
        assertTrue(TrendsEnv.demo.value)
        // The stored item is loaded into the observed list by init.
        assertEquals(listOf("lnk_old"), TrendsEnv.items.value.map { it.id })
        await("the poll loop") { TrendsEnv.item("lnk_old")!!.status == WorkStatus.Failed }
        assertEquals("The server no longer knows this job.", TrendsEnv.item("lnk_old")!!.errorMessage)
    }
}
