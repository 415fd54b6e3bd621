/*
 * Holds one immutable snapshot of what the relay profile screen shows: the profile, loading flags
 * for initial, older and newer notes, the chosen note view with grouped author notes, search
 * results with their paging flags, a resume stage, and a loading status for each of the notes,
 * topics and replies streams.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.GroupedAuthorNote
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.ui.components.StreamLoadingState
import tools.relay.relaytools.ui.components.StreamLoadingStatus

/**
 * Every field has a default, so RelayProfileUiState() gives no profile, no error, every flag
 * false, the ALL_NOTES view, the IDLE resume stage and all three stream statuses PENDING. Updates
 * go through the data class copy(), which keeps every field not named.
 */
data class RelayProfileUiState(
    val profile: EnhancedRelayProfile? = null,
    val isLoading: Boolean = false,
    val isLoadingOlderNotes: Boolean = false,
    val isLoadingNewerNotes: Boolean = false,
    val isWaitingForProfiles: Boolean = false,
    val showNotesBottomSheet: Boolean = false,
    val errorMessage: String? = null,
    val currentNoteViewType: NoteViewType = NoteViewType.ALL_NOTES,
    val groupedAuthorNotes: List<GroupedAuthorNote> = emptyList(),
    val searchResults: SearchResults? = null,
    val searchQuery: String? = null,
    val isSearchCapped: Boolean = false,
    val isSearching: Boolean = false,
    val searchedRelayHistory: Boolean = false,
    val canLoadMoreSearch: Boolean = false,
    val isLoadingMoreSearch: Boolean = false,
    val searchObserverFallback: Boolean = false,
    val searchLoadMoreLabel: String? = null,
    val resumeStage: ResumeStage = ResumeStage.IDLE,
    val showInitialLoading: Boolean = false,
    val notesLoadingStatus: StreamLoadingStatus = StreamLoadingStatus("Notes", "📝", StreamLoadingState.PENDING),
    val topicsLoadingStatus: StreamLoadingStatus = StreamLoadingStatus("Topics", "📋", StreamLoadingState.PENDING),
    val repliesLoadingStatus: StreamLoadingStatus = StreamLoadingStatus("Replies", "💬", StreamLoadingState.PENDING)
)
