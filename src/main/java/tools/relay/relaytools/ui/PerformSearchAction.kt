/*
 * Runs one search and publishes it to the view model's UI state in two steps: local results first,
 * with isSearching set, then those results merged with what the relays return. The relay step
 * depends on the detected search type: full-text uses NIP-50 and may retry once without the
 * observer lens, npub searches by author, and event ids fetch by id. The full-text and npub
 * branches set viewModel.searchCursor for paging. The final UI update reads that cursor, so it
 * must be set before that update. The code also reads and writes the view model's
 * lastSearchOptions and failedObserverLenses, and full-text profile searches additionally ask the
 * separate profile relays.
 */
package tools.relay.relaytools.ui

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.SearchSort
import tools.relay.relaytools.data.SearchType
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.buildNip50Search
import tools.relay.relaytools.data.detectSearchType
import tools.relay.relaytools.data.stripSearchTokens
import tools.relay.relaytools.service.fetchEventsByIdsFromMainRelay

/** Runs one search: local results first, then the selected relay, then the profile relays. */
internal class PerformSearchAction(
    private val viewModel: RelayProfileViewModel,
    private val query: String,
    private val options: SearchOptions,
    private val relayUrl: String,
    private val selectedKinds: Set<SearchKind>
) {
    /**
     * The relay work runs inside one try, so a failure in any branch falls back to the local
     * results published first. The profile-relay lookup runs after that try and is not affected by
     * its outcome.
     */
    suspend fun run() {
        // The search type picks the local profile lookup, the relay branch, and whether profile
        // relays are asked at the end.
        val searchType = detectSearchType(query)
        // One info fetch decides NIP-50 support, brainstorm mode, and the lens to ask with.
        val info = viewModel.searchRelayInfo()
        // A missing info result counts as no NIP-50 support and no brainstorm mode.
        val relaySupportsNip50 = info?.supportsNip50 == true
        val brainstorm = info?.isBrainstormSearch == true
        val effectiveOptions = viewModel.effectiveSearchOptions(options, brainstorm)
        // This records the options the search is run with. The unranked fallback below may replace
        // them.
        viewModel.lastSearchOptions = effectiveOptions
        // The stripped terms drive local matching, the local profile search, the filtering of
        // non-brainstorm relay results, and the profile-relay plain search. The NIP-50 queries are
        // built from the full query instead.
        val terms = stripSearchTokens(query)
        val nip50Query = buildNip50Search(
            text = query,
            options = effectiveOptions,
            isBrainstorm = brainstorm
        )
        // True only on a brainstorm relay with a sort other than RECENT. It selects the windowed
        // fetch and cursor, and it is passed to the merge step.
        val brainstormRanked = brainstorm && effectiveOptions.sort != SearchSort.RECENT
        // Local results first; the relay results are merged in afterward.
        val localResults = (viewModel.searchNotes(relayUrl, terms, searchType, selectedKinds) ?: SearchResults()).let { results ->
            if (!selectedKinds.contains(SearchKind.PROFILES)) {
                // Without the profiles kind, the local note results are used unchanged.
                results
            } else {
                val localProfiles = when (searchType) {
                    // A query made only of search tokens leaves blank terms, so no local profile
                    // search runs.
                    SearchType.FULL_TEXT -> if (terms.isNotBlank()) viewModel.searchProfiles(terms, limit = 50) else emptyList()
                    SearchType.NPUB -> {
                        // An npub that cannot be parsed yields no local profiles.
                        val hex = viewModel.parseNpubHex(query)
                        if (hex != null) {
                            viewModel.requestProfiles(listOf(hex))
                            // This shows only a profile that is already cached. The request made
                            // just before does not guarantee one, so a missing profile is dropped.
                            listOfNotNull(viewModel.getUserProfile(hex))
                        } else emptyList()
                    }
                    else -> emptyList()
                }
                // Profiles add to the count: for example, 10 local notes and 3 profiles give a
                // totalResults of 13.
                results.copy(profiles = localProfiles, totalResults = results.totalResults + localProfiles.size)
            }
        }
        // This first update shows the local results at once. Load-more stays off and the fallback
        // flag is cleared until the relay answers.
        viewModel._uiState.value = viewModel._uiState.value.copy(
            searchResults = localResults,
            isSearching = true,
            canLoadMoreSearch = false,
            isLoadingMoreSearch = false,
            searchObserverFallback = false
        )

        var relayResults: SearchResults? = null
        // Set when the unranked query ends up being the one used, either at the start or after a
        // retry. It is published as searchObserverFallback.
        var observerFellBack = false
        try {
            relayResults = when (searchType) {
                SearchType.FULL_TEXT -> {
                    // A relay without NIP-50 gets no full-text query. Only the local results, plus
                    // any profile-relay results, are shown.
                    if (!relaySupportsNip50) {
                        null
                    } else {
                        val canRetryUnranked = viewModel.observerCanFailClosed(effectiveOptions, brainstorm)
                        // The ranked attempt is skipped only if a retry is allowed and this
                        // relay/lens key was recorded by an earlier successful fallback.
                        val knownNoRanked = canRetryUnranked &&
                            viewModel.lensKey(relayUrl, effectiveOptions) in viewModel.failedObserverLenses

                        // A lens already known to come back empty on this relay is skipped.
                        val unrankedOptions = effectiveOptions.copy(observerHex = null, includeSpam = true)
                        val unrankedQuery = buildNip50Search(
                            text = query,
                            options = unrankedOptions,
                            isBrainstorm = true
                        )
                        // When the lens is already known to be empty, the search starts unranked,
                        // so only one page is fetched.
                        val initialQuery = if (knownNoRanked) unrankedQuery else nip50Query
                        if (knownNoRanked) {
                            Log.i(TAG, "Observer lens known empty on this relay; searching unranked: $unrankedQuery")
                            viewModel.lastSearchOptions = unrankedOptions
                            observerFellBack = true
                        }

                        // Profiles are removed here because the ranked path asks for them
                        // separately as kind 0.
                        val noteKinds = viewModel.kindsFor(selectedKinds - SearchKind.PROFILES)
                        val wantProfiles = selectedKinds.contains(SearchKind.PROFILES)
                        var rankedWindow: RankedWindowPage? = null

                        // This returns one page for the given NIP-50 string. It is called once, or
                        // twice when the unranked retry runs.
                        suspend fun fetchPage(nip50: String): SearchResults {
                            if (!brainstormRanked) {
                                // The non-ranked path makes one request for all selected kinds,
                                // profiles included, capped at SEARCH_PAGE_LIMIT.
                                return viewModel.relayInfoService.searchRelayNip50(
                                    relayUrl = relayUrl,
                                    search = nip50,
                                    kinds = viewModel.kindsFor(selectedKinds),
                                    limit = SEARCH_PAGE_LIMIT,
                                    timeoutMs = viewModel.searchTimeoutMs()
                                )
                            }
                            // The ranked path fetches profiles in their own kind-0 request, so
                            // they do not compete with notes inside the window.
                            val profileResults = if (wantProfiles) {
                                viewModel.relayInfoService.searchRelayNip50(
                                    relayUrl = relayUrl,
                                    search = nip50,
                                    kinds = listOf(0),
                                    limit = SEARCH_PAGE_LIMIT,
                                    timeoutMs = viewModel.searchTimeoutMs()
                                )
                            } else SearchResults()
                            // The window is also stored in rankedWindow. The cursor step reads the
                            // window from the most recent call.
                            val window = if (noteKinds.isNotEmpty()) {
                                // The last argument is one week, in seconds.
                                viewModel.fetchRankedWindow(
                                    relayUrl,
                                    nip50,
                                    noteKinds,
                                    null,
                                    604800L
                                ).also { rankedWindow = it }
                            } else null
                            val windowResults = window?.results ?: SearchResults()
                            // Window notes and profile results are joined into one page. Either
                            // may be empty.
                            return viewModel.appendSearchResults(windowResults, profileResults)
                        }

                        val initial = fetchPage(initialQuery)
                        var chosen = initial
                        var activeQuery = initialQuery

                        // An empty page under the observer lens is asked once more without it.
                        if (chosen.totalResults == 0 && canRetryUnranked && !knownNoRanked) {
                            Log.i(TAG, "Observer lens returned nothing; retrying unranked: $unrankedQuery")
                            // The degraded page replaces the first one only if it has results.
                            // Otherwise the empty ranked page is kept and no lens is recorded.
                            val degraded = fetchPage(unrankedQuery)
                            if (degraded.totalResults > 0) {
                                // Recording the lens key makes later searches on this relay with
                                // the same lens start unranked.
                                viewModel.failedObserverLenses.add(viewModel.lensKey(relayUrl, effectiveOptions))
                                chosen = degraded
                                activeQuery = unrankedQuery
                                observerFellBack = true
                                viewModel.lastSearchOptions = unrankedOptions
                            }
                        }

                        // Ranked windows continue from the window; everything else pages back
                        // from the oldest timestamp of a full page.
                        viewModel.searchCursor = if (brainstormRanked) {
                            // With no window fetched, because only profiles were selected, there
                            // is no cursor.
                            rankedWindow?.let {
                                // windowedCursor receives a base cursor carrying the query
                                // actually used, plus the window, and its return becomes the
                                // cursor.
                                val updated = viewModel.windowedCursor(
                                    SearchCursor(
                                        type = searchType,
                                        query = query,
                                        search = activeQuery,
                                        kinds = selectedKinds,
                                        pubkeyHex = null,
                                        oldestCreatedAt = 0L
                                    ),
                                    it
                                )
                                updated
                            }
                        } else {
                            val oldest = viewModel.oldestCreatedAt(chosen)
                            // A page counts as full only at 150 or more results. With 150, the
                            // cursor pages back from the oldest timestamp; with 149, there is no
                            // cursor.
                            val full = chosen.totalResults >= SEARCH_PAGE_LIMIT
                            oldest?.takeIf { full }?.let { until ->
                                SearchCursor(
                                    type = searchType,
                                    query = query,
                                    search = activeQuery,
                                    kinds = selectedKinds,
                                    pubkeyHex = null,
                                    oldestCreatedAt = until.toLong()
                                )
                            }
                        }
                        // Brainstorm results are kept as returned. Other relays' results are
                        // filtered against the stripped terms.
                        if (brainstorm) {
                            chosen
                        } else {
                            viewModel.filterRelayFullTextResults(chosen, terms)
                        }
                    }
                }

                SearchType.NPUB -> {
                    val hex = viewModel.parseNpubHex(query)
                    // An npub that cannot be parsed means no relay query.
                    if (hex == null) {
                        null
                    } else {
                        val authorKinds = viewModel.kindsFor(selectedKinds)
                        // This is a var so a cached profile can be attached below.
                        var authorResults = viewModel.relayInfoService.searchRelayByAuthor(
                            relayUrl = relayUrl,
                            pubkeyHex = hex,
                            kinds = authorKinds,
                            limit = SEARCH_PAGE_LIMIT,
                            timeoutMs = viewModel.searchTimeoutMs(),
                            search = viewModel.plainLookupSearch()
                        )
                        // A full page keeps paging back through the author's history.
                        viewModel.searchCursor = viewModel.oldestCreatedAt(authorResults)
                            ?.takeIf { authorResults.totalResults >= SEARCH_PAGE_LIMIT }
                            ?.let { until ->
                                SearchCursor(
                                    type = SearchType.NPUB,
                                    query = query,
                                    search = nip50Query,
                                    kinds = selectedKinds,
                                    pubkeyHex = hex,
                                    oldestCreatedAt = until.toLong()
                                )
                            }
                        // Backfill the author's profile from the local cache.
                        if (selectedKinds.contains(SearchKind.PROFILES) && authorResults.profiles.isEmpty()) {
                            // The relay answer is used when it already has the profile. Otherwise
                            // the cached profile, if any, is added.
                            viewModel.getUserProfile(hex)?.let { profile ->
                                authorResults = authorResults.copy(profiles = listOf(profile))
                            }
                        }
                        // In this branch the cursor stores nip50Query as its search, while the
                        // request itself used plainLookupSearch.
                        authorResults
                    }
                }

                SearchType.EVENT_ID, SearchType.NEVENT_ID -> {
                    val eventHex = if (searchType == SearchType.EVENT_ID) {
                        // A raw id only has surrounding spaces and a "nostr:" prefix removed and
                        // is then lowercased; it is not validated here. For example, " nostr:ABC "
                        // becomes "abc".
                        query.trim().removePrefix("nostr:").lowercase()
                    } else {
                        viewModel.parseNeventHex(query)
                    }
                    // A nevent that cannot be parsed means no relay query.
                    if (eventHex == null) {
                        null
                    } else {
                        val fetched = viewModel.relayInfoService.fetchEventsByIdsFromMainRelay(
                            eventIds = listOf(eventHex),
                            relayUrl = relayUrl,
                            search = viewModel.plainLookupSearch(),
                            timeoutMs = viewModel.searchTimeoutMs()
                        )
                        // The fetched events are split into the results shape by splitByIdResults.
                        viewModel.splitByIdResults(fetched)
                    }
                }

                // Author names are matched among the loaded notes only, so only local results are shown.
                SearchType.AUTHOR_NAME -> null
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops. Its catch must stay before the
            // Exception catch, because CancellationException is itself an Exception.
            throw e
        } catch (e: Exception) {
            // Any relay failure, timeout included, keeps the local results.
            Log.w(TAG, "Relay search failed, keeping local results: ${e.message}")
            // The local results published earlier stand.
            relayResults = null
        }
        // Full-text profile searches also ask the profile relays.
        if (searchType == SearchType.FULL_TEXT && selectedKinds.contains(SearchKind.PROFILES) && terms.isNotBlank()) {
            // This runs even when the relay lacks NIP-50 or its search failed, so profiles can
            // still come from the other relays.
            val resultRelays = searchProfileRelays(effectiveOptions, terms)
            if (resultRelays.isNotEmpty()) {
                val base = relayResults ?: SearchResults()
                // Relay profiles come first in the list, so on a duplicate pubkey the relay's
                // entry is the one kept.
                relayResults = base.copy(
                    profiles = (base.profiles + resultRelays).distinctBy { it.pubkey },
                    totalResults = base.totalResults + resultRelays.size
                )
            }
        }
        // The local results are merged with relay results only when some exist. Otherwise they are
        // shown as they are.
        val merged = relayResults?.let { viewModel.mergeSearchResults(localResults, it, brainstormRanked) }
            ?: localResults
        // The final update turns the spinner off. Load-more is enabled only when the branch above
        // left a cursor, and the label is derived from that cursor.
        viewModel._uiState.value = viewModel._uiState.value.copy(
            searchResults = merged,
            isSearching = false,
            canLoadMoreSearch = viewModel.searchCursor != null,
            searchObserverFallback = observerFellBack,
            searchLoadMoreLabel = viewModel.loadMoreLabelFor(viewModel.searchCursor)
        )
    }

    /**
     * Asks the profile relays for matching profiles, with a ranked and an unranked query.
     * Returns an empty list when there is no profile service or the search fails.
     */
    private suspend fun searchProfileRelays(
        effectiveOptions: SearchOptions,
        terms: String
    ): List<UserProfile> {
        return try {
            // Spam is included whenever no observer is set, even if the options said otherwise.
            val relaysOptions = effectiveOptions.copy(
                includeSpam = effectiveOptions.includeSpam
                    || effectiveOptions.observerHex == null
            )
            // Without a profile service, no query is made and the list is empty.
            val relayService = viewModel.relayProfileService ?: return emptyList()
            val rankedQuery = buildNip50Search(
                text = query,
                options = relaysOptions,
                isBrainstorm = true
            )
            // The unranked query keeps only the sort, includes spam, and leaves every other option
            // at its default.
            val unrankedOptions = SearchOptions(
                sort = effectiveOptions.sort,
                includeSpam = true
            )
            val unrankedQuery = buildNip50Search(
                text = query,
                options = unrankedOptions,
                isBrainstorm = true
            )
            // The current relay is excluded from this lookup. Plain, ranked and unranked forms are
            // all handed to the service.
            relayService.searchProfilesOnRelays(
                plainSearch = terms,
                brainstormSearch = rankedQuery,
                brainstormFallbackSearch = unrankedQuery,
                excludeRelayUrl = relayUrl
            )
        } catch (e: Exception) {
            // Any failure here yields no profiles and leaves the rest of the search unaffected.
            Log.w(TAG, "Profile-relay search failed: ${e.message}")
            emptyList()
        }
    }

    private companion object {
        /**
         * Log lines use the view model's tag.
         */
        const val TAG = "RelayProfileViewModel"
        /**
         * SEARCH_PAGE_LIMIT is both the per-request limit and the size at which a page counts as
         * full and earns a cursor.
         */
        const val SEARCH_PAGE_LIMIT = 150
    }
}
