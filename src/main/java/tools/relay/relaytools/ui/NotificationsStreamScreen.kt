/*
 * Shows the notification stream for the profile held in the UI state by handing its data and
 * view-model callbacks to NotificationsBottomSheetContent, and opens a user profile dialog on top
 * of it when a user name is tapped. Notes that the sheet reports go into a remembered map, so
 * lookups by event id check that map before the profile's own notes. The unread count is cleared
 * when the screen opens and again whenever a newer notification arrives. Tapping a user stores the
 * key and requests that profile, and the dialog reads the profile back from the view model.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.ui.components.NotificationsBottomSheetContent

@Composable
fun NotificationsStreamScreen(
    pubkey: String,
    viewModel: RelayProfileViewModel,
    uiState: RelayProfileUiState,
    listState: LazyListState,
    onBack: () -> Unit,
    onReply: (RelayNote) -> Unit,
    onOpenZapDialog: ((RelayNote) -> Unit)? = null,
    nip51Service: Nip51ListsService? = null,
    onLaunchZap: ((RelayNote) -> Unit)? = null,
    onPrivateZap: ((RelayNote, String, String) -> Unit)? = null,
    privateZapInFlightId: String? = null,
    revealedPrivateZaps: Map<String, RevealedPrivateZap> = emptyMap(),
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The map is kept across recompositions. The callback near the end of the sheet's arguments
    // fills it, and the event-id lookup reads it. Entries are never removed.
    val notesById = remember { mutableStateMapOf<String, RelayNote>() }
    var selectedProfileKey by remember { mutableStateOf<String?>(null) }
    // This is read again on every recomposition, so the dialog shows whatever the view model
    // returns for the key at that moment. That includes null before the requested profile arrives.
    val targetUserProfile = selectedProfileKey?.let { viewModel.getUserProfile(it) }

    // Handle back gesture/button
    BackHandler(enabled = true) {
        Log.d("NotificationsStreamScreen", "🔙 Back gesture triggered")
        // The handler is always enabled, so system back goes to onBack instead of the default back
        // behavior.
        onBack()
    }

    // Mark notifications as read when viewing the notifications screen
    val latestNotificationTimestamp = uiState.profile?.notifications?.maxOfOrNull { it.createdAt }
    // The effect is keyed on the newest createdAt, so a later notification restarts it and clears
    // the count again. With no profile or no notifications, the key is null and the effect still
    // runs once for the pubkey.
    LaunchedEffect(pubkey, latestNotificationTimestamp) {
        viewModel.clearUnreadNotificationsCount()
    }

    val profileData = uiState.profile
    // Without a profile the sheet is not drawn, but the profile dialog below can still appear.
    if (profileData != null) {
        // Debug logging
        Log.d("NotificationsStreamScreen", "🔔 Profile has ${profileData.notifications.size} notifications, ${profileData.unreadNotificationsCount} unread")
        Log.d("NotificationsStreamScreen", "🔔 Profile has ${profileData.notes.size} total notes")

        // The arguments are positional, so their order must match the parameter order of
        // NotificationsBottomSheetContent.
        NotificationsBottomSheetContent(
            profileData.notifications,
            profileData.unreadNotificationsCount,
            onBack,
            { viewModel.refreshNotifications() },
            { viewModel.loadOlderNotifications() },
            { increment -> viewModel.loadOlderNotificationsByTime(increment) },
            uiState.isLoadingOlderNotes,
            uiState.isWaitingForProfiles,
            { key -> viewModel.getUserProfile(key) },
            viewModel.profileUpdates,
            { viewModel.getProfileCacheSize() },
            { viewModel.getProfileCacheSummary() },
            viewModel.imageSettings.collectAsState().value,
            { viewModel.toggleImageDisplay() },
            onReply,
            { key ->
                selectedProfileKey = key
                // The profile is requested as soon as it is selected, so targetUserProfile can
                // fill in on a later recomposition.
                viewModel.requestProfiles(listOf(key))
            },
            { keys -> viewModel.requestProfiles(keys) },
            listState,
            { viewModel.clearUnreadNotificationsCount() },
            onLaunchZap,
            onPrivateZap,
            privateZapInFlightId,
            revealedPrivateZaps,
            { eventId -> notesById[eventId] ?: profileData.notes.firstOrNull { it.id == eventId } },
            viewModel.relayInfoService,
            pubkey,
            { notes ->
                for (note in notes) {
                    // A note whose id is already in the map replaces the earlier entry.
                    notesById[note.id] = note
                }
            },
            modifier.fillMaxSize()
        )
    }

    // Show user profile dialog when a username is clicked
    if (selectedProfileKey != null) {
        // onRefresh requests the selected key again, and relayUrl is given the pubkey as it
        // stands.
        UserProfileDialog(
            profile = targetUserProfile,
            onDismiss = {
                selectedProfileKey = null
            },
            onRefresh = {
                selectedProfileKey?.let { key -> viewModel.requestProfiles(listOf(key)) }
            },
            onZap = if (targetUserProfile != null && targetUserProfile.canReceiveZaps && onOpenZapDialog != null) {
                {
                    // Wrap the selected user in an empty note so it can be zapped like a note author
                    selectedProfileKey?.let { key ->
                        onOpenZapDialog(
                            RelayNote(
                                id = "",
                                pubkey = key,
                                content = "",
                                createdAt = 0L,
                                tags = emptyList(),
                                imageUrls = emptyList()
                            )
                        )
                    }
                }
            } else {
                // Without a loaded profile that can receive zaps and an onOpenZapDialog handler, the
                // dialog gets no zap action.
                null
            },
            nip51ListsService = nip51Service,
            relayUrl = pubkey
        )
    }
}
