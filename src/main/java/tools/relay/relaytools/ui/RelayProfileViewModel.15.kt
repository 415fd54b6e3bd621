package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.service.RelayInfoService

/**
 * Holds the relay profile screen state and pages older notifications and topics into it.
 * Timestamps are Unix seconds, compared against each item's createdAt.
 */
class RelayProfileViewModel : ViewModel() {
    
    companion object {
        private const val TAG = "RelayProfileViewModel"
    }
    
    /**
     * Both lateinit properties must be assigned before any load call. Reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var relayInfoService: RelayInfoService
        private set
    private lateinit var _uiState: MutableStateFlow<RelayProfileUiState>
    
    private var currentRelayUrl: String? = null
    
    /**
     * Load older notifications based on time range
     */
    fun loadOlderNotificationsByTime(timeIncrement: TimeIncrement) {
        val currentState = _uiState.value
        val currentProfile = currentState.profile ?: return
        // With no profile or no relay URL the call returns silently. No loading flag or error is
        // set.
        val relayUrl = currentRelayUrl ?: return
        
        // Get the oldest notification timestamp as the "until" time
        val untilTimestamp = currentProfile.notifications.minByOrNull { it.createdAt }?.createdAt 
            ?: (System.currentTimeMillis() / 1000) // fallback to current time
        
        // If there are no notifications yet, the "until" point is the current time in seconds
        // (milliseconds / 1000), so the first page ends at now.
        Log.i(TAG, "🔔 Loading older notifications for ${timeIncrement.displayName}")
        
        viewModelScope.launch {
            // Unlike the topic loaders, the loading flag is set inside the coroutine, so it turns
            // on only once the launch runs.
            _uiState.value = _uiState.value.copy(isLoadingOlder = true)
            
            try {
                val newNotifications = relayInfoService.loadOlderNotifications(relayUrl, untilTimestamp, timeIncrement.seconds)
                Log.i(TAG, "🔔 Loaded ${newNotifications.size} older notifications for ${timeIncrement.displayName}")
                
                // Merge and deduplicate notifications
                val allNotifications = (currentProfile.notifications + newNotifications).distinctBy { it.id }
                // The merge keeps the first copy of each id, so an existing notification wins over
                // a reloaded one. The result is then ordered newest first.
                val sortedNotifications = allNotifications.sortedByDescending { it.createdAt }
                
                // The profile written back is a copy of the one read when the call started. Other
                // fields come from the state current at this point.
                _uiState.value = _uiState.value.copy(
                    profile = currentProfile.copy(
                        notifications = sortedNotifications
                    ),
                    isLoadingOlder = false
                )
                
                // The first count comes from the profile captured at call time. The second is the
                // merged total.
                Log.i(TAG, "🔔 Notifications updated: ${currentProfile.notifications.size} -> ${sortedNotifications.size}")
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older notifications", e)
                // On failure the existing notifications stay as they were. Only the flag and the
                // error message change.
                _uiState.value = _uiState.value.copy(
                    isLoadingOlder = false,
                    errorMessage = "Failed to load older notifications: ${e.message}"
                )
            }
        }
    }
    
    /**
     * Load older topics from the profile relay using proper timestamp-based pagination
     */
    fun loadOlderTopics() {
        val currentState = _uiState.value
        val currentProfile = currentState.profile ?: return
        
        // Check if we have topics to base pagination on
        if (currentProfile.topics.isEmpty()) {
            Log.w(TAG, "Cannot load older topics - no topics available")
            return
        }
        
        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older topics - no relay loaded")
            return
        }
        
        // Find the oldest topic timestamp for pagination
        val oldestTopicTimestamp = currentProfile.topics.minByOrNull { it.createdAt }?.createdAt
        
        // Because the list was checked for emptiness above, minByOrNull has an element here and
        // this branch returns only if that check is removed.
        if (oldestTopicTimestamp == null) {
            return
        }
        
        Log.d(TAG, "📋 Loading older topics before timestamp: $oldestTopicTimestamp")
        
        // Show pagination loading state
        _uiState.value = _uiState.value.copy(
            isLoadingOlder = true,
            errorMessage = null
        )
        
        viewModelScope.launch {
            try {
                Log.d(TAG, "📞 [EXECUTE] Calling loadOlderThreads service method...")
                
                val newTopics = relayInfoService.loadOlderThreads(
                    relayUrl = relayUrl,
                    untilTimestamp = oldestTopicTimestamp,
                    limit = 999
                )
                
                Log.d(TAG, "📞 [RESPONSE] Got ${newTopics.size} older topics from service")
                
                // An empty result leaves the topic list unchanged and only clears the loading
                // flag.
                if (newTopics.isNotEmpty()) {
                    // Add new topics to existing list
                    val currentTopics = _uiState.value.profile?.topics ?: currentProfile.topics
                    // distinctBy keeps the existing entry for a repeated id. New topics are
                    // appended after the current ones without re-sorting.
                    val combinedTopics = (currentTopics + newTopics).distinctBy { it.id }
                    val updatedProfile = (_uiState.value.profile ?: currentProfile).copy(topics = combinedTopics)
                    
                    _uiState.value = _uiState.value.copy(
                        profile = updatedProfile,
                        isLoadingOlder = false
                    )
                    
                    Log.i(TAG, "✅ Added ${newTopics.size} older topics to profile (total: ${combinedTopics.size})")
                } else {
                    Log.i(TAG, "ℹ️ No older topics found")
                    _uiState.value = _uiState.value.copy(
                        isLoadingOlder = false
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older topics", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlder = false,
                    errorMessage = "Failed to load older topics: ${e.message}"
                )
            }
        }
    }

    /**
     * Load older topics based on time range - directly finds timestamp internally
     */
    fun loadOlderTopicsByTime(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older topics by time - no relay loaded")
            return
        }

        val currentState = _uiState.value
        val currentProfile = currentState.profile
        if (currentProfile == null) {
            Log.w(TAG, "Cannot load older topics by time - no profile available")
            return
        }

        // Find the oldest topic timestamp using the same approach as individual pagination
        val oldestTopicTimestamp = currentProfile.topics.minByOrNull { it.createdAt }?.createdAt
        // Unlike loadOlderTopics, an empty topic list is allowed here. Paging then starts from the
        // current time in seconds.
        val untilTimestamp = oldestTopicTimestamp ?: (System.currentTimeMillis() / 1000) // fallback to current time

        Log.i(TAG, "📋 Loading older topics by ${timeIncrement.displayName} before timestamp $untilTimestamp (time range: ${timeIncrement.seconds}s)")

        // Set loading state
        _uiState.value = _uiState.value.copy(isLoadingOlder = true, errorMessage = null)

        viewModelScope.launch {
            try {
                // Load older topics within the time range using relay info service
                val newTopics = relayInfoService.loadOlderThreads(
                    relayUrl,
                    untilTimestamp,
                    timeIncrement.seconds
                )

                if (newTopics.isNotEmpty()) {
                    // Safely get current profile in case it changed
                    val freshProfile = _uiState.value.profile ?: currentProfile
                    
                    // Filter out duplicate topics
                    val existingTopicIds = freshProfile.topics.map { it.id }.toSet()
                    // Example: existing ids {a, b} and fetched [b, c] add only c. The log then
                    // reports 1 duplicate filtered.
                    val newUniqueTopics = newTopics.filter { it.id !in existingTopicIds }
                    
                    if (newUniqueTopics.isNotEmpty()) {
                        // Add new topics to existing list, sort by createdAt descending (newest first)
                        val allTopics = freshProfile.topics + newUniqueTopics
                        // Unlike loadOlderTopics, this path re-sorts the whole list newest first
                        // after appending.
                        val sortedTopics = allTopics.sortedByDescending { it.createdAt }
                        
                        val updatedProfile = freshProfile.copy(topics = sortedTopics)

                        _uiState.value = _uiState.value.copy(
                            profile = updatedProfile,
                            isLoadingOlder = false
                        )

                        Log.i(TAG, "✅ Added ${newUniqueTopics.size} new older topics from ${timeIncrement.displayName} (${newTopics.size - newUniqueTopics.size} duplicates filtered, total: ${sortedTopics.size})")
                    } else {
                        Log.i(TAG, "ℹ️ All ${newTopics.size} older topics from ${timeIncrement.displayName} were duplicates")
                    }
                } else {
                    Log.i(TAG, "ℹ️ No older topics found for ${timeIncrement.displayName}")
                }

                // Clear loading state
                _uiState.value = _uiState.value.copy(isLoadingOlder = false)
                Log.i(TAG, "✅ Time-based older topics loading completed for ${timeIncrement.displayName}")
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older topics by time for ${timeIncrement.displayName}", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlder = false,
                    errorMessage = "Failed to load older topics: ${e.message}"
                )
            }
        }
    }
}
