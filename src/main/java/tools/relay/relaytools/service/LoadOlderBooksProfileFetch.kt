/*
 * Requests profiles for the pubkeys gathered while loading older books, using the given notes
 * client. Failures are logged as warnings instead of being thrown. When no file service exists the
 * request is skipped, but the completion message is still logged.
 */
package tools.relay.relaytools.service

import android.util.Log

import tools.relay.relaytools.QuartzRelayClient

import unnamed.ViewHelpers

/**
 * Background fetch profiles for pubkeys collected during older books loading
 */
internal class LoadOlderBooksProfileFetch(
    private val service: RelayInfoService,
    private val newPubkeysForProfiles: Set<String>,
    private val notesClient: QuartzRelayClient
) {
    suspend fun fetch() {
        try {
            service.getFileService()?.requestProfiles(newPubkeysForProfiles.toList(), notesClient)
            Log.v("RelayInfoService", "👤 [Older Books] Background profile fetch completed")
        } catch (e: Exception) {
            ViewHelpers.logWarn("⚠️ [Older Books] Background profile fetch failed: ", e.message, "RelayInfoService")
        }
    }
}
