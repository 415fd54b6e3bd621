/*
 * Fetches NIP-11 information for one relay through the service, returning null on failure.
 */
package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.data.RelayInformation
import unnamed.ViewHelpers

/**
 * Fetches NIP-11 information for the relay
 */
class Nip11Job(
    private val relayUrl: String,
    private val service: RelayInfoService
) {
    suspend fun fetch(): RelayInformation? {
        return try {
            Log.i("RelayInfoService", "📡 Fetching NIP-11 info for: $relayUrl")
            // getOrNull turns a failed Result into null without logging; only thrown exceptions
            // reach the warning below.
            service.fetchRelayInformation(relayUrl).getOrNull()
        } catch (e: Exception) {
            ViewHelpers.logWarn("Failed to fetch NIP-11 info: ", e.message, "RelayInfoService")
            null
        }
    }
}
