/*
 * Draws the relay search screen as one composable that keeps little state of its own. The caller
 * owns the query, options, selected kinds, results, recent searches and sweep status, and user
 * actions go back out through callbacks. Only the observer draft, the delete-confirmation flag and
 * the delete reason are held here. Everything scrolls in one lazy column: a header with the query
 * controls, then the recent searches when there are no results and no search is running, or else
 * the results of the active filter. Dialogs for starting, continuing and finishing a ban sweep
 * follow from sweepStatus.phase, and private composables at the end hold the fixed labels and
 * icons.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RecentSearch
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.SearchSweepStatus
import tools.relay.relaytools.data.SweepPhase
import tools.relay.relaytools.ui.management.npubOrHexToHex

/**
 * Searching the relay: a query (text, npub, note or nevent), the kinds to look in, recent
 * searches, and the results by kind.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(
    relayUrl: String,
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    results: SearchResults?,
    isSearching: Boolean,
    searchedRelayHistory: Boolean,
    supportsNip50: Boolean,
    isBrainstormSearch: Boolean,
    searchOptions: SearchOptions,
    onOptionsChange: (SearchOptions) -> Unit,
    userPubkey: String?,
    @Suppress("UNUSED_PARAMETER") isAuthenticated: Boolean,
    observerFallback: Boolean,
    onBack: () -> Unit,
    onSearch: (String, Set<SearchKind>, Boolean) -> Unit,
    onCancel: () -> Unit,
    resultFilter: ResultFilter,
    onResultFilterChange: (ResultFilter) -> Unit,
    recentSearches: List<RecentSearch>,
    onRemoveRecent: (RecentSearch) -> Unit,
    onClearRecent: () -> Unit,
    canLoadMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    loadMoreLabel: String?,
    notesListState: LazyListState,
    @Suppress("UNUSED_PARAMETER") topicsListState: LazyListState,
    @Suppress("UNUSED_PARAMETER") publicationsListState: LazyListState,
    @Suppress("UNUSED_PARAMETER") profilesListState: LazyListState,
    onNoteClick: (RelayNote) -> Unit,
    onThreadClick: (Kind11Note) -> Unit,
    onArticleClick: (Article) -> Unit,
    onBookClick: (Book) -> Unit,
    onProfileClick: (String) -> Unit,
    onRequestProfiles: (List<String>) -> Unit,
    @Suppress("UNUSED_PARAMETER") imageSettings: RelayImageSettings?,
    selectedKinds: Set<SearchKind>,
    onKindsChange: (Set<SearchKind>) -> Unit,
    noteCount: Int,
    bookCount: Int,
    articleCount: Int,
    profileCount: Int,
    onLoadOlder: (TimeIncrement) -> Unit,
    onBanEvent: (String, String?) -> Unit,
    isLoadingOlder: Boolean,
    canBanEvents: Boolean,
    sweepStatus: SearchSweepStatus?,
    onSearchKind: (SearchKind) -> Unit,
    onStartSweep: (String?) -> Unit,
    onStopSweep: () -> Unit,
    onClearResults: () -> Unit,
    modifier: Modifier = Modifier,
    onContinueSweep: (String?) -> Unit = {},
    onDismissSweep: () -> Unit = {},
) {
    // The draft is keyed on observerHex, so the text field is rebuilt from whatever observer the
    // caller holds. When a typed key parses and the caller passes it back, the field shows the
    // parsed value. When the observer is cleared, the field empties.
    var observerDraft by remember(searchOptions.observerHex) { mutableStateOf(searchOptions.observerHex.orEmpty()) }
    // Only the confirm dialog sets or reads this flag. The sweep itself is started through
    // onStartSweep, and its progress comes back as sweepStatus.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // The reason outlives the confirm dialog, so the continuation dialog sends the same reason
    // when a paused sweep is resumed.
    var deleteReason by remember { mutableStateOf("") }
    // This runs again whenever a new results value arrives. It asks for profiles of the note and
    // topic authors only, with duplicates removed. For example, two notes by A and a topic by B
    // request [A, B]. Authors of profiles, articles and books are not requested.
    LaunchedEffect(results) {
        results?.let { found -> onRequestProfiles((found.notes.map { it.pubkey } + found.topics.map { it.pubkey }).distinct()) }
    }
    // The query is trimmed before it is sent, and a blank query sends nothing. supportsNip50 is
    // passed on as the third argument, so the caller decides how to search.
    fun submit() { if (searchQuery.isNotBlank()) onSearch(searchQuery.trim(), selectedKinds, supportsNip50) }
    // The whole screen is one LazyColumn that scrolls with notesListState under every result
    // filter, so the caller's state keeps the scroll position when the filter changes.
    BackScaffold({ Text("Search") }, onBack, modifier) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), state = notesListState) {
            // The header stays the first item in both the recent-searches view and the results
            // view.
            item {
                Column(Modifier.padding(12.dp)) {
                    OutlinedTextField(
                        searchQuery, onQueryChange, label = { Text("Search $relayUrl") }, singleLine = true,
                        placeholder = { searchPlaceholderText() },
                        trailingIcon = { if (searchQuery.isNotEmpty()) IconButton(onClick = { onQueryChange("") }) { clearIcon() } },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { submit() }),
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Brainstorm ranks results as an observer sees them: a typed key, or the user's own.
                    if (isBrainstormSearch) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            OutlinedTextField(
                                observerDraft,
                                { typed ->
                                    observerDraft = typed
                                    // Only input that npubOrHexToHex accepts reaches the options.
                                    // Partial or unparsable text stays in the draft and leaves the
                                    // current observer unchanged.
                                    npubOrHexToHex(typed.trim())?.let { onOptionsChange(searchOptions.copy(observerHex = it)) }
                                },
                                label = { observerLabel() }, singleLine = true, modifier = Modifier.weight(1f),
                                trailingIcon = {
                                    if (searchOptions.observerHex != null) {
                                        // Clearing sets observerHex to null, and the keyed draft
                                        // above then resets to empty.
                                        IconButton(onClick = { onOptionsChange(searchOptions.copy(observerHex = null)) }) { clearObserverIcon() }
                                    }
                                },
                            )
                            // This button copies the user's own pubkey into the options. It is
                            // disabled when no user pubkey is known.
                            TextButton(onClick = { onOptionsChange(searchOptions.copy(observerHex = userPubkey)) }, enabled = userPubkey != null) { meText() }
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // PUBLICATIONS shows books and articles together. For example, 3 books and
                        // 2 articles show "publications (5)".
                        SearchKind.values().forEach { kind ->
                            val counts = mapOf(SearchKind.NOTES to noteCount, SearchKind.PUBLICATIONS to bookCount + articleCount, SearchKind.PROFILES to profileCount)
                            // An empty selection counts as every kind selected. Tapping a chip
                            // while the set is empty gives {kind}, so that one tap narrows the
                            // search to the single kind.
                            FilterChip(
                                selected = selectedKinds.isEmpty() || kind in selectedKinds,
                                onClick = {
                                    onKindsChange(if (kind in selectedKinds) selectedKinds - kind else selectedKinds + kind)
                                    // With results shown, the kind picked is searched on its own.
                                    if (results != null && kind !in selectedKinds) onSearchKind(kind)
                                },
                                label = { Text("${kind.name.lowercase()} (${counts[kind]})") }
                            )
                        }
                    }
                    Row {
                        // Search is disabled while a search runs or the query is blank. Cancel
                        // appears only during a search, and Clear only while results exist.
                        TextButton(onClick = { submit() }, enabled = searchQuery.isNotBlank() && !isSearching) { Text("Search") }
                        if (isSearching) TextButton(onClick = onCancel) { Text("Cancel") }
                        if (results != null) TextButton(onClick = onClearResults) { Text("Clear") }
                    }
                }
            }
            // The progress bar sits between the header and the list. It stays visible while
            // earlier results are still shown.
            if (isSearching) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            // Help text and recent searches appear only in the idle state: no results yet and no
            // search running.
            if (results == null && !isSearching) {
                item {
                    Text(
                        "Search notes, topics and publications by text, or an npub, note or nevent.",
                        Modifier.padding(12.dp), style = MaterialTheme.typography.bodyMedium
                    )
                }
                item {
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 12.dp)) {
                        historyIcon()
                        recentLabel()
                        Spacer(Modifier.weight(1f))
                        // Clear all is hidden when there is nothing to clear. The "No recent
                        // searches" row below takes its place.
                        if (recentSearches.isNotEmpty()) TextButton(onClick = onClearRecent) { clearAllButton() }
                    }
                }
                if (recentSearches.isEmpty()) {
                    item { noRecentSearchesText() }
                } else {
                    // RecentSearchItemContent is given the list and two callbacks and returns a
                    // row builder. A pick reruns that query at once with the current kinds,
                    // bypassing submit's trimming and blank check. Delete looks up the first entry
                    // with that query text.
                    val recentRow = RecentSearchItemContent(
                        recentSearches,
                        onPick = { query -> onQueryChange(query); onSearch(query, selectedKinds, supportsNip50) },
                        onDelete = { query -> recentSearches.firstOrNull { it.query == query }?.let(onRemoveRecent) },
                    )
                    // Row keys come from the query text, so each query is expected to appear only
                    // once in the list. The builder receives the item scope and the index.
                    items(recentSearches.size, key = { "recent_" + recentSearches[it].query }) { index -> recentRow(this, index) }
                }
            }
            // Everything below appears only once results exist.
            results?.let { found ->
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(horizontal = 12.dp)) {
                        // Exactly one filter is selected at a time. The chip label drops the
                        // "_ONLY" suffix, so NOTES_ONLY shows as "notes".
                        ResultFilter.values().forEach { filter ->
                            FilterChip(resultFilter == filter, { onResultFilterChange(filter) }, label = { Text(filter.name.removeSuffix("_ONLY").lowercase()) })
                        }
                    }
                    // The summary counts every category, whichever filter is active. It adds "
                    // (relay search)" when the caller reports that the relay's history was
                    // searched.
                    Text(
                        "${found.notes.size} notes, ${found.topics.size} topics, ${found.publicationsCount} publications, ${found.profiles.size} profiles" +
                            if (searchedRelayHistory) " (relay search)" else "",
                        Modifier.padding(12.dp)
                    )
                    // This note shows when the caller reports that observer-ranked results were
                    // not available.
                    if (observerFallback) Text("Shown without the observer's ranking", Modifier.padding(horizontal = 12.dp))
                }
                // Only the list for the active filter is composed. Keys carry a per-type prefix,
                // so the articles and books that share the publications view can never clash on an
                // equal id.
                when (resultFilter) {
                    ResultFilter.NOTES_ONLY -> items(found.notes, key = { "n_" + it.id }) { note ->
                        Column(Modifier.fillMaxWidth().clickable { onNoteClick(note) }.padding(12.dp)) {
                            Text(note.authorDisplayName, style = MaterialTheme.typography.labelMedium)
                            Text(note.content, maxLines = 4)
                            // A ban from a single note sends no reason. Only the sweep dialog
                            // collects a reason.
                            if (canBanEvents) TextButton(onClick = { onBanEvent(note.id, null) }) { Text("Ban") }
                        }
                        HorizontalDivider()
                    }
                    // A topic with no title is shown by the first 80 characters of its content.
                    ResultFilter.TOPICS_ONLY -> items(found.topics, key = { "t_" + it.id }) { topic ->
                        Text(topic.title ?: topic.content.take(80), Modifier.fillMaxWidth().clickable { onThreadClick(topic) }.padding(12.dp))
                    }
                    ResultFilter.PUBLICATIONS_ONLY -> {
                        // In the publications view, articles come first and books after them in
                        // the same column.
                        items(found.articles, key = { "a_" + it.id }) { article ->
                            Text(article.title ?: "Untitled", Modifier.fillMaxWidth().clickable { onArticleClick(article) }.padding(12.dp))
                        }
                        items(found.books, key = { "b_" + it.id }) { book ->
                            Text(book.title ?: "Untitled", Modifier.fillMaxWidth().clickable { onBookClick(book) }.padding(12.dp))
                        }
                    }
                    // Profiles are keyed by pubkey, and a tap sends only the pubkey.
                    ResultFilter.PROFILES_ONLY -> items(found.profiles, key = { "p_" + it.pubkey }) { profile ->
                        Text(profile.displayNameOrName, Modifier.fillMaxWidth().clickable { onProfileClick(profile.pubkey) }.padding(12.dp))
                    }
                }
                item {
                    Row {
                        // Load more is shown only when the caller allows it. If the caller gives
                        // no label, it reads "Load more".
                        if (canLoadMore) TextButton(onClick = onLoadMore, enabled = !isLoadingMore) { Text(loadMoreLabel ?: "Load more") }
                        // The older notes the relay keeps come into the local results too.
                        TextButton(onClick = { onLoadOlder(TimeIncrement.ONE_YEAR) }, enabled = !isLoadingOlder) { loadAllButton() }
                    }
                }
                // An admin removes what was found from the relay (NIP-86 banevent), one by one.
                if (canBanEvents) {
                    // While a sweep is running, this row offers only Stop. Otherwise it opens the
                    // confirm dialog, so a second sweep cannot be started from here while one is
                    // running.
                    item {
                        if (sweepStatus?.phase == SweepPhase.RUNNING) {
                            TextButton(onClick = onStopSweep) { cancelSweepButton() }
                        } else {
                            TextButton(onClick = { showDeleteConfirm = true }) { deleteForeverIcon(); deleteResultsText() }
                        }
                    }
                }
            }
        }
    }
    if (showDeleteConfirm) {
        // Confirm closes the dialog before starting the sweep. The reason is trimmed, and a blank
        // reason becomes null. For example, "  spam " sends "spam", and "   " sends null.
        AlertDialog(
            onDismissRequest = { showDeleteConfirm = false },
            icon = { deleteForeverIcon() },
            title = { deleteResultsText() },
            text = { OutlinedTextField(deleteReason, { deleteReason = it }, label = { reasonLabel() }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = { showDeleteConfirm = false; onStartSweep(deleteReason.trim().ifEmpty { null }) }) { deleteButton() }
            },
            dismissButton = { TextButton(onClick = { showDeleteConfirm = false }) { cancelDeleteButton() } },
        )
    }
    // A paused sweep asks whether to go on with what the relay still holds.
    when (sweepStatus?.phase) {
        // This dialog shows for as long as the phase stays AWAITING_CONTINUATION. Continue resends
        // the reason kept from the confirm dialog, and Dismiss hands the decision back through
        // onDismissSweep.
        SweepPhase.AWAITING_CONTINUATION -> AlertDialog(
            onDismissRequest = onDismissSweep,
            title = { deleteResultsText() },
            text = { Text("${sweepStatus.done} removed, ${sweepStatus.total} more found.") },
            confirmButton = { TextButton(onClick = { onContinueSweep(deleteReason.trim().ifEmpty { null }) }) { continueSweepButton() } },
            dismissButton = { TextButton(onClick = onDismissSweep) { dismissButton() } },
        )
        // A finished or cancelled sweep shows the same summary. The dialog stays up until the
        // caller moves the phase on after onDismissSweep.
        SweepPhase.COMPLETED, SweepPhase.CANCELLED -> AlertDialog(
            onDismissRequest = onDismissSweep,
            title = { deleteResultsText() },
            text = { Text("${sweepStatus.done} removed, ${sweepStatus.failed} failed.") },
            confirmButton = { TextButton(onClick = onDismissSweep) { dismissDialogButton() } },
        )
        else -> Unit
    }
}

@Composable
private fun searchPlaceholderText() {
    Text("Search, or paste an id / nevent / npub")
}

@Composable
private fun backIcon() {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
    )
}

@Composable
private fun clearIcon() {
    Icon(
        Icons.Default.Clear,
        contentDescription = "Clear",
    )
}

@Composable
private fun RowScope.meText() {
    Text("me")
}

@Composable
private fun clearObserverIcon() {
    Icon(
        Icons.Default.Clear,
        contentDescription = "Clear observer",
    )
}

@Composable
private fun observerLabel() {
    Text("Observer (npub or hex)")
}

@Composable
private fun removeIcon() {
    Icon(
        Icons.Default.Close,
        contentDescription = "Remove",
        modifier = Modifier.size(18.dp),
    )
}

@Composable
private fun reasonLabel() {
    Text("Reason (optional)")
}

@Composable
private fun deleteResultsText() {
    Text("Delete results")
}

/**
 * The icon is decorative, with no content description, because the text beside it names the
 * action. The error tint marks the action as destructive.
 */
@Composable
private fun deleteForeverIcon() {
    Icon(
        Icons.Default.DeleteForever,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error,
    )
}

/**
 * This is bold error-colored text for the confirm button. The RowScope receiver fits the content
 * slot of a TextButton.
 */
@Composable
private fun RowScope.deleteButton() {
    Text("Delete", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.cancelDeleteButton() {
    Text("Cancel")
}

@Composable
private fun historyIcon() {
    Icon(
        Icons.Default.History,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
    )
}

@Composable
private fun RowScope.clearAllButton() {
    Text("Clear all")
}

/**
 * The muted color and padding set this text apart as placeholder text in the recent list.
 */
@Composable
private fun LazyItemScope.noRecentSearchesText() {
    Text(
        text = "No recent searches",
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun LazyItemScope.recentLabel() {
    Text(
        text = "Recent",
        modifier = Modifier.padding(start = 24.dp, top = 12.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * The continue label is styled like Delete, because continuing bans more events.
 */
@Composable
private fun RowScope.continueSweepButton() {
    Text("Continue sweep", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.dismissButton() {
    Text("Dismiss")
}

@Composable
private fun RowScope.cancelSweepButton() {
    Text("Cancel")
}

@Composable
private fun RowScope.dismissDialogButton() {
    Text("Dismiss")
}

@Composable
private fun loadAllButton() {
    Text("Load All")
}
