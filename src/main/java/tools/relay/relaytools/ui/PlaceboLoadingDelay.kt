package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * If the placebo loading indicator is currently showing, waits for 800ms
 * and then hides it.
 */
suspend fun placeboLoadingDelay(showPlaceboLoading: MutableState<Boolean>) {
    // When the flag is already false this returns at once without suspending, so callers need no
    // check of their own.
    if (showPlaceboLoading.value) {
        delay(800)
        showPlaceboLoading.value = false
    }
}
