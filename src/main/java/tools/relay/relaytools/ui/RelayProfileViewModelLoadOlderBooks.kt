/*
 * Asks the relay service for books older than a timestamp and merges them into the profile held in
 * the UI state. It clears isLoadingOlderNotes whether books come back, none come back, or an
 * Exception is thrown, so the caller's loading indicator always ends.
 */
package tools.relay.relaytools.ui

import android.util.Log
import tools.relay.relaytools.data.EnhancedRelayProfile

internal suspend fun RelayProfileViewModel.runLoadOlderBooks(
    limit: Int,
    relayUrl: String,
    oldestTimestamp: Long,
    currentProfile: EnhancedRelayProfile
) {
    try {
        // Call service method to load older books
        Log.d("RelayProfileViewModel", "📞 [EXECUTE] Calling loadOlderBooks service method with limit=$limit...")
        val olderBooks = relayInfoService.loadOlderBooks(relayUrl, oldestTimestamp, timeRangeSeconds = oldestTimestamp, limit = limit)
        Log.d("RelayProfileViewModel", "📞 [RESPONSE] Got ${olderBooks.size} older books from service")

        // Merge with existing books and update profile
        if (olderBooks.isNotEmpty()) {
            // The profile is read again after the suspending fetch so that changes made meanwhile
            // are kept; currentProfile is only the fallback when the state has none.
            val existingProfile = _uiState.value.profile ?: currentProfile
            // Deduplicate by ID and sort by createdAt descending (newest first)
            val allBooks = (existingProfile.books + olderBooks)
                .distinctBy { it.id }
                .sortedByDescending { it.createdAt }

            // distinctBy keeps the first occurrence, so an existing book wins over a fetched one
            // with the same id; existing ids [a, b] plus fetched [b, c] give a, b, c.
            val updatedProfile = existingProfile.copy(books = allBooks)
            _uiState.value = _uiState.value.copy(
                profile = updatedProfile,
                isLoadingOlderNotes = false
            )
            Log.d("RelayProfileViewModel", "✅ Added ${olderBooks.size} older books to profile")
        } else {
            Log.d("RelayProfileViewModel", "ℹ️ No older books found")
            _uiState.value = _uiState.value.copy(
                isLoadingOlderNotes = false
            )
        }
    } catch (e: Exception) {
        Log.e("RelayProfileViewModel", "❌ Failed to load older books: ${e.message}", e)
        // The profile is left as it was, and only the message and the flag change.
        _uiState.value = _uiState.value.copy(
            errorMessage = "Failed to load older books: ${e.message}",
            isLoadingOlderNotes = false
        )
    }
}
