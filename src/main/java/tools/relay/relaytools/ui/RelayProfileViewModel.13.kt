package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.service.RelayInfoService

/**
 * ViewModel for managing relay profile state
 */
class RelayProfileViewModel : ViewModel() {

    companion object {
        private const val TAG = "RelayProfileViewModel"
    }

    private var currentRelayUrl: String? = null

    val relayInfoService = RelayInfoService.getInstance()

    private val _uiState = MutableStateFlow(RelayProfileUiState())

    private val _groupChatState = MutableStateFlow(GroupChatUiState())

    /**
     * Load a number of books older than the oldest loaded one
     */
    @Deprecated("Use loadOlderBooksByTime instead")
    fun loadOlderBooks(limit: Int) {
        val currentProfile = _uiState.value.profile ?: return
        val currentBooks = currentProfile.books

        // The oldest book is the anchor for paging, so with no books there is nothing to page
        // before; the time-based loader instead falls back to the current time.
        if (currentBooks.isEmpty()) {
            Log.w(TAG, "Cannot load older books - no books available")
            return
        }

        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older books - no relay loaded")
            return
        }

        // Find oldest timestamp
        val oldestBook = currentBooks.minByOrNull { it.createdAt } ?: return
        val oldestTimestamp = oldestBook.createdAt

        Log.d(TAG, "📚 Loading $limit older books before timestamp: $oldestTimestamp")

        // Set before launching so the UI shows loading at once and the error from a previous
        // attempt is cleared.
        _uiState.value = _uiState.value.copy(isLoadingOlderBooks = true, error = null)

        viewModelScope.launch {
            loadOlderBooksInBackground(
                limit = limit,
                relayUrl = relayUrl,
                oldestTimestamp = oldestTimestamp,
                currentProfile = currentProfile
            )
        }
    }

    /**
     * Load older books by time increment
     */
    fun loadOlderBooksByTime(timeIncrement: TimeIncrement) {
        val currentState = _uiState.value
        val currentProfile = currentState.profile ?: return
        val currentBooks = currentProfile.books

        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older books - no relay loaded")
            return
        }

        // Find oldest timestamp
        val oldestTimestamp = currentBooks.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)

        // Calculate time window
        val beforeTimestamp = oldestTimestamp - timeIncrement.seconds

        Log.d(TAG, "📚 Loading older books from ${timeIncrement.displayName} before timestamp: $oldestTimestamp (after: $beforeTimestamp)")

        _uiState.value = currentState.copy(isLoadingOlderBooks = true, error = null)

        viewModelScope.launch {
            loadOlderBooksByTimeInBackground(
                timeIncrement = timeIncrement,
                relayUrl = relayUrl,
                oldestTimestamp = oldestTimestamp,
                beforeTimestamp = beforeTimestamp,
                currentProfile = currentProfile
            )
        }
    }

    /**
     * Load older group messages by time increment (pagination)
     */
    fun loadOlderGroupMessages(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl ?: return
        val currentGroupState = _groupChatState.value
        val group = currentGroupState.group ?: return
        val currentMessages = currentGroupState.messages

        // Find oldest message timestamp
        val oldestTimestamp = currentMessages.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)

        _groupChatState.value = currentGroupState.copy(isLoadingOlderMessages = true)

        viewModelScope.launch {
            try {
                val olderMessages = relayInfoService.loadOlderGroupMessages(
                    relayUrl = relayUrl,
                    groupId = group.groupId,
                    beforeTimestamp = oldestTimestamp,
                    increment = timeIncrement.seconds
                )

                // Get current state (might have changed during async operation)
                val latestState = _groupChatState.value

                // Merge with existing messages
                val allMessages = (latestState.messages + olderMessages)
                    .associateBy { it.id }  // Deduplicate by ID
                    .values
                    .sortedBy { it.createdAt }

                _groupChatState.value = latestState.copy(
                    messages = allMessages,
                    isLoadingOlderMessages = false
                )

                // Request profiles for newly loaded messages
                val pubkeysNeedingProfiles = olderMessages
                    .filter { it.authorProfile == null }
                    .map { it.pubkey }
                    .distinct()

                if (pubkeysNeedingProfiles.isNotEmpty()) {
                    requestProfiles(pubkeysNeedingProfiles)
                }

            } catch (e: Exception) {
                _groupChatState.value = _groupChatState.value.copy(
                    isLoadingOlderMessages = false,
                    error = "Failed to load older messages: ${e.message}"
                )
            }
        }
    }

    /**
     * Load older media by time increment
     */
    fun loadOlderMediaByTime(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl ?: return
        val currentState = _uiState.value
        val profile = currentState.profile ?: return
        val currentMedia = profile.media

        // Find oldest media timestamp
        val oldestTimestamp = currentMedia.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)

        Log.i(TAG, "🎬 Loading older media by ${timeIncrement.displayName} before $oldestTimestamp")

        // Media paging reuses the isLoadingOlderBooks flag, so a book load and a media load share
        // one loading indicator; every exit path below resets it.
        _uiState.value = currentState.copy(isLoadingOlderBooks = true, error = null)

        viewModelScope.launch {
            try {
                val olderPosts = relayInfoService.loadOlderMedia(
                    relayUrl = relayUrl,
                    beforeTimestamp = oldestTimestamp,
                    increment = timeIncrement.seconds
                )

                // An empty page ends the load without touching the profile, only clearing the
                // loading flag.
                if (olderPosts.isEmpty()) {
                    // No more older media available
                    _uiState.value = _uiState.value.copy(isLoadingOlderBooks = false)
                    return@launch
                }

                // Get latest state
                val latestState = _uiState.value
                // The profile may have been replaced or cleared while loading; falling back to the
                // captured profile keeps the merge from failing on null.
                val latestProfile = latestState.profile ?: profile

                // Filter out duplicates
                val existingIds = latestProfile.media.map { it.addressableId ?: it.id }.toSet()
                val newPosts = olderPosts.filter {
                    (it.addressableId ?: it.id) !in existingIds
                }

                if (newPosts.isEmpty()) {
                    _uiState.value = _uiState.value.copy(isLoadingOlderBooks = false)
                    return@launch
                }

                // Merge with existing media (sorted by timestamp, newest first)
                val updatedMedia = (latestProfile.media + newPosts).sortedByDescending { it.createdAt }
                val updatedProfile = latestProfile.copy(media = updatedMedia)

                _uiState.value = _uiState.value.copy(
                    profile = updatedProfile,
                    isLoadingOlderBooks = false
                )

                Log.i(TAG, "✅ Added ${newPosts.size} older media posts (total: ${updatedMedia.size})")

            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older media", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderBooks = false,
                    error = "Failed to load older media: ${e.message}"
                )
            }
        }
    }
}
