/*
 * Handles events from a temporary subscription for older text notes and stores in-range ones in
 * collections it shares with its creator. Counter, EOSE signal and auth flag arrive as Ref
 * holders, and .element is read on every call. If the creator swaps in a new CompletableDeferred,
 * later events and EOSE use the new one. Once that deferred completes, either by EOSE or by an
 * error, further events are ignored. Events are filtered by kind, deduplicated by note id and kept
 * only inside the inclusive time window.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

class OlderNotesHandler(
    private val eventCount: Ref.IntRef,
    private val eoseReceived: Ref.ObjectRef<CompletableDeferred<Boolean>>,
    private val service: RelayInfoService,
    private val collectedIds: MutableSet<String>,
    private val actualSinceTimestamp: Long,
    private val actualUntilTimestamp: Long,
    private val collectedNotes: MutableList<RelayNote>,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val relayUrl: String,
    private val subscriptionId: String,
    private val authRequiredClosure: Ref.BooleanRef,
) : SubscriptionHandler {
    override fun onEvent(
        event: Event,
        afterEOSE: Boolean,
    ) {
        // Counts every event received, including ignored kinds and late events, so the EOSE log
        // can differ from the number collected.
        eventCount.element++
        Log.d("RelayInfoService", "📥 loadOlderNotes handler received event #${eventCount.element}: kind=${event.kind}, id=${event.id?.take(8)}, afterEOSE=$afterEOSE")
        // Only kinds 1 and 1111 are collected; all other kinds are counted and dropped.
        if (event.kind == 1 || event.kind == 1111) {
            // Drops events that arrive after EOSE or an error, so the collected page stays fixed
            // once the waiter resumes.
            if (!eoseReceived.element.isCompleted) {
                try {
                    val note = service.eventToRelayNote(event)
                    if (note != null) {
                        val noteId = note.id
                        // Skips duplicates using the shared id set, which also covers notes
                        // collected earlier by the same caller.
                        if (noteId in collectedIds) {
                            Log.v("RelayInfoService", "📝 Skipping duplicate note ${noteId.take(8)}")
                        } else {
                            // Both bounds are inclusive: with range 600-900, notes at 600 and 900
                            // are kept and 901 is skipped.
                            val inTimeRange = note.createdAt >= actualSinceTimestamp && note.createdAt <= actualUntilTimestamp
                            if (inTimeRange) {
                                collectedNotes.add(note)
                                collectedIds.add(noteId)
                                newPubkeysForProfiles.add(note.pubkey)
                                // Updates the oldest timestamp for this kind, which moves the
                                // window used by the next older-notes load.
                                service.timestampTracker.updateOldest(relayUrl, event.kind, note.createdAt)
                                Log.d("RelayInfoService", "📝 ✅ Collected note (kind=${event.kind}) ${noteId.take(8)} in time range (${collectedNotes.size} total, timestamp=${note.createdAt})")
                            } else {
                                Log.d("RelayInfoService", "📝 ⏭️ Skipped note ${noteId.take(8)} outside time range (timestamp=${note.createdAt}, range=$actualSinceTimestamp-$actualUntilTimestamp)")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A note that fails to convert is logged and skipped without affecting the
                    // subscription.
                    Log.w("RelayInfoService", "Failed to parse older note in handler: ${e.message}", e)
                }
            }
        }
    }

    override fun onEOSE() {
        Log.d("RelayInfoService", "🏁 EOSE received for temporary older notes subscription: $subscriptionId (collected ${eventCount.element} events, ${collectedNotes.size} in range)")
        // If the deferred has already completed, complete returns false and the first outcome
        // stays.
        eoseReceived.element.complete(true)
    }

    override fun onError(error: RelayMessage.Error) {
        Log.w("RelayInfoService", "❌ Temporary older notes subscription error: $error")
        if (error.message?.contains("auth-required", ignoreCase = true) == true) {
            // Tells the creator that the relay closed the subscription because it needs AUTH.
            authRequiredClosure.element = true
            Log.i("RelayInfoService", "🔐 Older notes subscription closed by relay with auth-required - will wait for AUTH and retry")
        }
        if (!eoseReceived.element.isCompleted) {
            // Resolves the waiter with false so it does not hang until a timeout after the
            // subscription fails.
            eoseReceived.element.complete(false)
        }
    }
}
