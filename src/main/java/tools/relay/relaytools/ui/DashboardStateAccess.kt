/*
 * Thin wrappers that read or assign the value of a Compose MutableState, or scroll a
 * LazyListState, so the helpers can take the state holders themselves as parameters. Every setter
 * writes straight to state.value, so any composable that reads that state recomposes.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.RecentSearch
import tools.relay.relaytools.data.SearchOptions

// Reads and writes of the dashboard's remembered states, in the form its helpers call them.

internal fun getCurrentScreen(state: MutableState<DashboardScreen>): DashboardScreen = state.value

internal fun setCurrentScreen(state: MutableState<DashboardScreen>, screen: DashboardScreen) { state.value = screen }

internal fun setSearchQuery(state: MutableState<String>, query: String) { state.value = query }

internal fun setProfileKey(state: MutableState<String>, pubkey: String) { state.value = pubkey }

internal fun setTabIndex(state: MutableState<Int>, index: Int) { state.value = index }

internal fun readRefreshCounter(state: MutableState<Int>): Int = state.value

internal fun writeRefreshCounter(state: MutableState<Int>, value: Int) { state.value = value }

internal fun getSearchOptions(state: MutableState<SearchOptions>): SearchOptions = state.value

internal fun setRecentSearches(state: MutableState<List<RecentSearch>>, value: List<RecentSearch>) { state.value = value }

/**
 * scrollToItem is a suspend call, so scrollToStart must run inside a coroutine such as a
 * LaunchedEffect or a scope launch. Index 0 jumps to the first item with no animation.
 */
internal suspend fun scrollToStart(listState: LazyListState) = listState.scrollToItem(0)

internal fun setSelectedPubkey(state: MutableState<String>, pubkey: String) { state.value = pubkey }

internal fun setLoadedChapters(state: MutableState<List<tools.relay.relaytools.data.Chapter>>, chapters: List<tools.relay.relaytools.data.Chapter>) { state.value = chapters }

internal fun setChaptersLoading(state: MutableState<Boolean>, loading: Boolean) { state.value = loading }
