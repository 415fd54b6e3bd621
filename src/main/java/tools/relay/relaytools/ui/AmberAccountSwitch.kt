package tools.relay.relaytools.ui

import android.util.Log
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

/**
 * Post-account-switch reload flow, hoisted out of [RelayProfileViewModel]. Cancels the
 * in-flight realtime profile flow, cleans up the relay subscriptions, resets the service for
 * the account switch, re-emits a clean initial state, and reloads the relay.
 */
internal suspend fun RelayProfileViewModel.reloadAfterAmberAccountSwitch(relayUrl: String) {
    try {
        Log.i("RelayProfileViewModel", "🔄 Tearing down relay $relayUrl for account switch")
        // Cancel the in-flight realtime profile flow before resetting caches.
        relayProfileFlowJob?.let {
            Log.d("RelayProfileViewModel", "🔄 Cancelling previous realtime profile flow before teardown")
            // Joining first ensures the old collector cannot emit into the state reset below.
            it.cancelAndJoin()
        }
        relayProfileFlowJob = null
        // An empty url is passed since no new relay is chosen yet; the reload below picks it
        // again.
        relayInfoService.cleanupForRelaySwitch("")
        relayInfoService.resetForAccountSwitch()
        prefetchScannedNoteIds.clear()

        // Clear cached currentRelayUrl + emit a clean initial state.
        currentRelayUrl = null
        // Resetting currentRelayUrl and the state makes the reload act as a first load with
        // initial loading shown.
        _uiState.value = RelayProfileUiState()

        // Slight pause before reloading.
        delay(150)

        Log.i("RelayProfileViewModel", "🔄 Re-loading relay $relayUrl with new account")
        loadRelayProfile(relayUrl)
    } catch (e: Exception) {
        // Errors are only logged, leaving the reset initial state on screen.
        Log.e("RelayProfileViewModel", "❌ Account-switch reload failed", e)
    }
}
