package tools.relay.relaytools.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Realtime-collecting body of `loadRelayProfile`, hoisted out of [RelayProfileViewModel].
 */
internal suspend fun RelayProfileViewModel.loadRelayProfileFlow(previousRelayUrl: String?, relayUrl: String) {
    // Clean up when switching relays.
    if (previousRelayUrl != null && previousRelayUrl != relayUrl) {
        // Cleanup runs only on a real switch; a reload of the same relay keeps prefetch state and
        // subscriptions.
        try {
            relayInfoService.cleanupForRelaySwitch(relayUrl)
            // Forget note IDs already scanned for prefetching
            prefetchScannedNoteIds.clear()
            // Reset the missing-note prefetcher's queue and failure history
            relayInfoService.missingNotePrefetcher.clearQueue()
            // Failure history is reset as well, so notes that failed on the old relay are tried
            // again on the new one.
            relayInfoService.missingNotePrefetcher.clearFailures()
            // Small delay before subscribing to the new relay
            delay(100)
        } catch (e: Exception) {
            // Cleanup failures are ignored; loading proceeds.
        }
    }

    // Collection suspends until the flow ends or fails, so this call does not return while the
    // realtime stream runs.
    try {
        // Always use real-time flow
        val flow = relayInfoService.getEnhancedRelayProfileRealtime(relayUrl, viewModelScope, 0)
        flow.collect(RelayProfileEmitCollector(this@loadRelayProfileFlow))
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Any failure, including one thrown inside the collector, ends loading and shows the
        // message text.
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            showInitialLoading = false,
            errorMessage = "Failed to load relay profile: ${e.message}"
        )
    }
}
