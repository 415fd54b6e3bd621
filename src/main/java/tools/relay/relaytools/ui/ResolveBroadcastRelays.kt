package tools.relay.relaytools.ui

import android.util.Log
import tools.relay.relaytools.data.UserRelayList

/**
 * Looks up the already resolved relay list for a pubkey.
 */
private suspend fun resolveBroadcastRelays(
    resolvedRelayLists: Map<String, UserRelayList>,
    pubkey: String
): UserRelayList? {
    // Only reads lists resolved earlier; it never fetches one.
    val resolvedList = resolvedRelayLists[pubkey]
    if (resolvedList != null) {
        // Logs only the first 8 characters of the pubkey.
        Log.d("NoteDetailViewModel", "📡 Using ${resolvedList.relays.size} resolved relays for ${pubkey.take(8)}")
        return resolvedList
    }

    // No resolved list for this pubkey
    Log.w("NoteDetailViewModel", "📡 ⚠️ No resolved relay list for ${pubkey.take(8)}")
    // Null means no list is known for this pubkey; the caller chooses a fallback.
    return null
}
