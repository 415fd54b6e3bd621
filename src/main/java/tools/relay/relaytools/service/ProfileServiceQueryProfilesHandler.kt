/*
 * Collects kind 0 profile events from one relay subscription into a map keyed by author pubkey,
 * keeping only the newest createdAt for each author. It completes the shared deferred on end of
 * stored events, and also on an error after logging it.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import java.util.LinkedHashMap
import kotlinx.coroutines.CompletableDeferred
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

class ProfileServiceQueryProfilesHandler(
    private val eose: CompletableDeferred<Unit>,
    private val events: LinkedHashMap<String, Event>,
    private val shortTag: String,
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        if (event.kind != 0) return
        // Once the deferred is complete, later events are ignored, so the map stops changing after
        // EOSE or an error.
        if (eose.isCompleted) return
        val existing = events[event.pubKey]
        // With equal createdAt, the event seen first is kept.
        if (existing == null || existing.createdAt < event.createdAt) {
            events[event.pubKey] = event
        }
    }

    override fun onEOSE() {
        eose.complete(Unit)
    }

    override fun onError(error: RelayMessage.Error) {
        Log.w("ProfileService", "🔎 [$shortTag] profile search error: ${error.message}")
        eose.complete(Unit)
    }
}
