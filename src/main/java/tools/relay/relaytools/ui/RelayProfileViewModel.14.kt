package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.RelayTools
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.service.MissingNotePrefetcher
import tools.relay.relaytools.service.RelayInfoService

class RelayProfileViewModel : ViewModel() {
    private val application = RelayTools.instance
    // Relay info service for interacting with relays
    private val relayInfoService = RelayInfoService(
        context = application,
        getRelayInfoClient = { application.getRelayInfoClient() },
        onAuthRequired = { sessionId, challenge, relayUrl ->
            // Forward NIP-42 auth requests as an activity intent
            val authIntent = IntentUtils.authIntent(challenge, relayUrl, sessionId)
            application.startActivity(authIntent)
        },
    )
    private val _uiState = MutableStateFlow(RelayProfileUiState())
    private var currentRelayUrl: String? = null

    fun getRelayInfoService(): RelayInfoService {
        return relayInfoService
    }

    fun loadOlderNotes() {
        val profile = _uiState.value.profile ?: return
        val currentNotes = profile.notes ?: return

        // Ensure we're loading notes for the right relay
        if (profile.url != currentRelayUrl) {
            Log.w("RelayProfileViewModel", "\uD83D\uDCDC Profile relay (${profile.url}) doesn't match current relay ($currentRelayUrl), skipping load older notes")
            return
        }

        if (currentNotes.isEmpty()) {
            Log.d("RelayProfileViewModel", "\uD83D\uDCDC No current notes to load older from")
            return
        }

        // Get the oldest timestamp from current notes
        val oldestTimestamp = currentNotes.minByOrNull { it.createdAt }?.createdAt ?: return
        // Read again because currentRelayUrl is a mutable var; the smart cast from the earlier
        // check does not hold.
        val relayUrl = currentRelayUrl ?: return

        Log.i("RelayProfileViewModel", "\uD83D\uDCDC Loading older notes for $relayUrl before timestamp $oldestTimestamp (from ${currentNotes.size} current notes)")
        viewModelScope.launch {
            executeLoadOlderNotes(relayUrl, oldestTimestamp)
        }
    }

    fun loadOlderNotesByTime(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w("RelayProfileViewModel", "Cannot load older notes by time - no relay loaded")
            return
        }

        val profile = _uiState.value.profile
        if (profile == null || profile.notes.isEmpty()) {
            Log.w("RelayProfileViewModel", "Cannot load older notes by time - no notes available")
            return
        }

        // Get the oldest timestamp from current notes to start our time window from
        val oldestNote = profile.notes.minByOrNull { it.createdAt }
        if (oldestNote == null) {
            Log.w("RelayProfileViewModel", "Cannot determine oldest note for time-based loading")
            return
        }

        val startTimestamp = oldestNote.createdAt
        // Used only in the log; the service receives timeIncrement.seconds unconverted.
        val timeRangeSeconds = timeIncrement.seconds.toLong()

        Log.i("RelayProfileViewModel", "\uD83D\uDD52 Loading older notes by ${timeIncrement.displayName} before timestamp $startTimestamp (time range: ${timeRangeSeconds}s)")

        // The flag is set before launch so the UI shows loading at once; every path through the
        // coroutine clears it again.
        _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true)

        viewModelScope.launch {
            try {
                val relayInfoService = getRelayInfoService()
                val olderNotes = relayInfoService.loadOlderNotes(relayUrl, startTimestamp, timeIncrement.seconds)

                if (olderNotes.isNotEmpty()) {
                    // The state is re-read after the suspend call, so notes that arrived while the
                    // request was in flight are kept and included in the duplicate check.
                    val currentState = _uiState.value
                    currentState.profile?.let { currentProfile ->
                        // Filter out any duplicates (in case there's overlap) and add the older notes
                        val existingNoteIds = currentProfile.notes.map { it.id }.toSet()
                        // Relay responses can overlap the existing window, so notes are matched by
                        // id and only unseen ones are appended; an all-duplicate response leaves
                        // the state untouched.
                        val newNotes = olderNotes.filter { it.id !in existingNoteIds }

                        if (newNotes.isNotEmpty()) {
                            // Add older notes to the bottom of the list
                            val updatedNotes = currentProfile.notes + newNotes.sortedByDescending { it.createdAt }

                            val updatedProfile = currentProfile.copy(
                                notes = updatedNotes
                            )

                            // Update state with expanded profile and notes
                            _uiState.value = _uiState.value.copy(
                                profile = updatedProfile
                            )

                            Log.i("RelayProfileViewModel", "\uD83D\uDCDD Added ${newNotes.size} older notes to profile (total: ${updatedNotes.size})")

                            // Prefetch missing referenced notes for the newly added notes
                            prefetchMissingRefsForNotes(newNotes, MissingNotePrefetcher.Priority.BULK_FEED)
                        }
                    }
                }

                // Runs whether or not anything was added, so the loading flag always clears on
                // success as well as in the catch branch.
                _uiState.value = _uiState.value.copy(isLoadingOlderNotes = false)

                Log.i("RelayProfileViewModel", "\u2705 Time-based older notes loading completed for ${timeIncrement.displayName}")

            } catch (e: Exception) {
                Log.e("RelayProfileViewModel", "\u274C Failed to load older notes by time for ${timeIncrement.displayName}", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    error = "Failed to load older notes: ${e.message}"
                )
            }
        }
    }

    fun loadOlderNotifications() {
        val relayUrl = currentRelayUrl
        val profile = _uiState.value.profile
        if (relayUrl == null || profile == null) return

        // With no notifications loaded, the window starts at the current time in Unix seconds
        // (milliseconds divided by 1000), so the first request fetches the most recent hour.
        val oldestNotificationTimestamp = profile.notifications.minByOrNull { it.createdAt }?.createdAt ?: System.currentTimeMillis() / 1000

        Log.i("RelayProfileViewModel", "\uD83D\uDD14 Loading older notifications before timestamp $oldestNotificationTimestamp")

        viewModelScope.launch {
            // Shares the isLoadingOlderNotes flag with note loading, so either request shows the
            // same indicator and either one finishing clears it.
            _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true)
            try {
                val relayInfoService = getRelayInfoService()

                val olderNotifications = relayInfoService.loadOlderNotifications(
                    relayUrl = relayUrl,
                    beforeTimestamp = oldestNotificationTimestamp,
                    timeRangeSeconds = 3600
                )

                Log.i("RelayProfileViewModel", "\uD83D\uDD14 Loaded ${olderNotifications.size} older notifications")

                // Merges against the profile captured before launch, not the current state, so
                // notes or other profile changes made while the request ran are replaced by this
                // snapshot plus the older notifications.
                val allNotifications = profile.notifications + olderNotifications

                // De-duplicate and sort to prevent duplicates and ensure correct order
                val uniqueAndSortedNotifications = allNotifications
                    .distinctBy { it.id }
                    .sortedByDescending { it.createdAt }

                _uiState.value = _uiState.value.copy(
                    profile = profile.copy(
                        notifications = uniqueAndSortedNotifications
                    ),
                    isLoadingOlderNotes = false
                )

                Log.i("RelayProfileViewModel", "\uD83D\uDD14 Notifications updated: ${profile.notifications.size} -> ${uniqueAndSortedNotifications.size}")

            } catch (e: Exception) {
                Log.e("RelayProfileViewModel", "\u274C Failed to load older notifications", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    error = "Failed to load older notifications: ${e.message}"
                )
            }
        }
    }

}
