/*
 * Shows a lazy stream of notes in one of three views, with an optional header, a filter error row
 * and a "load older" footer. The tab lives in local state that starts at initialTab and is
 * reported through onTabChange. Profiles arriving on profilesFlow go into a state map that every
 * card reads first, so cards update as profiles come in. Flat views use the filtered regularNotes;
 * the author view uses groupedNotes. Item content comes from factory functions that are invoked
 * with the list scope and an index.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.SharedFlow
import tools.relay.relaytools.data.GroupedAuthorNote
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.RelayInfoService

/**
 * The order of this list is the order of the tabs and sets each tab's index in the TabRow.
 */
private val noteTabs = listOf(
    NoteViewType.ALL_NOTES to "All",
    NoteViewType.TOP_LEVEL_ONLY to "Posts",
    NoteViewType.GROUPED_BY_AUTHOR to "By author",
)

/**
 * A note stream with its view tabs (all notes, top-level posts only, grouped by author), a header
 * with refresh and mark-as-read, and at its end the choice of how far back to load older notes.
 * Without impressions (the notifications sheet) zaps and reactions get notification cards.
 */
@Composable
fun TabbedNotesView(
    regularNotes: List<RelayNote>,
    groupedNotes: List<GroupedAuthorNote>,
    initialTab: NoteViewType,
    unreadCount: Int,
    onTabChange: (NoteViewType) -> Unit,
    onNoteClick: (RelayNote) -> Unit,
    onProfileClick: ((String) -> Unit)?,
    onRefreshFeed: () -> Unit,
    onMarkAllRead: () -> Unit,
    onTimeIncrementChange: (TimeIncrement) -> Unit,
    isLoading: Boolean,
    profileLookup: (String) -> UserProfile?,
    profilesFlow: SharedFlow<UserProfile>?,
    resolvedImageSettings: RelayImageSettings?,
    onShowMedia: ((List<String>) -> Unit)?,
    listState: LazyListState,
    filterError: String?,
    onRetryFilter: (() -> Unit)?,
    showImpressions: Boolean = true,
    hideHeader: Boolean = false,
    onNoteLongPress: ((RelayNote) -> Unit)? = null,
    onZapAction: ((RelayNote, String, String) -> Unit)? = null,
    selectedNoteId: String? = null,
    revealedPrivateZaps: Map<String, RevealedPrivateZap> = emptyMap(),
    relayInfoService: RelayInfoService? = null,
    noteLookup: (String) -> RelayNote? = { null },
    onNotesFiltered: ((List<RelayNote>) -> Unit)? = null,
    filterTag: String? = null,
    modifier: Modifier = Modifier,
) {
    // Keyed on initialTab, so when the caller passes a different initial tab the local choice is
    // dropped and reset to it.
    var tab by remember(initialTab) { mutableStateOf(initialTab) }
    // Profiles that arrive while the stream is shown; the cards read them before the lookup.
    val profiles = remember { mutableStateMapOf<String, UserProfile>() }
    // The collection restarts when a new flow is passed and stops when the view leaves
    // composition; a later profile for the same pubkey replaces the earlier one.
    LaunchedEffect(profilesFlow) { profilesFlow?.collect { profiles[it.pubkey] = it } }
    // A single set of expanded author keys is shared by all grouped cards, so expansion survives
    // scrolling a card out of view and back.
    val expandedAuthors = remember { mutableStateOf(emptySet<String>()) }
    val imageSettings = resolvedImageSettings
    val requestProfiles: (List<String>) -> Unit = { keys -> onShowMedia?.invoke(keys) }

    Column(modifier) {
        if (!hideHeader) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The title turns into the unread count, for example "3 new", only when the count
                // is positive.
                Text(if (unreadCount > 0) "$unreadCount new" else "Notes", style = MaterialTheme.typography.titleMedium)
                Row {
                    // "Mark all read" shows only when there is something unread.
                    if (unreadCount > 0) TextButton(onClick = onMarkAllRead) { Text("Mark all read") }
                    TextButton(onClick = onRefreshFeed) { Text("Refresh") }
                }
            }
            // indexOfFirst returns -1 for a type missing from noteTabs, and coerceAtLeast(0) turns
            // that into a valid index, so the first tab is highlighted.
            TabRow(selectedTabIndex = noteTabs.indexOfFirst { it.first == tab }.coerceAtLeast(0)) {
                noteTabs.forEach { (type, label) ->
                    Tab(selected = tab == type, onClick = { tab = type; onTabChange(type) }, text = { Text(label) })
                }
            }
        }
        // The error row sits above the list in every tab; Retry shows only when a retry callback
        // is given.
        if (filterError != null) {
            Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(filterError, color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
                if (onRetryFilter != null) TextButton(onClick = onRetryFilter) { Text("Retry") }
            }
        }
        // Posts keeps notes with no parent event ids, so replies drop out. The author view ignores
        // this list and renders groupedNotes instead.
        val notes = when (tab) {
            NoteViewType.TOP_LEVEL_ONLY -> regularNotes.filter { it.parentEventIds.isEmpty() }
            else -> regularNotes
        }
        // fill = false lets the list be shorter than the space left when there are few notes,
        // instead of always stretching to it.
        LazyColumn(state = listState, modifier = Modifier.weight(1f, fill = false)) {
            if (tab == NoteViewType.GROUPED_BY_AUTHOR) {
                // In the author view, a card tap and a zap both act on the group's latest note,
                // the first through onNoteClick and the second through onNoteLongPress.
                val content = GroupedAuthorNotesItemContent(
                    items = groupedNotes,
                    onNoteClick = { onNoteClick(it.latestNote) },
                    onZapClick = { group -> onNoteLongPress?.invoke(group.latestNote) },
                    profilesMap = profiles,
                    profileLookup = profileLookup,
                    imageSettings = imageSettings,
                    onRequestProfiles = { keys -> requestProfiles(keys.toList()) },
                    onUserProfileClick = { onProfileClick?.invoke(it) },
                    profileCache = profiles,
                    expandedAuthors = expandedAuthors,
                )
                // Author pubkeys are the item keys, so each may appear only once in groupedNotes;
                // Compose rejects duplicate keys in a lazy list.
                items(groupedNotes.size, key = { groupedNotes[it].authorPubkey }) { index -> content(this, index) }
            } else {
                // Notification cards are used exactly when impressions are off. A private zap is
                // revealed through the long-press callback, and selectedNoteId marks the note
                // being decrypted.
                val content = FilteredNotesItemContent(
                    items = notes,
                    isNotificationsView = !showImpressions,
                    onNoteClick = onNoteClick,
                    onUserProfileClick = { onProfileClick?.invoke(it) },
                    onZapClick = { onNoteLongPress?.invoke(it) },
                    onZapReply = { note, sender, eventId -> onZapAction?.invoke(note, sender, eventId) },
                    profilesMap = profiles,
                    profileLookup = profileLookup,
                    imageSettings = imageSettings,
                    onRequestProfiles = requestProfiles,
                    onRevealPrivateZap = { onNoteLongPress?.invoke(it) },
                    decryptingNoteId = selectedNoteId,
                    decryptedPrivateZaps = revealedPrivateZaps,
                    quotedNoteLookup = noteLookup,
                    relayInfoService = relayInfoService,
                    relayUrl = filterTag ?: "",
                    onQuotedNotesFetched = onNotesFiltered,
                )
                // Note ids are the keys, so a duplicate id in the filtered list is not allowed
                // either.
                items(notes.size, key = { notes[it].id }) { index -> content(this, index) }
            }
            // The footer is always the last item with a fixed key, so it keeps its slot as notes
            // are added above it.
            item(key = "load-older") {
                LoadOlderRow(isLoading, onTimeIncrementChange)
            }
        }
    }
}

/** The end of the stream: a spinner while loading, else how far back to load older notes. */
@Composable
private fun LoadOlderRow(isLoading: Boolean, onTimeIncrementChange: (TimeIncrement) -> Unit) {
    // Loading and choosing an increment never show together; the chips return only once isLoading
    // turns false.
    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Load older notes", style = MaterialTheme.typography.labelLarge)
                // The chips scroll sideways because all TimeIncrement entries may not fit the
                // width.
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // One chip per TimeIncrement entry in declaration order; a tap only reports
                    // the increment, and the caller does the fetch.
                    TimeIncrement.entries.forEach { increment ->
                        AssistChip(onClick = { onTimeIncrementChange(increment) }, label = { Text(increment.displayName) })
                    }
                }
            }
        }
    }
}
