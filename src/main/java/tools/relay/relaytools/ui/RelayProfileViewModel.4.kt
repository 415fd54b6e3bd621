package tools.relay.relaytools.ui

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.service.BlossomServerService
import tools.relay.relaytools.service.MissingNotePrefetcher
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.RelayInfoService

class RelayProfileViewModel(application: Application) : ViewModel() {

    companion object {
        private const val TAG = "RelayProfileViewModel"
    }

    private val appContext: Context = application.applicationContext
    private val blossomServerService = BlossomServerService(application)
    private val amberSignerManager = AmberSignerManager.getInstance()
    private val relayProfileService = ProfileService(application)
    /**
     * Lazy because amberSigningHelperRef is declared further down. Properties initialise in
     * declaration order, so building the service eagerly here would pass an unset reference.
     */
    private val nip65ResolverDelegate: Lazy<Nip51ListsService> = lazy {
        Nip51ListsService(appContext, amberSignerManager, amberSigningHelperRef, relayProfileService)
    }
    /**
     * This is a separate instance from nip65ResolverDelegate, even though it is built with the
     * same arguments.
     */
    private val groupListServiceDelegate: Lazy<Nip51ListsService> = lazy {
        Nip51ListsService(appContext, amberSignerManager, amberSigningHelperRef, relayProfileService)
    }

    private val relayInfoService = RelayInfoService(application)

    private val amberSigningHelperRef = AmberSigningHelper(
        applicationContext = application.applicationContext,
        amberSignerManager = amberSignerManager,
        blossomServerService = blossomServerService,
        profileService = relayProfileService,
        onProcessingStarted = { },
        onProcessingFinished = { }
    )

    private val _uiState = MutableStateFlow(RelayProfileUiState())

    private val nip65Resolver: Nip51ListsService
        get() = nip65ResolverDelegate.value

    internal val groupListService: Nip51ListsService
        get() = groupListServiceDelegate.value

    private suspend fun executeLoadOlderNotes(relayUrl: String, oldestTimestamp: Long) {
        Log.i(TAG, "🚀 [EXECUTE] Starting executeLoadOlderNotes for $relayUrl, timestamp: $oldestTimestamp")
        // Loading older notes always clears the newer-notes flag, so only one direction shows as
        // loading.
        _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true, isLoadingNewerNotes = false)
        
        try {
            Log.d(TAG, "📞 [EXECUTE] Calling loadOlderNotes service method...")
            val older = relayInfoService.loadOlderNotes(relayUrl, oldestTimestamp, pageWidthSeconds = 3600)
            Log.i(TAG, "📞 [EXECUTE] Service returned ${older.size} older notes")
            
            val current = _uiState.value.profile?.notes ?: emptyList()
            // distinctBy keeps the first copy of an id, so notes already shown win over refetched
            // duplicates. The result is ordered newest first.
            val combined = (current + older).distinctBy { it.id }.sortedByDescending { it.createdAt }
            _uiState.value = _uiState.value.copy(
                profile = _uiState.value.profile?.copy(notes = combined),
                isLoadingOlderNotes = false
            )
            // Prefetching covers only the newly loaded page. It runs after the state update, so
            // the notes appear without waiting for it.
            prefetchMissingRefsForNotes(older, MissingNotePrefetcher.Priority.BULK_FEED)
        } catch (e: Exception) {
            Log.e(TAG, "❌ Failed to load older notes for $relayUrl", e)
            // Both loading flags are reset so neither spinner is left on after a failure.
            _uiState.value = _uiState.value.copy(
                isLoadingOlderNotes = false,
                isLoadingNewerNotes = false,
                errorMessage = "Failed to load older notes: ${e.message}"
            )
        } finally {
            Log.i(TAG, "✅ LoadOlderNotes operation completed")
        }
    }

    /**
     * Fetch up to three ranked windows walking back from [until] (or now if
     * null), widening the window fourfold each step up to one year. Stops
     * early once 20 results are collected, the window reaches one year, or
     * the window starts before 1_500_000_000.
     */
    internal suspend fun fetchRankedWindow(
        relayUrl: String,
        search: String,
        kinds: List<Int>,
        until: Long?,
        startWidth: Long
    ): RankedWindowPage {
        var windowWidth = startWidth
        // The time is in epoch seconds. When no until is given, the window ends 15 minutes past
        // now.
        var windowUntil = until ?: (System.currentTimeMillis() / 1000L + 15 * 60L)
        var accumulated = SearchResults()
        var lastWindowSince = windowUntil - windowWidth
        val maxIterations = 3
        var iter = 0
        while (true) {
            val windowSince = windowUntil - windowWidth
            lastWindowSince = windowSince
            // Whole days, truncated, so any width under 86_400 shows as 0d.
            val windowLabel = windowWidth / 86_400L
            Log.i(TAG, "Ranked window ${windowLabel}d: since=$windowSince until=${until?.toString() ?: "now"}")
            val res = relayInfoService.searchRelayNip50(
                relayUrl, search, kinds,
                limit = 150,
                timeoutMs = searchTimeoutMs(),
                until = if (until != null) windowUntil else null,
                upstreamFiltered = true,
                since = windowSince
            )
            accumulated = appendSearchResults(accumulated, res)
            if (accumulated.totalResults >= 20) break
            // One-year cap on the window width.
            if (windowWidth >= 31_536_000L) break
            val floorSec = windowSince
            if (floorSec < 1_500_000_000L) {
                break
            }
            // Subtracting one second means the next window ends just before this one starts, so
            // the two never share a boundary second.
            windowUntil = windowSince - 1L
            // Each step widens the window by four. For example, a startWidth of 86_400 gives
            // 345_600 and then 1_382_400. The width is capped at one year.
            windowWidth = (windowWidth * 4L).coerceAtMost(31_536_000L)
            iter += 1
            if (iter >= maxIterations) break
        }
        // The returned width is the one the next page should start with. It has only been widened
        // if the loop went past the checks above.
        return RankedWindowPage(accumulated, lastWindowSince, windowWidth)
    }

    internal fun filterRelayFullTextResults(raw: SearchResults, query: String): SearchResults {
        // Splits on runs of whitespace. A blank or empty query yields no terms.
        val terms = query.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }
        // With no terms there is nothing to match, so every result is kept.
        if (terms.isEmpty()) return raw

        fun matches(vararg fields: String?): Boolean {
            val haystack = fields.filterNotNull().joinToString("\n").lowercase()
            // Every term must appear as a case-insensitive substring somewhere in the joined
            // fields. Terms may match different fields, and null fields are skipped.
            return terms.all { it in haystack }
        }

        return SearchResults.of(
            notes = raw.notes.filter { matches(it.content, it.authorDisplayName) },
            topics = raw.topics.filter { matches(it.content, it.displayTitle, it.authorDisplayName) },
            books = raw.books.filter {
                matches(it.displayTitle, it.summary, it.displayAuthor, it.hashtags.joinToString(" "))
            },
            articles = raw.articles.filter {
                matches(it.displayTitle, it.summary, it.content, it.displayAuthor, it.hashtags.joinToString(" "))
            },
            profiles = raw.profiles.filter {
                matches(it.name, it.displayName, it.nip05, it.about)
            }
        )
    }

    private fun idsForTab(tab: ResultFilter, r: SearchResults): List<String> = when (tab) {
        ResultFilter.NOTES_ONLY -> r.notes.map { it.id }
        ResultFilter.TOPICS_ONLY -> r.topics.map { it.id }
        // Articles are listed before books.
        ResultFilter.PUBLICATIONS_ONLY -> r.articles.map { it.id } + r.books.map { it.id }
        // Profiles have no ids in this mapping.
        ResultFilter.PROFILES_ONLY -> emptyList()
    }

    private fun isBrainstormRelay(): Boolean = searchRelayInfo()?.isBrainstormSearch == true

    internal fun kindsFor(selectedKinds: Set<SearchKind>): List<Int> = buildList {
        if (selectedKinds.contains(SearchKind.NOTES)) {
            // Notes cover both kind 1 and kind 1111. Publications below cover kinds 30023 and
            // 30040.
            add(1)
            add(1111)
        }
        if (selectedKinds.contains(SearchKind.PUBLICATIONS)) {
            add(30023)
            add(30040)
        }
        if (selectedKinds.contains(SearchKind.PROFILES)) {
            add(0)
        }
    }

    /** Kinds to query for a result tab. */
    private fun kindsForTab(tab: ResultFilter): List<Int> = when (tab) {
        ResultFilter.NOTES_ONLY -> kindsFor(setOf(SearchKind.NOTES))
        ResultFilter.TOPICS_ONLY -> listOf(11)
        ResultFilter.PUBLICATIONS_ONLY -> kindsFor(setOf(SearchKind.PUBLICATIONS))
        // The profiles tab queries no kinds.
        ResultFilter.PROFILES_ONLY -> emptyList()
    }

    internal fun lensKey(relayUrl: String, o: SearchOptions): String =
        "$relayUrl|${o.observerHex ?: "auth"}"

    internal fun loadMoreLabelFor(cursor: SearchCursor?): String? {
        // There is no label when there is no cursor or the cursor has no windowUntil.
        val windowUntil = cursor?.windowUntil ?: return null
        return "Load more · before " +
            SimpleDateFormat("MMM d", Locale.getDefault()).format(Date(windowUntil * 1000L))
    }
}
