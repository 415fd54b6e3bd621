package tools.relay.relaytools.ui.components.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import tools.relay.relaytools.data.GroupedAuthorNote
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.ui.components.TabbedNotesView
import tools.relay.relaytools.ui.components.newPostIcon

@Composable
fun NotesBottomSheetContent(
    notes: List<RelayNote>,
    unreadCount: Int = 0,
    onBack: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onLoadOlderNotes: () -> Unit = {},
    onLoadOlderNotesByTime: (TimeIncrement) -> Unit = {},
    isLoadingOlderNotes: Boolean = false,
    isWaitingForProfiles: Boolean = false,
    profiles: StateFlow<Map<String, UserProfile>>? = null,
    getUserProfile: (String) -> UserProfile? = { null },
    profileUpdates: SharedFlow<UserProfile>? = null,
    getProfileCacheSize: () -> Int = { 0 },
    getProfileCacheSummary: () -> String = { "0 profiles" },
    imageSettings: RelayImageSettings? = null,
    onToggleImageDisplay: () -> Unit = {},
    onNoteSelected: (RelayNote) -> Unit = {},
    onAuthorClick: ((String) -> Unit)? = null,
    onNoteSelectionChange: ((List<String>) -> Unit)? = null,
    listState: LazyListState = rememberLazyListState(),
    currentNoteViewType: NoteViewType = NoteViewType.ALL_NOTES,
    groupedAuthorNotes: List<GroupedAuthorNote> = emptyList(),
    onNoteViewTypeChange: (NoteViewType) -> Unit = {},
    onDismissSheet: (() -> Unit)? = null,
    onClearUnreadNotes: (() -> Unit)? = null,
    relayInfoService: RelayInfoService? = null,
    getQuotedNote: (String) -> RelayNote? = { null },
    onQuotedNotesLoaded: ((List<RelayNote>) -> Unit)? = null,
    pubkey: String? = null,
    onMessageUser: ((RelayNote) -> Unit)? = null,
    onUserAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Not used by anything in this function.
    val scope = rememberCoroutineScope()
    // Auto-fetch if there are stored events not yet loaded
    // Track if we've already attempted auto-load to prevent infinite loop
    var hasAutoLoaded by remember { mutableStateOf(false) }
    // True only while no notes are shown, unreadCount is above zero and no automatic load has
    // run yet. For example, 0 notes with 12 unread gives true once; after the load starts it turns
    // false and stays false even if notes remain empty.
    val shouldAutoLoad = notes.isEmpty() && unreadCount > 0 && !hasAutoLoaded
    
    // Keyed on the boolean rather than on notes or the count, so the effect restarts only when the
    // auto-load condition flips, not on every change to the list.
    LaunchedEffect(shouldAutoLoad) {
        // The condition is re-checked inside the effect because the key only says when to restart;
        // the values are read fresh here. Setting hasAutoLoaded before calling onRefresh
        // means a refresh that still returns no notes cannot trigger another load, so at most one
        // automatic fetch happens while this composable stays in composition.
        if (notes.isEmpty() && unreadCount > 0 && !hasAutoLoaded) {
            hasAutoLoaded = true
            onRefresh()
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
            .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same emptiness test as the auto-load but without hasAutoLoaded, so the placeholder
            // card keeps showing after the automatic fetch until notes actually arrive. With zero
            // notes and zero unread, the tabbed view is shown instead.
            // The stream's compose action: writing a new note.
            if (onDismissSheet != null) {
                IconButton(onClick = onDismissSheet, modifier = Modifier.align(Alignment.End)) { newPostIcon() }
            }
            if (notes.isEmpty() && unreadCount > 0) {
                EmptyNotesCard(unreadCount)
            } else {
                // type is only passed as the initial tab; later tab changes are reported through
                // onNoteViewTypeChange and are not driven back in from here.
                TabbedNotesView(
                    regularNotes = notes,
                    groupedNotes = groupedAuthorNotes,
                    initialTab = currentNoteViewType,
                    unreadCount = unreadCount,
                    onTabChange = onNoteViewTypeChange,
                    onNoteClick = onNoteSelected,
                    onProfileClick = onAuthorClick,
                    onRefreshFeed = onRefresh,
                    onMarkAllRead = { onClearUnreadNotes?.invoke() },
                    onTimeIncrementChange = onLoadOlderNotesByTime,
                    isLoading = isLoadingOlderNotes,
                    profileLookup = getUserProfile,
                    profilesFlow = profileUpdates,
                    resolvedImageSettings = imageSettings,
                    onShowMedia = onNoteSelectionChange,
                    listState = listState,
                    filterError = null,
                    onRetryFilter = null,
                    onNoteLongPress = onMessageUser,
                    relayInfoService = relayInfoService,
                    noteLookup = getQuotedNote,
                    onNotesFiltered = onQuotedNotesLoaded,
                    filterTag = pubkey,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Placeholder shown when notes have been counted but none are loaded yet; it only displays the
 * count and does not start a load itself.
 */
@Composable
private fun EmptyNotesCard(unreadNotesCount: Int, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Column(
            modifier = Modifier.Companion.padding(16.dp),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            // The count is shown as given, with no singular form, so 1 reads "1 notes collected".
            Text(
                text = "\uD83D\uDCDD " + unreadNotesCount + " notes collected",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.Companion.height(8.dp))
            Text(
                text = "Tap the refresh button below to load them",
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Companion.Center
            )
        }
    }
}
