package tools.relay.relaytools.ui

import android.util.Log

/**
 * Requests profile data for a list of pubkeys from the relay service.
 */
internal suspend fun NoteDetailViewModel.requestProfiles(pubkeys: List<String>) {
    // Logs only the first 8 characters of each pubkey.
    Log.d("NoteDetailViewModel", "🔄 Requesting ${pubkeys.size} profiles for NIP-19 identifiers: ${pubkeys.map { it.take(8) }}")

    // Use the RelayInfoService's profile service to request profiles
    relayInfoService.getFileService()?.requestProfiles(pubkeys)
}
