package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.SearchType
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.stripSearchTokens
import tools.relay.relaytools.service.RelayInfoService
import unnamed.ViewHelpers

class RelayProfileViewModel : ViewModel() {
    
    private lateinit var relayInfoService: RelayInfoService
    
    private lateinit var _uiState: MutableStateFlow<RelayProfileUiState> 
    
    private lateinit var _groupChatState: MutableStateFlow<GroupChatUiState>
    
    private var currentRelayUrl: String? = null
    
    private var searchCursor: SearchCursor? = null

    fun groupSupportedRoles(groupId: String): List<Pair<String, String>> {
        // With no relay selected, an empty role list is returned instead of querying the service.
        val relayUrl = currentRelayUrl ?: return emptyList()
        return relayInfoService.getGroupSupportedRoles(relayUrl, groupId)
    }

    fun isRelayAuthenticated(): Boolean {
        val relayUrl = currentRelayUrl ?: return false
        val authService = relayInfoService.authService
        // A null authService counts as not authenticated.
        return authService != null && authService.isRelayAuthenticated(relayUrl)
    }

    fun joinGroup(reason: String?, inviteCode: String?) {
        val relayUrl = currentRelayUrl ?: return
        val group = _groupChatState.value.group ?: return
        // The state is set to SUBMITTING before the coroutine runs. Nothing here resets joinState,
        // so the service result must update it.
        _groupChatState.value = _groupChatState.value.copy(
            joinState = GroupJoinState.SUBMITTING,
            joinError = null
        )
        viewModelScope.launch {
            relayInfoService.joinGroup(relayUrl, group, reason, inviteCode)
        }
    }

    fun leaveGroup() {
        val relayUrl = currentRelayUrl ?: return
        val group = _groupChatState.value.group ?: return
        viewModelScope.launch {
            relayInfoService.leaveGroup(relayUrl, group)
        }
    }

    fun loadMoreSearchResults() {
        val cursor = searchCursor ?: return
        val relayUrl = currentRelayUrl ?: return
        // Re-entry guard: a second tap while a page or a fresh search is in flight would fetch the
        // same cursor twice and append duplicates.
        if (_uiState.value.isLoadingMoreSearch || _uiState.value.isSearching) return
        
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingMoreSearch = true)
            // Ranked window paging path
            if (cursor.isWindowed) {
                // PROFILES is removed from the kinds before a windowed fetch, and a missing window
                // width falls back to 604800 seconds (7 × 86400, one week). A failed fetch yields
                // null, which ends paging.
                val page = try { fetchRankedWindow(relayUrl, cursor.search, kindsFor(cursor.kinds - SearchKind.PROFILES), cursor.windowUntil, cursor.windowWidth ?: 604800L) } catch (e: Exception) { ViewHelpers.logWarn("Windowed load-more failed: ", e.message, "RelayProfileViewModel") ; null }
                val currentResults = _uiState.value.searchResults ?: SearchResults()
                val nextCursor = if (page != null) windowedCursor(cursor, page) else null
                searchCursor = nextCursor
                _uiState.value = _uiState.value.copy(
                    searchResults = page?.let { appendSearchResults(currentResults, it.results) } ?: currentResults,
                    isLoadingMoreSearch = false,
                    canLoadMoreSearch = nextCursor != null,
                    loadMoreLabel = loadMoreLabelFor(nextCursor)
                )
                return@launch
            }
            val nextResults = try {
                when (cursor.type) {
                    // The next page ends one second before the oldest item already shown, so items
                    // at that exact second are not fetched again. Items sharing that second beyond
                    // the previous page are skipped.
                    SearchType.FULL_TEXT -> relayInfoService.searchRelayNip50(
                        relayUrl,
                        cursor.search,
                        kindsFor(cursor.kinds),
                        150,
                        searchTimeoutMs(),
                        cursor.oldestCreatedAt - 1L
                    )
                    SearchType.NPUB -> {
                        // A cursor with no pubkey ends the load silently, leaving
                        // isLoadingMoreSearch set to true.
                        val pubkeyHex = cursor.pubkeyHex ?: return@launch
                        relayInfoService.searchRelayByAuthor(
                            relayUrl,
                            pubkeyHex,
                            kindsFor(cursor.kinds),
                            150,
                            searchTimeoutMs(),
                            cursor.oldestCreatedAt - 1L,
                            plainLookupSearch()
                        )
                    }
                    else -> null
                }
            } catch (e: Exception) {
                ViewHelpers.logWarn("Load-more search failed: ", e.message, "RelayProfileViewModel")
                null
            }

            val filteredPage = nextResults?.let { raw ->
                if (cursor.type == SearchType.FULL_TEXT && !isBrainstormRelay()) {
                    // On relays other than Brainstorm, full-text results are filtered again on the
                    // client against the query stripped of search tokens.
                    filterRelayFullTextResults(raw, stripSearchTokens(cursor.query))
                } else {
                    raw
                }
            }
            val currentResults = _uiState.value.searchResults ?: SearchResults()
            val mergedResults = filteredPage?.let { mergeSearchResults(currentResults, it) } ?: currentResults
            val added = mergedResults.totalResults > currentResults.totalResults
            val nextOldest = nextResults?.let { oldestCreatedAt(it) }
            // Paging continues only when this page added something new, moved the oldest timestamp
            // strictly backwards, and came back full (150, the page limit). A short page means the
            // relay has nothing older, and an unchanged timestamp would loop forever.
            val canLoadMore = nextResults != null &&
                added &&
                nextOldest != null &&
                nextOldest < cursor.oldestCreatedAt &&
                nextResults.totalResults >= 150
            // The cursor is cleared when paging stops, so later load-more calls return early at
            // the guard above.
            searchCursor = if (canLoadMore) cursor.copy(oldestCreatedAt = nextOldest) else null
            _uiState.value = _uiState.value.copy(
                searchResults = mergedResults,
                isLoadingMoreSearch = false,
                canLoadMoreSearch = searchCursor != null,
                loadMoreLabel = null
            )
        }
    }
    
    fun loadOlderArticlesByTime(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl ?: return
        val currentProfile = _uiState.value.profile ?: return
        
        // Get the oldest article timestamp
        val oldestTimestamp = currentProfile.articles.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)
        
        Log.i("RelayProfileViewModel", "📰 Loading older articles by ${timeIncrement.displayName} before $oldestTimestamp")
        
        _uiState.value = _uiState.value.copy(
            isLoadingOlder = true,
            error = null
        )
        
        viewModelScope.launch {
            try {
                val olderArticles = relayInfoService.loadOlderArticles(
                    relayUrl = relayUrl,
                    untilTimestamp = oldestTimestamp,
                    timeIncrementSeconds = timeIncrement.seconds
                )
                
                if (olderArticles.isNotEmpty()) {
                    // Use the latest profile from state
                    val refreshedProfile = _uiState.value.profile ?: currentProfile
                    
                    // Filter out articles already in the list
                    val existingIds = refreshedProfile.articles.map { it.id }.toSet()
                    // Relays can return articles already held, so they are removed by id to keep
                    // the list free of duplicates.
                    val newArticles = olderArticles.filter { it.id !in existingIds }
                    
                    if (newArticles.isNotEmpty()) {
                        // Merged articles are sorted newest first, keeping the minimum createdAt
                        // correct as the cursor for the next call.
                        val mergedArticles = (refreshedProfile.articles + newArticles)
                            .sortedByDescending { it.createdAt }
                        
                        val updatedProfile = refreshedProfile.copy(articles = mergedArticles)
                        
                        _uiState.value = _uiState.value.copy(
                            profile = updatedProfile,
                            isLoadingOlder = false
                        )
                        
                        Log.i("RelayProfileViewModel", "✅ Added ${newArticles.size} older articles (total: ${mergedArticles.size})")
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isLoadingOlder = false
                        )
                    }
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoadingOlder = false
                    )
                }
            } catch (e: Exception) {
                Log.e("RelayProfileViewModel", "❌ Failed to load older articles", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlder = false,
                    error = "Failed to load older articles: ${e.message}"
                )
            }
        }
    }
}
