package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PersistedMembership
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.SearchSort
import tools.relay.relaytools.data.SearchSweepStatus
import tools.relay.relaytools.data.SearchType
import tools.relay.relaytools.data.buildNip50Search
import tools.relay.relaytools.data.detectSearchType
import tools.relay.relaytools.data.stripSearchTokens
import tools.relay.relaytools.service.MissingNotePrefetcher
import tools.relay.relaytools.service.RelayInfoService
import unnamed.UtilHelpers

class RelayProfileViewModel(
    private val amberSignerManager: AmberSignerManager? = null
) : ViewModel() {

    private val relayInfoService = RelayInfoService()

    private val _uiState = MutableStateFlow(RelayProfileUiState())

    private val _groupChatState = MutableStateFlow(GroupChatUiState())

    /**
     * Event IDs already scanned for parent/quote refs, so the same notes are not
     * scanned again.
     */
    private val prefetchScannedNoteIds = mutableSetOf<String>()

    private var lastSearchOptions = SearchOptions()

    /**
     * Persist a membership result, then snapshot the updated group list and
     * propagate it to both the profile and group-chat UI states. If
     * [RelayInfoService.publishGroupList] is set, also publishes an updated
     * group list.
     */
    private fun persistAndRefreshMembership(relayUrl: String, group: Nip29Group, membership: GroupMembership) {
        relayInfoService.persistGroupMembership(
            relayUrl = relayUrl,
            groupId = group.groupId,
            entry = PersistedMembership(
                membership = membership,
                lastCheckedAt = System.currentTimeMillis() / 1000,
                groupName = group.name
            )
        )
        val updatedGroups = relayInfoService.snapshotGroups(relayUrl)

        // The profile is only updated when one is loaded; a null profile stays null.
        _uiState.value.profile?.let { current ->
            _uiState.value = _uiState.value.copy(
                profile = current.copy(groups = updatedGroups)
            )
        }
        // The chat state is replaced only if the group is still in the snapshot after persisting.
        updatedGroups.find { it.groupId == group.groupId }?.let { updated ->
            _groupChatState.value = _groupChatState.value.copy(group = updated)
        }

        // Publishing is a side effect after local state is updated, so the UI reflects the change
        // even if publishing fails.
        if (relayInfoService.publishGroupList) {
            publishGroupList(relayUrl, group, membership)
        }
    }

    private fun plainLookupSearch(): String? =
        if (isBrainstormRelay()) "include:spam" else null

    private fun prefetchMissingRefsForNotes(
        notes: List<RelayNote>,
        priority: MissingNotePrefetcher.Priority
    ) {
        if (notes.isEmpty()) return

        // Only scan notes we haven't looked at yet.
        val newNotes = notes.asSequence()
            .filter { it.id.isNotBlank() && prefetchScannedNoteIds.add(it.id) }
            .toList()
        if (newNotes.isEmpty()) return

        // Seed the prefetcher's resolved map with the new notes.
        val prefetcher = relayInfoService.missingNotePrefetcher
        // Seeding happens before reading resolved, so the new notes themselves count as resolved
        // when checking the refs of later notes.
        prefetcher.seedResolved(newNotes)

        // Built from every note passed in, not just new ones, so a reference to a note already in
        // this batch is never fetched.
        val existing = notes.asSequence().map { it.id }.toHashSet()
        val alreadyResolved = prefetcher.resolved.value.keys
        val missing = HashSet<String>()
        for (n in newNotes) {
            for (parentId in n.parentEventIds) {
                if (parentId.isNotBlank() && parentId !in existing && parentId !in alreadyResolved) {
                    missing.add(parentId)
                }
            }
            for (quoteId in n.quotedEventIds) {
                if (quoteId.isNotBlank() && quoteId !in existing && quoteId !in alreadyResolved) {
                    missing.add(quoteId)
                }
            }
        }

        if (missing.isEmpty()) {
            UtilHelpers.logDebug(
                "🔎 Prefetch scan: ", newNotes.size, " new notes, no missing refs",
                "RelayProfileViewModel"
            )
            return
        }
        Log.d(
            "RelayProfileViewModel",
            "🔎 Prefetch scan: ${newNotes.size} new notes → ${missing.size} missing refs (priority=$priority)"
        )
        prefetcher.enqueueAsync(missing, newNotes, priority)
    }

    /**
     * Remove the swept ids from the current search results.
     */
    private fun pruneSweptFromResults(sweptIds: List<String>) {
        if (sweptIds.isEmpty()) return
        val swept = sweptIds.toHashSet()
        // With no current results there is nothing to prune and the state is left as it is.
        val current = _uiState.value.searchResults ?: return
        _uiState.value = _uiState.value.copy(
            searchResults = SearchResults.of(
                notes = current.notes.filter { it.id !in swept },
                topics = current.topics.filter { it.id !in swept },
                books = current.books.filter { it.id !in swept },
                articles = current.articles.filter { it.id !in swept },
                profiles = current.profiles
            )
        )
    }

    /**
     * Publish a kind 10009 NIP-29 group list to the relay.
     * Called after a membership has been persisted.
     */
    private fun publishGroupList(
        relayUrl: String,
        group: Nip29Group,
        membership: GroupMembership
    ) {
        // Without a known user pubkey there is no author for the event, so nothing is published.
        val pubkey = relayInfoService.currentUserHexPubkey ?: return
        viewModelScope.launch {
            try {
                // Build event with tags instead of JSON content (NIP-29 10009)
                val tags = mutableListOf<List<String>>()
                
                // Default: current subscriptions as group tags.
                if (membership == GroupMembership.SUBSCRIBER) {
                    // The updated group comes first; another subscribed group with the same id in
                    // the profile would also be added.
                    tags.add(listOf("group", group.groupId, relayUrl, group.name))
                    
                    // Include current member's subscriptions
                    _uiState.value.profile?.groups
                        ?.filter { it.subscription?.membership == GroupMembership.SUBSCRIBER }
                        ?.forEach { g ->
                            tags.add(listOf("group", g.groupId, relayUrl, g.name))
                        }
                } else {
                    // Preserve the full 10009 contents (groups + relays + others)
                    // and only insert/replace the single group entry being updated.
                    val baseList = _uiState.value.userGroupList
                    if (baseList != null) {
                        // Tags are copied as new lists so the replacement below does not change
                        // the stored event's tags.
                        tags.addAll(baseList.event!!.tags.map { it.toList() })

                        val updated = mutableListOf<List<String>>()
                        var inserted = false
                        // Any number of existing "group" tags for this id collapse into one
                        // replacement entry kept at the first one's position, so re-persisting
                        // never duplicates the group.
                        for (tag in tags) {
                            // The size check comes before tag[1] so malformed one-element "group"
                            // tags are kept as-is instead of throwing.
                            if (tag.isNotEmpty() && tag[0] == "group" && tag.size >= 2 && tag[1] == group.groupId) {
                                if (!inserted) {
                                    updated.add(listOf("group", group.groupId, relayUrl, group.name))
                                    inserted = true
                                }
                                continue
                            }
                            updated.add(tag)
                        }
                        // No existing tag matched this group, so the entry is appended after all
                        // preserved tags.
                        if (!inserted) {
                            updated.add(listOf("group", group.groupId, relayUrl, group.name))
                        }
                        tags.clear()
                        tags.addAll(updated)
                    } else {
                        tags.add(listOf("group", group.groupId, relayUrl, group.name))
                    }
                }
                
                // Add client tag
                tags.add(listOf("client", "app.example"))
                
                val unsignedEvent = UnsignedEvent(
                    pubKey = pubkey,
                    createdAt = System.currentTimeMillis() / 1000,
                    kind = 10009,
                    tags = tags,
                    content = ""
                )

                // A local key pair is used before Amber; with neither, the event is not signed and
                // nothing is sent.
                val signedEvent = when {
                    nostrService.getKeyPair() != null -> nostrService.signEvent(unsignedEvent)
                    amberSignerManager != null && amberSignerManager.isAmberInstalled -> {
                        amberSignerManager.signEvent(unsignedEvent)
                    }
                    else -> null
                }

                if (signedEvent != null) {
                    relayInfoService.publishEvent(relayUrl, signedEvent)
                    // Also publish to user's home relays
                    relayInfoService.publishEventToUserRelays(relayUrl, signedEvent)
                }
            } catch (_: Exception) {}
        }
    }

    // ─── Sweep requery ────────────────────────────────────────────────────

    /**
     * Re-run the per-tab search query against [relayUrl] and return the
     * list of event ids that are not yet in [SearchSweepStatus.sweptIds].
     *
     * On Brainstorm relays the query is sorted by most recent, and full-text
     * results are not filtered locally.
     *
     * Walks backwards page by page (up to five pages) while the relay returns
     * full pages. Any failure yields an empty list.
     */
    private suspend fun requerySweepMatches(relayUrl: String, status: SearchSweepStatus): List<String> {
        val kinds = kindsForTab(status.tab)
        if (kinds.isEmpty()) return emptyList()

        val type = detectSearchType(status.query)
        val brainstorm = isBrainstormRelay()
        // Brainstorm sweeps force RECENT sort so paging backwards by created-at follows the
        // relay's order.
        val sweepOptions = if (brainstorm) lastSearchOptions.copy(sort = SearchSort.RECENT) else lastSearchOptions
        val fullQuery =
            buildNip50Search(status.query, sweepOptions, isBrainstormRelay = brainstorm)

        fun collect(results: SearchResults): List<String> {
            val filtered =
                if (type == SearchType.FULL_TEXT && !brainstorm) {
                    val core = stripSearchTokens(status.query)
                    filterRelayFullTextResults(results, core)
                } else results

            return idsForTab(status.tab, filtered)
                .distinct()
                .filterNot { status.sweptIds.contains(it) }
        }

        val limit = 150
        val maxPages = 5
        var cursor: Long? = null

        // Page backwards until a page has new matches or the relay window is exhausted.
        for (page in 0 until maxPages) {
            val results: SearchResults? = try {
                when (type) {
                    SearchType.NPUB -> {
                        // An unparsable npub gives no author to query, so the sweep returns
                        // nothing rather than searching broadly.
                        val authorHex = parseNpubHex(status.query) ?: return emptyList()
                        relayInfoService.searchRelayByAuthor(
                            relayUrl = relayUrl,
                            authorPubkey = authorHex,
                            kinds = kinds,
                            limit = limit,
                            timeoutMs = searchTimeoutMs(),
                            until = cursor,
                            listScoreTag = plainLookupSearch()
                        )
                    }

                    SearchType.FULL_TEXT ->
                        relayInfoService.searchRelayNip50(
                            relayUrl = relayUrl,
                            query = fullQuery,
                            kinds = kinds,
                            limit = limit,
                            timeoutMs = searchTimeoutMs(),
                            until = cursor
                        )

                    else ->
                        null
                }
            } catch (_: Throwable) {
                // A failed page ends this sweep tick with no matches.
                return emptyList()
            }

            if (results == null) return emptyList()
            val matches = collect(results)
            // The first page with any unswept match ends the sweep; older pages are not fetched.
            if (matches.isNotEmpty()) return matches
            // A page with no created-at value gives no cursor to page back from, so paging stops.
            val oldest = oldestCreatedAt(results) ?: break
            // Stops when the page was short (the relay has no more) or the cursor failed to move
            // back; otherwise the same page could be fetched again and again.
            if (results.totalResults < limit || (cursor != null && oldest >= cursor)) break
            // The cursor is one second before the oldest event, so the next page starts strictly
            // older. With oldest = 1700, the next query uses until = 1699.
            cursor = oldest - 1
        }
        return emptyList()
    }

    // ─── Identity helpers ────────────────────────────────────────────────

    /**
     * Returns the logged-in user's hex pubkey from the Amber signer, or null
     * if none is available.
     */
    private fun resolveLoggedInPubkeyHex(): String? {
        amberSignerManager?.getCurrentPubKey()?.let { npubStr ->
            return AmberSignerManager.normalizePubkeyToHex(npubStr)
        }
        return null
    }

    companion object
}
