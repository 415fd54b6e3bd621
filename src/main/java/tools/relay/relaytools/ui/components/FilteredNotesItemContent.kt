/*
 * Renders one row of a filtered notes lazy list. It picks the note by index and shows a
 * NotificationCard for zap or reaction notes in the notifications view, or an EnhancedNoteCard
 * otherwise. A divider follows either card. Callbacks, lookups, maps and decryption state are
 * fixed at construction and handed to the chosen card. One instance serves every index of the
 * list.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import tools.relay.relaytools.data.NotificationType
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.RelayInfoService

/**
 * Content lambda for rendering a single item in the filtered notes LazyColumn.
 */
internal class FilteredNotesItemContent(
    private val items: List<RelayNote>,
    private val isNotificationsView: Boolean,
    private val onNoteClick: (RelayNote) -> Unit,
    private val onUserProfileClick: (String) -> Unit,
    private val onZapClick: (RelayNote) -> Unit,
    private val onZapReply: (RelayNote, String, String) -> Unit,
    private val profilesMap: Map<String, UserProfile>,
    private val profileLookup: (String) -> UserProfile?,
    private val imageSettings: RelayImageSettings?,
    private val onRequestProfiles: (List<String>) -> Unit,
    private val onRevealPrivateZap: (RelayNote) -> Unit,
    private val decryptingNoteId: String?,
    private val decryptedPrivateZaps: Map<String, RevealedPrivateZap>,
    private val quotedNoteLookup: (String) -> RelayNote?,
    private val relayInfoService: RelayInfoService?,
    private val relayUrl: String,
    private val onQuotedNotesFetched: ((List<RelayNote>) -> Unit)?
) {
    /**
     * Called once per list position with the lazy item scope and the index of the row being
     * composed.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index is read against the list captured at construction, so the LazyColumn's item
        // count must come from this same list or an out-of-range index throws.
        val note = items[index]

        // Only ZAP and REACTION notes get the notification layout, and only in the notifications
        // view; every other type, and every note outside that view, falls through to
        // EnhancedNoteCard.
        if (isNotificationsView && (note.getNotificationType() == NotificationType.ZAP || note.getNotificationType() == NotificationType.REACTION)) {
            // This branch alone receives zap-reply, private-zap reveal and decryption state, and
            // it gets onNoteClick unwrapped so the card supplies the note itself.
            NotificationCard(
                note = note,
                onNoteClick = onNoteClick,
                onUserProfileClick = onUserProfileClick,
                onZapClick = onZapClick,
                onZapReply = onZapReply,
                profilesMap = profilesMap,
                profileLookup = profileLookup,
                imageSettings = imageSettings,
                onRequestProfiles = onRequestProfiles,
                onRevealPrivateZap = onRevealPrivateZap,
                decryptingNoteId = decryptingNoteId,
                decryptedPrivateZaps = decryptedPrivateZaps,
                quotedNoteLookup = quotedNoteLookup,
                relayInfoService = relayInfoService,
                relayUrl = relayUrl,
                onQuotedNotesFetched = onQuotedNotesFetched
            )
        } else {
            // Here the click callback takes no argument, so the current note is bound in a lambda;
            // zap-reply and private-zap parameters are not passed.
            EnhancedNoteCard(
                note = note,
                onNoteClick = { onNoteClick(note) },
                profilesMap = profilesMap,
                profileLookup = profileLookup,
                imageSettings = imageSettings,
                onRequestProfiles = onRequestProfiles,
                onUserProfileClick = onUserProfileClick,
                onZapClick = onZapClick,
                quotedNoteLookup = quotedNoteLookup,
                relayInfoService = relayInfoService,
                onQuotedNotesFetched = onQuotedNotesFetched,
                relayUrl = relayUrl
            )
        }

        // Drawn after either card, so every row, including the last, ends with a half-transparent
        // divider inset 12dp on each side.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
        )
    }
}
