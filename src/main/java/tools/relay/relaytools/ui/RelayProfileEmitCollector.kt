package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.service.MissingNotePrefetcher
import tools.relay.relaytools.ui.components.StreamLoadingState
import tools.relay.relaytools.utils.NoteViewUtils

/**
 * Realtime profile-stream collector, hoisted out of [RelayProfileViewModel]. Merges each
 * incoming relay profile emission into the previously shown profile of the same relay
 * (keeping notes and sub-list entries the new emission lacks), keeps locally-published notes
 * the relay has not echoed back yet, and prefetches missing references for the merged notes.
 */
internal class RelayProfileEmitCollector(
    private val viewModel: RelayProfileViewModel
) : FlowCollector<EnhancedRelayProfile> {

    /**
     * Reads the shown profile before any state update, so the merge compares against what the user
     * currently sees.
     */
    override suspend fun emit(profile: EnhancedRelayProfile) {
        val previousProfile = viewModel._uiState.value.profile
        // Only during the first load do stream statuses move to LOADING; sections with nothing
        // emitted get a null state.
        if (viewModel._uiState.value.showInitialLoading) {
            viewModel.updateStreamLoadingStatus(
                notesState = if (profile.notes.isNotEmpty()) StreamLoadingState.LOADING else null,
                notesCount = profile.notes.size,
                topicsState = if (profile.topics.isNotEmpty()) StreamLoadingState.LOADING else null,
                topicsCount = profile.topics.size,
                repliesState = StreamLoadingState.LOADING
            )
        }

        // Merge newly emitted sections with what was already shown for this relay.
        val mergedProfile =
            if (previousProfile == null || previousProfile.url != profile.url) {
                // First emission or a different relay.
                viewModel.pendingOwnNotes.clear()
                // A new relay or a first emission replaces everything, and pending own notes are
                // cleared so they cannot leak into another relay's feed.
                profile
            } else {
                // When the previous snapshot had more notes, carry them forward and add any
                // newly fetched notes that aren't already displayed.
                val preservePrevious = previousProfile.notes.size > profile.notes.size

                // Previous notes are kept only when the new emission is smaller; an equal or
                // larger emission replaces the list outright, so notes it lacks are dropped.
                var mergedNotes =
                    if (preservePrevious) {
                        unionById(
                            existing = previousProfile.notes,
                            incoming = profile.notes,
                            idOf = { it.id },
                            createdAtOf = { it.createdAt },
                        )
                    } else {
                        profile.notes
                    }

                // Preserve locally-published notes that the relay doesn't echo back
                // in its query results. Only clean up pending notes that ARE echoed
                // back, then re-inject only those still missing.
                if (viewModel.pendingOwnNotes.isNotEmpty()) {
                    // Remove from pending only notes that the relay has echoed back.
                    for (note in profile.notes) {
                        // Removal uses the raw emission rather than the merged list, so only a
                        // real echo from the relay retires a pending note.
                        viewModel.pendingOwnNotes.remove(note.id)
                    }
                    // Inject remaining un-echoed pending notes.
                    val missingNotes = viewModel.pendingOwnNotes.values.filter { pending ->
                        mergedNotes.none { it.id == pending.id }
                    }
                    // Re-sorts only when something is injected, keeping the list newest first;
                    // e.g. pending note at 300 joins 500,100 as 500,300,100.
                    if (missingNotes.isNotEmpty()) {
                        mergedNotes = (mergedNotes + missingNotes)
                            .sortedByDescending { it.createdAt }
                    }
                }

                // Sub-lists always union with the previous ones, unlike notes; groups are replaced
                // unless the emission has none.
                profile.copy(
                    notes = mergedNotes,
                    topics = unionById(
                        existing = previousProfile.topics,
                        incoming = profile.topics,
                        idOf = { it.id },
                        createdAtOf = { it.createdAt },
                    ),
                    books = unionById(
                        existing = previousProfile.books,
                        incoming = profile.books,
                        idOf = { it.id },
                        createdAtOf = { it.createdAt },
                    ),
                    articles = unionById(
                        existing = previousProfile.articles,
                        incoming = profile.articles,
                        idOf = { it.id },
                        createdAtOf = { it.createdAt },
                    ),
                    media = unionById(
                        existing = previousProfile.media,
                        incoming = profile.media,
                        idOf = { it.addressableId ?: it.id },
                        createdAtOf = { it.createdAt },
                    ),
                    groups = if (profile.groups.isEmpty()) previousProfile.groups else profile.groups,
                )
            }

        // Regrouping is skipped outside the author view, so stored groups can lag behind the notes
        // until that view is chosen again.
        val groupedAuthorNotes = if (viewModel._uiState.value.currentNoteViewType == NoteViewType.GROUPED_BY_AUTHOR) {
            NoteViewUtils.groupNotesByAuthor(mergedProfile.notes)
        } else {
            viewModel._uiState.value.groupedAuthorNotes
        }

        // Marks every section COMPLETE after the first merged emission; later emissions skip this
        // because showInitialLoading becomes false below.
        if (viewModel._uiState.value.showInitialLoading) {
            viewModel.updateStreamLoadingStatus(
                notesState = StreamLoadingState.COMPLETE,
                notesCount = mergedProfile.notes.size,
                topicsState = StreamLoadingState.COMPLETE,
                topicsCount = mergedProfile.topics.size,
                repliesState = StreamLoadingState.COMPLETE
            )
        }

        // Clears any earlier error, since a successful emission means the stream is working again.
        viewModel._uiState.value = viewModel._uiState.value.copy(
            profile = mergedProfile,
            isLoading = false,
            showInitialLoading = false,
            errorMessage = null,
            groupedAuthorNotes = groupedAuthorNotes
        )

        // Prefetch missing referenced notes for whatever notes we have.
        viewModel.prefetchMissingRefsForNotes(
            notes = mergedProfile.notes,
            priority = MissingNotePrefetcher.Priority.BULK_FEED,
        )
    }

    /**
     * Keeps existing items first on id clashes, so an incoming copy with the same id never
     * replaces the shown one.
     */
    private fun <T> unionById(
        existing: List<T>,
        incoming: List<T>,
        idOf: (T) -> String,
        createdAtOf: (T) -> Long
    ): List<T> {
        // Empty inputs return the other list unchanged and unsorted.
        if (incoming.isEmpty()) return existing
        if (existing.isEmpty()) return incoming

        val seen = existing.asSequence().map(idOf).toSet()
        val newOnes = ArrayList<T>()
        for (item in incoming) {
            if (idOf(item) !in seen) newOnes.add(item)
        }
        // No new ids means the existing list and its order are returned as is; sorting happens
        // only when something is added.
        if (newOnes.isEmpty()) return existing
        // The sort is stable, so items with equal createdAt keep existing-before-incoming order.
        return (existing + newOnes).sortedByDescending(createdAtOf)
    }
}
