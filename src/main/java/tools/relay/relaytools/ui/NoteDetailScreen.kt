/*
 * Builds the thread view of one note from the caller's thread state plus notes seen elsewhere, and
 * turns the screen's buttons into callbacks. Parents and replies are each the union of the loaded
 * thread lists and the matching related notes, deduplicated by id and ordered oldest first, then
 * listed above and below the highlighted current note. Parent ids found in neither place nor
 * through findNote are offered for loading as one batch. A null optional callback hides its
 * button, so the caller decides which actions exist, and progress and result rows appear only
 * while their values are non-null.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.ThreadReconstructionService
import tools.relay.relaytools.ui.components.EnhancedNoteCard

/**
 * One note with its thread: the notes it answers above it, the replies below, and the actions
 * the caller offers (reply, quote, zap, ban, loading missing notes from other relays).
 */
@OptIn(ExperimentalMaterial3Api::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun NoteDetailScreen(
    note: RelayNote,
    threadState: NoteThread,
    onBack: () -> Unit,
    onLoadReplies: (RelayNote) -> Unit,
    onNoteSeen: (RelayNote) -> Unit,
    profiles: StateFlow<Map<String, UserProfile>>?,
    onToggleReaction: (RelayNote) -> Unit,
    imageSettings: RelayImageSettings?,
    onRequestProfiles: (List<String>) -> Unit,
    onNoteClick: (RelayNote) -> Unit,
    onProfileClick: (String) -> Unit,
    onReply: ((RelayNote, List<String>) -> Unit)?,
    onQuote: ((RelayNote) -> Unit)?,
    onDelete: ((RelayNote) -> Unit)?,
    onReport: ((RelayNote) -> Unit)?,
    relayUrl: String,
    onBanEvent: ((String, String?) -> Unit)?,
    onBanPubkey: ((String, String?) -> Unit)?,
    relayManagementState: NoteDetailViewModel.RelayManagementUiState,
    onClearRelayManagementState: () -> Unit,
    onLoadParents: (List<String>) -> Unit,
    onLoadQuotedNote: (String) -> Unit,
    onFetchFromCacheRelays: (() -> Unit)?,
    hasCacheRelays: Boolean,
    onReconstructThread: () -> Unit,
    reconstructionProgress: ThreadReconstructionService.ReconstructionProgress?,
    reconstructionComplete: NoteDetailViewModel.ReconstructionComplete?,
    cacheFetchComplete: NoteDetailViewModel.CacheFetchComplete?,
    relatedNotes: List<RelayNote>,
    findNote: (String) -> RelayNote?,
    onLoadReactions: (RelayNote) -> Unit,
    onLoadZaps: (RelayNote) -> Unit,
    onFetchNoteFromCacheRelays: ((String) -> Unit)?,
    onZap: (RelayNote) -> Unit,
    userRelayListLookup: (String) -> UserRelayList?,
    onHashtagClick: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    reactionCounts: Map<String, Int> = emptyMap(),
    zapCounts: Map<String, Int> = emptyMap(),
) {
    // With no profile flow the cards get an empty map, so every profile lookup yields null.
    val profileMap = profiles?.collectAsState()?.value ?: emptyMap()
    val current = threadState.currentNote
    // Keyed on the note id, so marking it seen and loading its reactions and zaps run once per
    // note shown, not on each recomposition, and run again when another note becomes current.
    LaunchedEffect(current.id) {
        onNoteSeen(current)
        onLoadReactions(current)
        onLoadZaps(current)
    }
    // Replies found elsewhere (the notes the dashboard has seen) join the loaded ones.
    val replies = (threadState.replyNotes + relatedNotes.filter { related -> current.id in related.parentEventIds })
        .distinctBy { it.id }.sortedBy { it.createdAt }
    // A related note is a parent when its id is among the current note's parent ids; distinctBy
    // keeps the first copy, so a note in both lists is taken from the thread state.
    val parents = (threadState.parentNotes + relatedNotes.filter { it.id in current.parentEventIds }).distinctBy { it.id }
        .sortedBy { it.createdAt }
    // A parent id counts as missing only if it is neither listed as a parent nor known to
    // findNote; e.g. with parent ids [a, b], a already shown and b unknown, the button reads "Load
    // 1 earlier note(s)" and passes [b].
    val missingParents = current.parentEventIds.filter { id -> parents.none { it.id == id } && findNote(id) == null }

    // A local composable so every card gets the same callbacks; notes a card reports as found are
    // passed to onNoteSeen one by one.
    @Composable
    fun card(item: RelayNote) = EnhancedNoteCard(
        item, { onNoteClick(item) }, profileMap, { profileMap[it] }, imageSettings, onRequestProfiles,
        onProfileClick, onZap, findNote, null, { found -> found.forEach(onNoteSeen) }, relayUrl
    )

    BackScaffold({ Text("Thread") }, onBack, modifier) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // One bar covers parent loading, reply loading and a running reconstruction.
            if (threadState.isLoadingParents || threadState.isLoadingReplies || reconstructionProgress != null) {
                item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            }
            reconstructionProgress?.let { progress ->
                item {
                    Text(
                        "Searching ${progress.completedRelays}/${progress.totalRelays} relays, ${progress.totalNotesFound} notes found",
                        Modifier.padding(12.dp), style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            if (missingParents.isNotEmpty()) {
                item {
                    TextButton(onClick = { onLoadParents(missingParents) }, modifier = Modifier.padding(horizontal = 12.dp)) {
                        Text("Load ${missingParents.size} earlier note(s)")
                    }
                }
            }
            // Prefixed keys keep parent and reply keys apart from each other and from the fixed
            // current key, since LazyColumn needs every key to be unique.
            items(parents, key = { "parent_" + it.id }) { parent ->
                card(parent)
                HorizontalDivider()
            }
            item(key = "current") {
                Column(Modifier.background(MaterialTheme.colorScheme.surfaceVariant)) {
                    card(current)
                    // The counts the note's reactions (kind 7) and zap receipts (kind 9735) give.
                    Text(
                        "${reactionCounts[current.id] ?: 0} reactions · ${zapCounts[current.id] ?: 0} zaps",
                        Modifier.padding(horizontal = 12.dp), style = MaterialTheme.typography.labelMedium
                    )
                    FlowRow(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Reply gets the author first, then the second element of every p tag that
                        // has at least two, deduplicated; e.g. author x with p tags for y and x
                        // gives [x, y].
                        onReply?.let { reply ->
                            TextButton(onClick = { reply(current, (listOf(current.pubkey) + current.tags.filter { it.size >= 2 && it[0] == "p" }.map { it[1] }).distinct()) }) { Text("Reply") }
                        }
                        onQuote?.let { quote -> TextButton(onClick = { quote(current) }) { Text("Quote") } }
                        TextButton(onClick = { onToggleReaction(current) }) { Text("Like") }
                        onDelete?.let { delete -> TextButton(onClick = { delete(current) }) { Text("Delete") } }
                        onReport?.let { report -> TextButton(onClick = { report(current) }) { Text("Report") } }
                        // Ban note passes the note id and Ban author the pubkey; the second
                        // argument is always null here.
                        onBanEvent?.let { ban -> TextButton(onClick = { ban(current.id, null) }) { Text("Ban note") } }
                        onBanPubkey?.let { ban -> TextButton(onClick = { ban(current.pubkey, null) }) { Text("Ban author") } }
                    }
                }
            }
            // The row shows while lastResult is non-null and tapping it calls the clear callback;
            // a failure without a message reads Failed.
            relayManagementState.lastResult?.let { result ->
                item {
                    val message = if (result.success) "Done" else result.errorMessage ?: "Failed"
                    TextButton(onClick = onClearRelayManagementState, modifier = Modifier.padding(horizontal = 12.dp)) {
                        Text(message)
                    }
                }
            }
            threadState.loadingError?.let { error ->
                item { Text(error, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
            }
            // The heading counts the merged replies, so it includes related notes the thread state
            // lacks.
            item {
                Text("Replies (${replies.size})", Modifier.padding(12.dp), style = MaterialTheme.typography.titleSmall)
            }
            items(replies, key = { "reply_" + it.id }) { reply ->
                card(reply)
                HorizontalDivider()
            }
            item {
                FlowRow(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { onLoadReplies(current) }) { Text("Reload replies") }
                    // Find missing notes needs both a callback and cache relays, while
                    // reconstruction is always offered.
                    if (hasCacheRelays && onFetchFromCacheRelays != null) {
                        OutlinedButton(onClick = onFetchFromCacheRelays) { Text("Find missing notes") }
                    }
                    OutlinedButton(onClick = onReconstructThread) { Text("Reconstruct thread") }
                }
            }
            // Each result line stays as long as the caller keeps its value non-null.
            reconstructionComplete?.let { done ->
                item {
                    Text("Found ${done.notesFound} notes on ${done.relaysQueried} relays", Modifier.padding(12.dp))
                }
            }
            cacheFetchComplete?.let { done ->
                item { Text("Found ${done.notesFound} notes on the cache relays", Modifier.padding(12.dp)) }
            }
        }
    }
}
