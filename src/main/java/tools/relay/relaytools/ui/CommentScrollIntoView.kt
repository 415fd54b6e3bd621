package tools.relay.relaytools.ui

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/**
 * Waits 300 ms first so layout can settle before the bring-into-view request.
 */
suspend internal fun scrollCommentIntoView(bringIntoViewRequester: BringIntoViewRequester) {
    delay(300)
    // Any failure of the scroll is ignored
    runCatching {
        // Exceptions, including cancellation, are swallowed by runCatching.
        bringIntoViewRequester.bringIntoView()
    }
}
