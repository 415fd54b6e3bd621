package tools.relay.relaytools.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
    @Suppress("UNUSED_PARAMETER") isBrainstormSearch: Boolean,
    @Suppress("UNUSED_PARAMETER") searchOptions: SearchOptions,
    @Suppress("UNUSED_PARAMETER") onOptionsChange: (SearchOptions) -> Unit,
    @Suppress("UNUSED_PARAMETER") userPubkey: String?,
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
    @Suppress("UNUSED_PARAMETER") onRequestProfiles: (List<String>) -> Unit,
    @Suppress("UNUSED_PARAMETER") imageSettings: RelayImageSettings?,
    selectedKinds: Set<SearchKind>,
    onKindsChange: (Set<SearchKind>) -> Unit,
    noteCount: Int,
    bookCount: Int,
    articleCount: Int,
    profileCount: Int,
    @Suppress("UNUSED_PARAMETER") onLoadOlder: (TimeIncrement) -> Unit,
    onBanEvent: (String, String?) -> Unit,
    @Suppress("UNUSED_PARAMETER") isLoadingOlder: Boolean,
    canBanEvents: Boolean,
    sweepStatus: SearchSweepStatus?,
    @Suppress("UNUSED_PARAMETER") onSearchKind: (SearchKind) -> Unit,
    onStartSweep: () -> Unit,
    onStopSweep: () -> Unit,
    onClearResults: () -> Unit,
    modifier: Modifier = Modifier
) {
    fun submit() { if (searchQuery.isNotBlank()) onSearch(searchQuery.trim(), selectedKinds, supportsNip50) }
    BackScaffold({ Text("Search") }, onBack, modifier) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), state = notesListState) {
            item {
                Column(Modifier.padding(12.dp)) {
                    OutlinedTextField(
                        searchQuery, onQueryChange, label = { Text("Search $relayUrl") }, singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { submit() }),
                        modifier = Modifier.fillMaxWidth()
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        SearchKind.values().forEach { kind ->
                            val counts = mapOf(SearchKind.NOTES to noteCount, SearchKind.PUBLICATIONS to bookCount + articleCount, SearchKind.PROFILES to profileCount)
                            FilterChip(
                                selected = selectedKinds.isEmpty() || kind in selectedKinds,
                                onClick = { onKindsChange(if (kind in selectedKinds) selectedKinds - kind else selectedKinds + kind) },
                                label = { Text("${kind.name.lowercase()} (${counts[kind]})") }
                            )
                        }
                    }
                    Row {
                        TextButton(onClick = { submit() }, enabled = searchQuery.isNotBlank() && !isSearching) { Text("Search") }
                        if (isSearching) TextButton(onClick = onCancel) { Text("Cancel") }
                        if (results != null) TextButton(onClick = onClearResults) { Text("Clear") }
                    }
                }
            }
            if (isSearching) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            if (results == null && !isSearching) {
                item {
                    Text(
                        "Search notes, topics and publications by text, or an npub, note or nevent.",
                        Modifier.padding(12.dp), style = MaterialTheme.typography.bodyMedium
                    )
                }
                if (recentSearches.isNotEmpty()) {
                    item { Row { Text("Recent", Modifier.padding(12.dp)); TextButton(onClick = onClearRecent) { Text("Clear recent") } } }
                    items(recentSearches, key = { "recent_" + it.query }) { recent ->
                        Row(Modifier.fillMaxWidth().clickable { onQueryChange(recent.query); onSearch(recent.query, selectedKinds, supportsNip50) }.padding(horizontal = 12.dp)) {
                            Text(recent.query, Modifier.weight(1f).padding(vertical = 8.dp))
                            TextButton(onClick = { onRemoveRecent(recent) }) { Text("Remove") }
                        }
                    }
                }
            }
            results?.let { found ->
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(horizontal = 12.dp)) {
                        ResultFilter.values().forEach { filter ->
                            FilterChip(resultFilter == filter, { onResultFilterChange(filter) }, label = { Text(filter.name.removeSuffix("_ONLY").lowercase()) })
                        }
                    }
                    Text(
                        "${found.notes.size} notes, ${found.topics.size} topics, ${found.publicationsCount} publications, ${found.profiles.size} profiles" +
                            if (searchedRelayHistory) " (relay search)" else "",
                        Modifier.padding(12.dp)
                    )
                    if (observerFallback) Text("Shown without the observer's ranking", Modifier.padding(horizontal = 12.dp))
                }
                when (resultFilter) {
                    ResultFilter.NOTES_ONLY -> items(found.notes, key = { "n_" + it.id }) { note ->
                        Column(Modifier.fillMaxWidth().clickable { onNoteClick(note) }.padding(12.dp)) {
                            Text(note.authorDisplayName, style = MaterialTheme.typography.labelMedium)
                            Text(note.content, maxLines = 4)
                            if (canBanEvents) TextButton(onClick = { onBanEvent(note.id, null) }) { Text("Ban") }
                        }
                        HorizontalDivider()
                    }
                    ResultFilter.TOPICS_ONLY -> items(found.topics, key = { "t_" + it.id }) { topic ->
                        Text(topic.title ?: topic.content.take(80), Modifier.fillMaxWidth().clickable { onThreadClick(topic) }.padding(12.dp))
                    }
                    ResultFilter.PUBLICATIONS_ONLY -> {
                        items(found.articles, key = { "a_" + it.id }) { article ->
                            Text(article.title ?: "Untitled", Modifier.fillMaxWidth().clickable { onArticleClick(article) }.padding(12.dp))
                        }
                        items(found.books, key = { "b_" + it.id }) { book ->
                            Text(book.title ?: "Untitled", Modifier.fillMaxWidth().clickable { onBookClick(book) }.padding(12.dp))
                        }
                    }
                    ResultFilter.PROFILES_ONLY -> items(found.profiles, key = { "p_" + it.pubkey }) { profile ->
                        Text(profile.displayNameOrName, Modifier.fillMaxWidth().clickable { onProfileClick(profile.pubkey) }.padding(12.dp))
                    }
                }
                if (canLoadMore) {
                    item { TextButton(onClick = onLoadMore, enabled = !isLoadingMore) { Text(loadMoreLabel ?: "Load more") } }
                }
                item {
                    Row {
                        if (sweepStatus?.phase == SweepPhase.RUNNING) TextButton(onClick = onStopSweep) { Text("Stop checking") }
                        else TextButton(onClick = onStartSweep) { Text("Check results on the relay") }
                    }
                }
            }
        }
    }
}
