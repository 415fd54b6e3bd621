/*
 * Draws one row of a threaded note list, with every input held as a constructor field so the item
 * callback passes only an index. For the row flagged as the current note, it first shows a card
 * for each missing parent. It then shows the note, shrunk by its distance from the current index,
 * and last the action buttons. Zoom comes from a State that is read during composition, and the
 * advanced-sheet button writes to a MutableState that the caller shares.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile

internal class ThreadedNoteItemContent(
    private val items: List<ThreadedNote>,
    private val missingParentIds: List<String>,
    private val thread: NoteThread,
    private val currentNoteIndex: Int,
    private val unifiedProfiles: Map<String, UserProfile>,
    private val imageSettings: RelayImageSettings,
    private val onNoteClick: (RelayNote) -> Unit,
    private val onUserProfileClick: (String) -> Unit,
    private val quotedNoteLookup: (String) -> RelayNote?,
    private val quotedNoteFetchState: (String) -> String?,
    private val onFetchQuotedNoteFromMain: (String) -> Unit,
    private val onFetchQuotedNoteFromCache: (String) -> Unit,
    private val onReplyToNote: ((RelayNote, String) -> Unit)?,
    private val note: RelayNote,
    private val onQuoteNote: ((RelayNote) -> Unit)?,
    private val onZapClick: ((RelayNote) -> Unit)?,
    private val cacheRelaysAvailable: Boolean,
    private val onLoadFromCacheRelays: (() -> Unit)?,
    private val onReconstructThread: (() -> Unit)?,
    private val reconstructionComplete: NoteDetailViewModel.ReconstructionComplete?,
    private val cacheFetchComplete: NoteDetailViewModel.CacheFetchComplete?,
    private val zoomFactorDelegate: State<Float>,
    private val showAdvancedSheetDelegate: MutableState<Boolean>,
) {
    /**
     * index must lie within items, because items[index] is read with no bounds check.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val threadedNote = items[index]

        // Missing-parent cards appear only on the current note's row and only after parent loading
        // has stopped, one card per id in list order.
        if (threadedNote.isCurrentNote && missingParentIds.isNotEmpty() && !thread.isLoadingParents) {
            missingParentIds.forEach { parentId ->
                MissingParentNoteCard(
                    parentId = parentId,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                )
            }
        }

        // For example, index 5 with currentNoteIndex 3 gives a distance of 2.
        val distanceFromCurrent = kotlin.math.abs(index - currentNoteIndex)
        // The isCurrentNote flag wins over distance, so the current row stays at 1.0 even if
        // currentNoteIndex points elsewhere. Distance 1 gives 0.95, distance 2 gives 0.9 (index 5
        // against 3), and anything farther gives 0.85.
        val scaleFactor = when {
            threadedNote.isCurrentNote -> 1.0f
            distanceFromCurrent <= 1 -> 0.95f
            distanceFromCurrent <= 2 -> 0.9f
            else -> 0.85f
        }

        // Reading the delegate here subscribes this row to zoom changes, so rows recompose when
        // the zoom value changes.
        val zoomFactor by zoomFactorDelegate

        // fetchUserProfile only looks up the profiles already in unifiedProfiles and starts no
        // request.
        DynamicThreadedNoteItem(
            threadedNote = threadedNote,
            zoomFactor = zoomFactor,
            scaleFactor = scaleFactor,
            unifiedProfiles = unifiedProfiles,
            fetchUserProfile = { pubkey: String -> unifiedProfiles[pubkey] },
            uploadSettings = imageSettings,
            onNoteClick = onNoteClick,
            onUserProfileClick = onUserProfileClick,
            quotedNoteLookup = quotedNoteLookup,
            quotedNoteFetchState = quotedNoteFetchState,
            onFetchQuotedNoteFromMain = onFetchQuotedNoteFromMain,
            onFetchQuotedNoteFromCache = onFetchQuotedNoteFromCache,
        )

        // The buttons use the note constructor field, not threadedNote, so every action targets
        // that note whichever row is current.
        if (threadedNote.isCurrentNote) {
            // A present handler is wrapped in a closure bound to note, and reply passes an empty
            // string as its second argument; an absent one becomes null. Cache loading is offered
            // only when cacheRelaysAvailable is true, and reconstruction is withheld while parents
            // or replies are loading.
            ModernActionButtons(
                onReply = if (onReplyToNote != null) {
                    { onReplyToNote(note, "") }
                } else {
                    null
                },
                onQuote = if (onQuoteNote != null) {
                    { onQuoteNote(note) }
                } else {
                    null
                },
                onZap = if (onZapClick != null) {
                    { onZapClick(note) }
                } else {
                    null
                },
                onLoadFromCacheRelays = if (cacheRelaysAvailable) onLoadFromCacheRelays else null,
                onReconstructThread = if (onReconstructThread != null && !thread.isLoadingParents && !thread.isLoadingReplies) onReconstructThread else null,
                reconstructionComplete = reconstructionComplete,
                cacheFetchComplete = cacheFetchComplete,
                isLoadingThread = thread.isLoadingParents,
                onAdvanced = { showAdvancedSheetDelegate.value = true },
                modifier = Modifier.padding(vertical = 8.dp),
            )
        }
    }
}
