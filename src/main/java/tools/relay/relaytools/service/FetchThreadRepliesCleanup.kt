/*
 * A (Throwable) -> Unit callback that closes a thread-replies subscription identified by the
 * relay, client and id given at construction. The cause is ignored. A failure to unsubscribe is
 * logged as a warning and not rethrown, so the callback itself never throws an Exception.
 */
package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.QuartzRelayClient
import unnamed.ViewHelpers

/**
 * Closes the thread replies subscription on the given relay.
 */
internal class FetchThreadRepliesCleanup(
    private val service: RelayInfoService,
    private val relayUrl: String,
    private val client: QuartzRelayClient,
    private val subscriptionId: String,
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        try {
            service.subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
            Log.d(RelayInfoService.Companion.TAG, "🧵 Cleaned up thread replies subscription: $subscriptionId")
        } catch (e: Exception) {
            ViewHelpers.logWarn("Failed to cleanup thread replies subscription: ", e.message, RelayInfoService.Companion.TAG)
        }
    }

}
