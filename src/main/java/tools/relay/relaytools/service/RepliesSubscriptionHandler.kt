/*
 * Collects kind-1 events from a relay subscription as reply notes. When the relay reports an error
 * or end of stored events, it resumes a shared continuation with a copy of the list. The shared
 * resumed flag lets only the first finisher resume and close the subscription, and close failures
 * are ignored.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

class RepliesSubscriptionHandler(
    private val service: ThreadReconstructionService,
    private val relayUrl: String,
    private val replies: MutableList<RelayNote>,
    private val resumed: Ref.BooleanRef,
    private val continuation: CancellableContinuation<List<RelayNote>>,
    private val client: QuartzRelayClient,
    private val subscriptionId: String
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Other kinds are dropped. Events that arrive after resumption are still added to the list
        // but are not in the copy already handed out.
        if (event.kind == 1) {
            // Kind 1 = text note
            val note = service.relayInfoService.convertEventToRelayNote(event, relayUrl)
            replies.add(note)
        }
    }

    override fun onError(error: RelayMessage.Error) {
        if (!resumed.element) {
            resumed.element = true
            // An error still returns whatever replies were gathered rather than failing.
            continuation.resume(replies.toList(), onCancellation = {})
            try {
                client.closeSubscription(subscriptionId)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    override fun onEOSE() {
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
}
