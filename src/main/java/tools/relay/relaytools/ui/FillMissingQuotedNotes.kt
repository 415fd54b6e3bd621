/*
 * Collects notes that may reference the missing event ids and asks the relay info service to fetch
 * those events from external relays, using its cache, outbox and relay-hint auto-load settings.
 * Each fetched note is then stored in the shared quoted-note cache and returned.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.fetchMissingNotesFromCacheRelays

/**
 * Fill missing quoted notes by querying external relays
 */
internal suspend fun fillMissingQuotedNotes(
    ids: List<String>,
    viewModel: RelayProfileViewModel,
    article: Article,
    fetchedQuotedNotesCache: SnapshotStateMap<String, RelayNote>,
    uiState: State<RelayProfileUiState>
): List<RelayNote> {
    // The article is turned into a RelayNote without an author profile, so it can be the first
    // referencing note.
    val sourceNotes = mutableListOf<RelayNote>()
    // Add article as first source
    sourceNotes.add(RelayNote(
        id = article.id,
        pubkey = article.pubkey,
        content = article.content,
        createdAt = article.createdAt,
        tags = article.tags,
        authorProfile = null
    ))
    // The sources go in this order: the article, then the cached quoted notes, then the profile's
    // notes. Duplicates are kept.
    sourceNotes.addAll(fetchedQuotedNotesCache.values)
    sourceNotes.addAll(uiState.value.profile?.notes ?: emptyList())
    val finalSourceNotes = sourceNotes.toList()

    // Progress reporting is off: there is no per-relay callback, and the update lambda does
    // nothing.
    val notes = viewModel.relayInfoService.fetchMissingNotesFromCacheRelays(
        missingEventIds = ids,
        referencingNotes = finalSourceNotes,
        includeCache = viewModel.relayInfoService.autoLoadFromCacheRelay,
        includeOutbox = viewModel.relayInfoService.autoLoadFromOutboxRelay,
        includeHints = viewModel.relayInfoService.autoLoadFromRelayHints,
        onRelayProgress = null,
        onProgressUpdate = { _, _, _ -> }
    )
    // Entries are keyed by note id, so fetching an id again overwrites its earlier cache entry.
    notes.forEach { note -> fetchedQuotedNotesCache[note.id] = note }
    return notes
}
