/*
 * Publishes one process-wide online flag that OutboxRunner checks before and during each drain.
 * The flag reads true until attach runs, and stays true if no ConnectivityManager is found. After
 * attach it follows the default network's availability and loss callbacks.
 */
package suite

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the device has a network, as the outbox and the UI see it. */
object Outbox {
    private val _online = MutableStateFlow(true)
    val online: StateFlow<Boolean> = _online.asStateFlow()

    private var attached = false

    /** Starts following the default network; a second call does nothing. */
    @Synchronized
    fun attach(app: Application) {
        if (attached) return
        attached = true
        val cm = app.getSystemService(ConnectivityManager::class.java) ?: return
        // Reading the current state first sets the flag correctly before any callback arrives.
        _online.value = cm.activeNetwork != null
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { _online.value = true }
            override fun onLost(network: Network) { _online.value = false }
        })
    }
}
