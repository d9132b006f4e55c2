/*
 * First shows TrendsEnv holding an analysis Queued while every network callback reports the
 * network lost, and sending it once they report it available. Then drives OutboxRunner on its own
 * OutboxStore: enqueued items go through uploadLoop, a Retry outcome is sent again by retryLoop
 * after the back-off, a SendFailure is dropped, and fresh stores opened on the same database file
 * see the same queue.
 */
package `fun`.harshit.keeltrends.data

import android.net.ConnectivityManager
import db.DbHandle
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import suite.Outbox
import suite.OutboxDatabase
import suite.OutboxRunner
import suite.OutboxStore
import suite.RetryPolicy
import suite.SendFailure
import suite.SendOutcomes

@RunWith(RobolectricTestRunner::class)
class OutboxTest {

    @Test
    fun waitsOfflineRetriesOnRetryDropsOnFailureAndSurvivesARestart() {
        TrendsEnv.setDemo(true)
        val cm = TrendsEnv.app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        // Each registered callback is told the network is lost, so the outbox treats the app as
        // offline.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        val id = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/OFFLINE12/")!!)
        // Three seconds without a send shows the item waits offline rather than failing.
        Thread.sleep(3_000)
        assertEquals(WorkStatus.Queued, TrendsEnv.item(id)!!.status)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        await("the send once online") { TrendsEnv.item(id)!!.status == WorkStatus.Running }

        // The runner on its own store: a Retry comes back after the back-off, a failure is dropped,
        // and what is still queued is there for a store opened later on the same file.
        fun store() = OutboxStore(DbHandle().apply { helper = OutboxDatabase(TrendsEnv.app, "test_outbox.db", null, 1) }, RetryPolicy(1, 119))
        val sent = mutableListOf<String>()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // The send records payload and retry flag; flaky returns Retry on its first try only, bad
        // always returns SendFailure.
        val runner = OutboxRunner(store(), scope) { items, retry ->
            val p = items.first().payload
            sent += "$p:$retry"
            when {
                p == "flaky" && !retry -> SendOutcomes.Retry
                p == "bad" -> SendFailure()
                else -> SendOutcomes.Done
            }
        }
        store().apply {
            enqueue("k", "flaky", "a")
            enqueue("k", "bad", "b")
        }
        assertEquals(2, store().queuedCount())
        scope.launch { runner.uploadLoop() }
        scope.launch { runner.retryLoop() }
        // kick wakes the upload loop for the items already enqueued.
        runner.kick()
        // The queue empties only after flaky's retry succeeds and bad is dropped.
        await("both sends and the retry") { store().queuedCount() == 0 }
        scope.cancel()
        // Both first sends come before flaky's retry with retry = true; bad is never sent again.
        assertEquals(listOf("flaky:false", "bad:false", "flaky:true"), sent)
        // Online is still true from the earlier onAvailable.
        assertEquals(true, Outbox.online.value)
    }
}
