package tools.relay.relaytools

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.ui.components.media.SharedPlayerPool

/**
 * Manages relay connection state based on application lifecycle.
 *
 * Disconnects ALL relays (main + notifications) when the app goes to background.
 * Returning to the foreground cancels a disconnect that is still pending.
 *
 * The grace period allows quick app switches without disconnecting/reconnecting.
 * Full disconnect only happens after being in background for [gracePeriodMs].
 *
 * The disconnect is deferred while the app is communicating with a signer
 * (e.g., Amber) or while an auth flow is in progress.
 */
class AppLifecycleManager(
    private val getRelayInfoService: () -> RelayInfoService?,
    private val getAmberSigningHelper: () -> AmberSigningHelper?,
    /** Returns true when an explicit nsec auth is in progress. The disconnect is
     *  deferred and rescheduled while this returns true. */
    private val isAuthInProgress: () -> Boolean,
    /** Grace period in ms before disconnecting on background. Default 45 seconds. */
    private val gracePeriodMs: Long = 45_000L,
    /** Application context for network connectivity detection. When provided together with
     *  [onNetworkRestored], a reconnection attempt is triggered when connectivity is restored
     *  while the app is foregrounded. */
    private val context: Context? = null,
    /** Called on the main thread when network connectivity is restored while the
     *  app is foregrounded and the main relay connection is not active. */
    private val onNetworkRestored: (() -> Unit)? = null,
) : androidx.lifecycle.DefaultLifecycleObserver {

    companion object {
        private const val TAG = "AppLifecycleManager"
    }

    /**
     * Main keeps the lifecycle callbacks and launched jobs on one thread; SupervisorJob stops one
     * failed job from cancelling the others.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main + kotlinx.coroutines.SupervisorJob())

    /** True while the app UI is visible (ON_START → ON_STOP window). */
    @kotlin.jvm.Volatile
    private var foregrounded = false

    /**
     * Holds at most one pending disconnect; it is replaced on every onStop and on every deferral
     * reschedule.
     */
    private var disconnectJob: Job? = null

    /**
     * Called when the app moves to the foreground.
     * Cancels any pending disconnect.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Set before cancelling so a network callback running at the same time sees the foreground
        // state.
        foregrounded = true

        // Cancel any pending disconnect
        if (disconnectJob?.isActive == true) {
            Log.d(TAG, "🟢 App foregrounded - cancelling pending disconnect")
        } else {
            Log.d(TAG, "🟢 App foregrounded")
        }
        // Cancelling during the grace delay stops the disconnect, because delay is cancellable;
        // once disconnectAllForBackground has started it is not undone here.
        disconnectJob?.cancel()
        disconnectJob = null
    }

    /**
     * Called when the app moves to the background.
     * Schedules a full relay disconnect after [gracePeriodMs].
     */
    override fun onStop(owner: LifecycleOwner) {
        // Cleared first so network callbacks that fire from now on skip reconnecting while hidden.
        foregrounded = false
        Log.d(TAG, "🟡 App backgrounded - scheduling disconnect in ${gracePeriodMs}ms")

        // Pause all active players immediately — audio/video stops while UI is hidden
        SharedPlayerPool.pauseAll()

        // Cancel any existing disconnect job (shouldn't normally exist)
        disconnectJob?.cancel()

        // The job starts with the full grace delay, so a return within 45 000 ms cancels it before
        // any relay is touched.
        disconnectJob = scope.launch {
            runDisconnectWithGuards()
        }
    }

    /**
     * Unused lifecycle callbacks; they defer to the default implementations.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Registers this lifecycle observer with [ProcessLifecycleOwner].
     *
     * Also registers a network connectivity callback to trigger reconnection
     * when connectivity is restored.
     */
    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerNetworkCallback()
        Log.d(TAG, "✅ AppLifecycleManager registered (grace=${gracePeriodMs}ms)")
    }

    /**
     * Registers a default network callback that fires when connectivity is restored.
     * Only triggers reconnection if the app is currently foregrounded AND the main
     * relay is not already connected.
     */
    private fun registerNetworkCallback() {
        // With no context or no reconnect action, no network callback is registered.
        val ctx = context ?: return
        val reconnect = onNetworkRestored ?: return
        try {
            val connectivityManager =
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerDefaultNetworkCallback(
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // This callback runs off the main thread, which is why foregrounded is
                        // volatile.
                        if (!foregrounded) return
                        val service = getRelayInfoService()
                        // A null service compares unequal to false, so no reconnect happens before
                        // the service exists.
                        if (service?.isMainRelayConnected() == false) {
                            Log.i(TAG, "🌐 Network available while main relay disconnected - triggering resume reconnect")
                            // Wait briefly before reconnecting
                            scope.launch {
                                // Waits one second after the network appears, then checks again,
                                // so a connection that recovered by itself is not reconnected
                                // twice.
                                delay(1_000L)
                                // Re-check foreground state after the delay
                                if (!foregrounded) return@launch
                                val svc = getRelayInfoService()
                                if (svc?.isMainRelayConnected() == false) {
                                    reconnect.invoke()
                                }
                            }
                        }
                    }
                }
            )
            Log.d(TAG, "🌐 Default network callback registered")
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Could not register network callback: ${e.message}")
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /**
     * Runs after a grace-period delay and re-evaluates deferral conditions.
     * If still deferred, reschedules itself; otherwise disconnects.
     */
    private suspend fun runDisconnectWithGuards() {
        // Every reschedule waits the full grace period again, so a signing or auth flow that lasts
        // 100 s gives checks at 45 s, 90 s and a disconnect at 135 s.
        delay(gracePeriodMs)

        val amberSigningInProgress = getAmberSigningHelper()?.let {
            // A signing flow that has only just ended still defers the disconnect, so the signer's
            // reply can arrive on a live relay.
            it.isSigningInProgress() || it.wasRecentlySigningWithIntent()
        } ?: false
        val authInProgress = isAuthInProgress()

        if (amberSigningInProgress || authInProgress) {
            Log.d(TAG, "⏳ Disconnect deferred (signing=${amberSigningInProgress}, auth=${authInProgress}) - rescheduling")
            // The new job is stored so onStart can cancel it; the current job ends right after
            // launching it.
            disconnectJob = scope.launch {
                runDisconnectWithGuards()
            }
            return
        }

        val service = getRelayInfoService()
        if (service == null) {
            Log.d(TAG, "ℹ️ No RelayInfoService available - nothing to disconnect")
            return
        }

        try {
            // Failures are logged and swallowed so a failed disconnect does not crash the
            // main-thread scope.
            service.disconnectAllForBackground()
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error during background disconnect: ${e.message}", e)
        }
    }
}
