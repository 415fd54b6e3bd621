/*
 * Submits one event to one relay through the service and logs the outcome, turning any exception
 * into a false return plus a "relay: message" entry in the shared error list.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import unnamed.UtilHelpers

/**
 * Wrapper to submit the event and return success (true) or failure (false).
 */
internal suspend fun createOrUpdateListResult(
    service: Nip51ListsService,
    relay: String,
    event: Event,
    errorMessages: MutableList<String>
): Boolean {
    return try {
        val okMsg = service.submitListToRelaySilent(relay, event)
        // The reply is shown only when non-blank and not exactly "ok", e.g. "duplicate" logs
        // "accepted (duplicate)".
        Log.i("Nip51ListsService", "   ✅ $relay accepted" + if (okMsg.isNotBlank() && okMsg != "ok") " (" + okMsg + ")" else "")
        true
    } catch (e: Exception) {
        val msg = e.message ?: "unknown error"
        UtilHelpers.logWarning("   ❌ ", relay, " rejected: ", msg, "Nip51ListsService")
        // Locking on the list lets concurrent calls share it; other writers must lock on it too.
        synchronized(errorMessages) { errorMessages.add("$relay: $msg") }
        false
    }
}
