/*
 * Builds the per-index item lambda for a LazyColumn over article segments, rendering a padded
 * markdown body or a padded quoted-note box depending on the segment type. A quoted note is
 * resolved first from the inline map, then from quotedNoteLookup. If neither has it, the two
 * snapshot sets pick a failed, loading or not-available placeholder. Because these state
 * collections are read during composition, the item recomposes when a note arrives or a fetch
 * state changes.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.ui.components.QuotedNoteCard
import tools.relay.relaytools.ui.components.QuotedNoteCardLoading
import tools.relay.relaytools.ui.components.QuotedNoteFetchState
import tools.relay.relaytools.ui.components.QuotedNoteNotAvailable

/** LazyColumn item content for parsed article body segments - markdown and inline quoted notes. */
internal fun ArticleSegmentItem(
    items: List<ArticleSegment>,
    profileLookup: (String) -> UserProfile?,
    onRequestProfiles: (List<String>) -> Unit,
    inlineQuotedNotes: SnapshotStateMap<String, RelayNote>,
    quotedNoteLookup: (String) -> RelayNote?,
    selectedUserPubkeyState: MutableState<String?>,
    imageSettings: RelayImageSettings?,
    onQuotedNoteClick: (RelayNote) -> Unit,
    inlineQuotedFailed: SnapshotStateSet<String>,
    inlineQuotedAttempted: SnapshotStateSet<String>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val segment = items[index]
    when (segment) {
        is ArticleSegment.Markdown -> {
            // Keyed on onRequestProfiles, so the same handler instance is reused across
            // recompositions until that callback changes.
            val mentionHandler = remember(onRequestProfiles) {
                ArticleMentionHandler(onRequestProfiles, selectedUserPubkeyState)
            }
            ArticleBody(
                markdown = segment.text,
                profileLookup = profileLookup,
                onRequestProfiles = onRequestProfiles,
                onMentionClick = mentionHandler,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
        is ArticleSegment.QuotedNote -> {
            // The inline map takes priority, and quotedNoteLookup runs only when the map has no
            // entry for this event id.
            val note = inlineQuotedNotes[segment.eventId]
                ?: quotedNoteLookup(segment.eventId)
            Box(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                if (note != null) {
                    // A profile from profileLookup is preferred; note.authorProfile is used only
                    // when the lookup returns null.
                    QuotedNoteCard(
                        note = note,
                        profile = profileLookup(note.pubkey) ?: note.authorProfile,
                        settings = imageSettings,
                        onClick = remember(onQuotedNoteClick, note) {
                            // Keyed on both the callback and the note, so a different resolved
                            // note gets a fresh click handler.
                            ArticleQuotedNoteClick(onQuotedNoteClick, note)
                        },
                        onAuthorClick = remember(onRequestProfiles) {
                            ArticleQuotedProfileRequest(onRequestProfiles, selectedUserPubkeyState)
                        },
                    )
                } else if (segment.eventId in inlineQuotedFailed) {
                    // The failed check comes before the attempted check, so an id present in both
                    // sets shows as failed rather than loading.
                    QuotedNoteNotAvailable(
                        id = segment.eventId,
                        state = QuotedNoteFetchState.FAILED_ALL,
                    )
                } else if (segment.eventId in inlineQuotedAttempted) {
                    // This id was attempted but is neither resolved nor failed, so the fetch is
                    // shown as still in progress.
                    QuotedNoteCardLoading()
                } else {
                    // This id was never attempted, so it is shown as not available with the
                    // component's default state.
                    QuotedNoteNotAvailable(id = segment.eventId)
                }
            }
        }
    }
}
