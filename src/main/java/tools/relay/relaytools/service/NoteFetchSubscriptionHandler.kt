/*
 * Handles a relay subscription that looks for one note by id and resumes a shared continuation
 * once. The first event with a matching id resumes it with the converted note. If an error or end
 * of stored events comes first, it resumes with null instead. Each path checks and sets the shared
 * resumed flag, so later callbacks do nothing. Each path then closes the subscription and ignores
 * any close failure.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

class NoteFetchSubscriptionHandler(
    private val resumed: Ref.BooleanRef,
    private val noteId: String,
    private val service: ThreadReconstructionService,
    private val relayUrl: String,
    private val continuation: CancellableContinuation<RelayNote?>,
    private val client: QuartzRelayClient,
    private val subscriptionId: String
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Events with other ids are skipped, and a matching event that arrives after resumption is
        // ignored.
        if (!resumed.element && event.id == noteId) {
            resumed.element = true
            val note = service.relayInfoService.convertEventToRelayNote(event, relayUrl)
            continuation.resume(note, onCancellation = {})
            try {
                client.closeSubscription(subscriptionId)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    override fun onError(error: RelayMessage.Error) {
        if (!resumed.element) {
            resumed.element = true
            continuation.resume(null, onCancellation = {})
            try {
                client.closeSubscription(subscriptionId)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * If end of stored events arrives before any match, the result is null.
     */
    override fun onEOSE() {
        if (!resumed.element) {
            resumed.element = true
            continuation.resume(null, onCancellation = {})
            try {
                client.closeSubscription(subscriptionId)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }
}
