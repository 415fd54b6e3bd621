/*
 * Fetches books created between afterTimestamp and oldestTimestamp and merges them into the
 * profile held in the UI state. timeIncrement is used only in log text; the window itself comes
 * from the two timestamps. Every outcome, including a caught Exception, clears
 * isLoadingOlderNotes.
 */
package tools.relay.relaytools.ui

import android.util.Log
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.TimeIncrement

internal suspend fun RelayProfileViewModel.runLoadOlderBooksByTime(
    timeIncrement: TimeIncrement,
    relayUrl: String,
    oldestTimestamp: Long,
    afterTimestamp: Long,
    currentProfile: EnhancedRelayProfile
) {
    try {
        // Call service method to load older books within the specified time range
        Log.d("RelayProfileViewModel", "📞 [EXECUTE] Calling loadOlderBooksByTime service method with timeIncrement=${timeIncrement.displayName}...")
        // No limit is passed here, so the size of the result is bounded only by the window and by
        // whatever the service does.
        val olderBooks = relayInfoService.loadOlderBooksByTime(
            relayUrl = relayUrl,
            beforeTimestamp = oldestTimestamp,
            afterTimestamp = afterTimestamp
        )
        Log.d("RelayProfileViewModel", "📞 [RESPONSE] Got ${olderBooks.size} older books from service")

        // Merge with existing books and update profile if we found books
        if (olderBooks.isNotEmpty()) {
            // The state is read again after the suspending call so that concurrent updates
            // survive; currentProfile covers a null profile.
            val existingProfile = _uiState.value.profile ?: currentProfile
            val allBooks = (existingProfile.books + olderBooks)
                .distinctBy { it.id } // Remove duplicates based on ID
                .sortedByDescending { it.createdAt }

            // Deduplication keeps existing entries first, so the total logged below can be smaller
            // than the old count plus the fetched count.
            val updatedProfile = existingProfile.copy(books = allBooks)
            _uiState.value = _uiState.value.copy(
                profile = updatedProfile,
                isLoadingOlderNotes = false
            )
            Log.d("RelayProfileViewModel", "✅ Added ${olderBooks.size} older books, total now: ${allBooks.size}")
        } else {
            // An empty window is not an error, so errorMessage stays untouched and the caller can
            // move to the next range.
            _uiState.value = _uiState.value.copy(
                isLoadingOlderNotes = false
            )
            // Don't show error, just no more books in this range
            Log.d("RelayProfileViewModel", "No older books found in the ${timeIncrement.displayName} time range")
        }
    } catch (e: Exception) {
        Log.e("RelayProfileViewModel", "❌ Error loading older books: ${e.message}", e)
        // The books already shown stay unchanged on failure.
        _uiState.value = _uiState.value.copy(
            errorMessage = "Failed to load older books: ${e.message}",
            isLoadingOlderNotes = false
        )
    }
}
