/*
 * Waits five seconds, then, if nothing has resumed the shared continuation yet, resumes it with a
 * snapshot of the replies gathered so far and closes the subscription.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.RelayNote

suspend fun fetchRepliesAfterDelay(
    resumed: Ref.BooleanRef,
    continuation: CancellableContinuation<List<RelayNote>>,
    replies: List<RelayNote>,
    client: QuartzRelayClient,
    subscriptionId: String
) {
    delay(5000
// 5 second timeout
    )
    // The shared flag keeps this timeout from resuming a continuation that a handler already
    // resumed.
    if (!resumed.element) {
        resumed.element = true
        continuation.resume(replies.toList(), onCancellation = {})
        try {
            client.closeSubscription(subscriptionId)
        } catch (e: Exception) {
            // Ignore
        }
    }
}
