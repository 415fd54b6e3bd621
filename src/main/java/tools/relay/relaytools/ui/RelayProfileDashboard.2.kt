package tools.relay.relaytools.ui

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.TrustedAssertionsService
import tools.relay.relaytools.ui.components.bottomsheets.NotesBottomSheetContent

/**
 * Screen showing the notes stream of a relay, with a profile dialog for a tapped author.
 */
@Composable
fun NotesStreamScreen(
    pubkey: String,
    viewModel: RelayProfileViewModel,
    uiState: RelayProfileUiState,
    listState: LazyListState,
    onBack: () -> Unit,
    onNoteSelected: (RelayNote) -> Unit,
    onDismissSheet: (() -> Unit)? = null,
    onMessageUser: ((RelayNote) -> Unit)? = null,
    onUserAction: (() -> Unit)? = null,
    // Map of quoted note ID to note data for rendering quoted content
    quotedNotes: SnapshotStateMap<String, RelayNote>,
    nip51Service: Nip51ListsService? = null,
    trustedService: TrustedAssertionsService? = null,
    accountPubkey: String? = null,
    signerManager: AmberSignerManager? = null,
    signingHelper: AmberSigningHelper? = null,
    modifier: Modifier = Modifier,
) {
    // Unused here.
    val context = LocalContext.current

    // User profile dialog state
    var selectedUserPubkey by remember { mutableStateOf<String?>(null) }
    // Looked up on every recomposition from the view model cache, so this is null until
    // requestProfiles has delivered the author's profile; the dialog then shows with a null
    // profile and no message action.
    val selectedUserProfile = selectedUserPubkey?.let { viewModel.getUserProfile(it) }

    // Notes resolved by the app-level missing note prefetcher
    val resolved by viewModel.relayInfoService.missingNotePrefetcher.resolved.collectAsState()

    // Handle back gesture to return to relay list
    BackHandler(enabled = true) {
        // Logged so back presses can be traced when the screen seems not to react.
        Log.d("NotesStreamScreen", "🔙 Back gesture triggered")
        // The back gesture does the same as the sheet's own back button, so both paths leave
        // through onBack.
        onBack()
    }

    // Nothing is drawn for the stream while the profile is null, but the profile dialog below can
    // still show because it depends only on selectedUserPubkey.
    uiState.profile?.let { enhancedProfile ->
        NotesBottomSheetContent(
            notes = enhancedProfile.notes,
            unreadCount = enhancedProfile.unreadNotesCount,
            isLoadingOlderNotes = uiState.isLoadingOlderNotes,
            isWaitingForProfiles = uiState.isWaitingForProfiles,
            profiles = viewModel.profiles,
            profileUpdates = viewModel.profileUpdates,
            imageSettings = viewModel.imageSettings.collectAsState().value,
            currentNoteViewType = uiState.currentNoteViewType,
            groupedAuthorNotes = uiState.groupedAuthorNotes,
            relayInfoService = viewModel.relayInfoService,
            modifier = modifier.fillMaxSize(),
            onBack = onBack,
            onRefresh = { viewModel.refreshNotes() },
            onLoadOlderNotes = { viewModel.loadOlderNotes() },
            onLoadOlderNotesByTime = { increment -> viewModel.loadOlderNotesByTime(increment) },
            getUserProfile = { authorPubkey -> viewModel.getUserProfile(authorPubkey) },
            getProfileCacheSize = { viewModel.getProfileCacheSize() },
            getProfileCacheSummary = { viewModel.getProfileCacheSummary() },
            onToggleImageDisplay = {
                viewModel.toggleImageDisplay()
            },
            onNoteSelected = onNoteSelected,
            onAuthorClick = { authorPubkey ->
                selectedUserPubkey = authorPubkey
                viewModel.requestProfiles(listOf(authorPubkey))
            },
            onFollowAuthor = { authorPubkey -> viewModel.followAuthor(authorPubkey) },
            listState = listState,
            getReactionUsers = { eventId -> viewModel.getReactionUsers(eventId) },
            onDismissSheet = onDismissSheet,
            onClearUnreadNotes = { viewModel.clearUnreadNotesCount() },
            getQuotedNote = { eventId: String ->
                quotedNotes[eventId]
                    ?: resolved[eventId]
                    ?: enhancedProfile.notes.find { it.id == eventId }
            },
            onQuotedNotesLoaded = { notes: List<RelayNote> ->
                // Keep fetched quoted notes in the shared cache
                for (note in notes) {
                    // Later results for the same note ID replace earlier entries, and because the
                    // map is snapshot state, every screen reading it recomposes.
                    quotedNotes[note.id] = note
                }
                Log.d("RelayProfileDashboard", "📝 Added ${notes.size} quoted notes to shared cache")
            },
            pubkey = pubkey,
            onMessageUser = onMessageUser,
            onUserAction = onUserAction,
        )
    }

    // Show user profile dialog when a user is selected
    if (selectedUserPubkey != null) {
        // onMessageClick is null unless a profile is loaded, it reports canReceiveZaps, and a
        // message handler was supplied, so the message action appears only when all three hold.
        UserProfileDialog(
            userProfile = selectedUserProfile,
            onDismiss = { selectedUserPubkey = null },
            onRefresh = {
                selectedUserPubkey?.let { viewModel.requestProfiles(listOf(it)) }
            },
            onMessageClick =
                if (selectedUserProfile != null && selectedUserProfile.canReceiveZaps && onMessageUser != null) {
                    {
                        // Close the dialog before handing the user over to the message action
                        selectedUserPubkey = null
                        // The profile is captured at composition, so clearing selectedUserPubkey
                        // first does not change which pubkey is passed; the note carries only the
                        // pubkey of the selected author.
                        onMessageUser(RelayNote(pubkey = selectedUserProfile.pubkey))
                    }
                } else {
                    // A null handler tells the dialog to offer no message action.
                    null
                },
            // Pass services for content filtering
            nip51Service = nip51Service,
            accountPubkey = pubkey,
            profileService = viewModel.profileService,
            trustedAssertionsService = trustedService,
            currentUserPubkey = accountPubkey,
        )
    }
}
