/*
 * Waits 100 milliseconds without blocking the thread, then raises the reaction cache version by
 * one and logs the new value.
 */
package tools.relay.relaytools.ui

import android.util.Log

import kotlinx.coroutines.delay

internal class RelayProfileViewModelSubmitReaction21(
    private val viewModel: RelayProfileViewModel,
) {
    suspend fun invoke() {
        delay(100)

        // Bump the reaction cache version
        viewModel._reactionCacheVersion.value++
        Log.d(
                "RelayProfileViewModel",
                "👍 Incremented reactionCacheVersion to ${viewModel._reactionCacheVersion.value}"
        )
    }
}
