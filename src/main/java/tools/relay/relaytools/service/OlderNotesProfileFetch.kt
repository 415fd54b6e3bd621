/*
 * Requests profiles for the collected note authors over the given client when a file service is
 * present. It passes a snapshot of the set and logs failures instead of rethrowing them.
 */
package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.QuartzRelayClient

class OlderNotesProfileFetch(
    private val service: RelayInfoService,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val notesClient: QuartzRelayClient,
) {
    suspend operator fun invoke() {
        try {
            service.fileService?.requestProfiles(newPubkeysForProfiles.toList(), notesClient)
            Log.v("RelayInfoService", "👤 [Older Notes] Background profile fetch completed")
        } catch (e: Exception) {
            Log.w("RelayInfoService", "⚠️ [Older Notes] Background profile fetch failed: ${e.message}")
        }
    }
}
