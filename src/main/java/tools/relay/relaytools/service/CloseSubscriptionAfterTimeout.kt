/*
 * Ends a pending note request after five seconds: if nothing has resumed the continuation yet, it
 * resumes it with null and closes the relay subscription, ignoring any close error.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.RelayNote

private suspend fun closeSubscriptionAfterTimeout(
    resumed: Ref.BooleanRef,
    continuation: CancellableContinuation<RelayNote?>,
    client: QuartzRelayClient,
    subscriptionId: String
) {
    delay(5000)
    // The shared flag is set before resuming, so any other path that checks the same flag skips
    // its own resume.
    if (!resumed.element) {
        resumed.element = true
        continuation.resume(null, onCancellation = IgnoreCancellation)
        try {
            client.closeSubscription(subscriptionId)
        } catch (_: Exception) {
        }
    }
}
