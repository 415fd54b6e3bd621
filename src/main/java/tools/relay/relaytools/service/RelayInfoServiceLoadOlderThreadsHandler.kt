/*
 * Handles events for a temporary subscription that loads older kind 11 threads from one relay.
 * Every event is counted, but only kind 11 events that arrive before the deferred is completed are
 * converted to Kind11Note. Those are deduplicated against the caller's id set and kept only inside
 * the inclusive time window. Kept notes feed the caller's list, the set of pubkeys without a
 * cached profile, and the per-relay oldest timestamp. onEOSE completes the deferred with true and
 * onError completes it with false, which stops further collection.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Kind11Note
import unnamed.ViewHelpers

class RelayInfoServiceLoadOlderThreadsHandler(
    private val eventCount: Ref.IntRef,
    private val eoseReceived: CompletableDeferred<Boolean>,
    private val service: RelayInfoService,
    private val collectedIds: MutableSet<String>,
    private val actualSinceTimestamp: Long,
    private val actualUntilTimestamp: Long,
    private val collectedThreads: MutableList<Kind11Note>,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val relayUrl: String,
    private val subscriptionId: String
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        eventCount.element += 1
        Log.d("RelayInfoService", "\uD83D\uDCE5 loadOlderThreads handler received event #${eventCount.element}: kind=${event.kind}, id=${event.id?.take(8)}, afterEOSE=$afterEOSE")
        // Checking isCompleted keeps events that arrive after EOSE or an error out of the list the
        // caller may already be reading.
        if (event.kind == 11 && !eoseReceived.isCompleted) {
            try {
                // A null conversion drops the event without logging.
                val note = service.eventToKind11Note(event) ?: return
                if (collectedIds.contains(note.id)) {
                    Log.d("RelayInfoService", "\uD83E\uDDF5 Skipping duplicate thread ${note.id.take(8)}")
                    return
                }
                // Both bounds are inclusive: with since 400 and until 1000, a thread at 399 is
                // skipped while threads at 400 and 1000 are kept.
                if (note.createdAt < actualSinceTimestamp || note.createdAt > actualUntilTimestamp) {
                    Log.d("RelayInfoService", "\uD83E\uDDF5 \u23ED\uFE0F Skipped thread ${note.id.take(8)} outside time range (timestamp=${note.createdAt}, range=$actualSinceTimestamp-$actualUntilTimestamp)")
                    return
                }
                collectedThreads.add(note)
                // The id is recorded only after the range check, so an out-of-range copy never
                // blocks a later in-range event with the same id.
                collectedIds.add(note.id)
                // Only pubkeys with no profile in fileService are queued, and a null fileService
                // queues nothing.
                if (note.pubkey.isNotBlank() && service.fileService?.getProfile(note.pubkey) == null) {
                    newPubkeysForProfiles.add(note.pubkey)
                }
                service.timestampTracker.updateOldest(relayUrl, 11, note.createdAt)
                Log.d("RelayInfoService", "\uD83E\uDDF5 \u2705 Collected thread '${note.displayTitle}' in time range (${collectedThreads.size} total, timestamp=${note.createdAt})")
            } catch (e: Exception) {
                ViewHelpers.logWarn("Failed to parse older thread: ", e.message, "RelayInfoService")
            }
        }
    }

    override fun onError(error: RelayMessage.Error) {
        ViewHelpers.logWarn("\u274C Temporary older threads subscription error: ", error.message, "RelayInfoService")
        // CompletableDeferred completes only once, so whichever of onError and onEOSE fires first
        // decides the result the caller sees.
        eoseReceived.complete(false)
    }

    override fun onEOSE() {
        Log.d("RelayInfoService", "\uD83C\uDFC1 EOSE received for temporary older threads subscription: ${subscriptionId} (collected ${eventCount.element} events, ${collectedThreads.size} in range)")
        eoseReceived.complete(true)
    }
}
