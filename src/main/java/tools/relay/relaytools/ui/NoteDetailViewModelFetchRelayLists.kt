package tools.relay.relaytools.ui

import android.util.Log
import unnamed.UtilHelpers

// Extension function for fetching relay lists for users
suspend fun NoteDetailViewModel.fetchRelayListsForUsers(pubkeys: List<String>) {
    // Only requests profiles; nothing here waits for or reads the relay lists, so callers cannot
    // rely on them being present on return.
    UtilHelpers.logDebug("🚀 Proactively fetching relay lists for ", pubkeys.size, " users", "NoteDetailViewModel")
    
    try {
        // Get the profile service and initiate fetching for all users
        val profileService = relayInfoService.fileService
        // A missing file service just logs a warning, so the call is a no-op rather than an error.
        if (profileService != null) {
            // Request profiles for all users
            profileService.requestProfiles(pubkeys)
            
            // Each pubkey is cut to its first 8 characters to keep the log line short.
            Log.d("NoteDetailViewModel", "✅ Initiated relay list fetch for users: ${pubkeys.map { it.take(8) }.joinToString(", ")}")
        } else {
            Log.w("NoteDetailViewModel", "⚠️ Profile service not available for relay list fetching")
        }
    } catch (e: Exception) {
        Log.w("NoteDetailViewModel", "⚠️ Failed to fetch relay lists: ${e.message}")
    }
    
}
