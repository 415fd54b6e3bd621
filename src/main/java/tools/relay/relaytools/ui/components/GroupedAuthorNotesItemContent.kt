/*
 * Renders one grouped-author row of a lazy list. The instance holds the list, the callbacks, the
 * profile maps and a set of expanded author pubkeys shared by every row, and invoke runs once per
 * index. It reads the row's expansion from that shared set, builds a toggle callback and hands
 * everything to GroupedAuthorCard. Each row, the last one included, ends with a divider.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import tools.relay.relaytools.data.GroupedAuthorNote
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.UserProfile

/**
 * expandedAuthors is the one set that every row reads and passes to toggleAuthorExpansion;
 * profilesMap and profileCache go to the card unchanged.
 */
internal class GroupedAuthorNotesItemContent(
    private val items: List<GroupedAuthorNote>,
    private val onNoteClick: (GroupedAuthorNote) -> Unit,
    private val onZapClick: (GroupedAuthorNote) -> Unit,
    private val profilesMap: Map<String, UserProfile?>,
    private val profileLookup: (String) -> UserProfile?,
    private val imageSettings: RelayImageSettings?,
    private val onRequestProfiles: (Set<String>) -> Unit,
    private val onUserProfileClick: (String) -> Unit,
    private val profileCache: Map<String, UserProfile?>,
    private val expandedAuthors: MutableState<Set<String>>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the list given to the lazy
        // list must be this same items.
        val groupedNote = items[index]

        // Check if this user is expanded
        val isExpanded = expandedAuthors.value.contains(groupedNote.authorPubkey)

        // Remember the toggle callback per expansion state and note
        val onToggle = remember(isExpanded, groupedNote) {
            { toggleAuthorExpansion(groupedNote.authorPubkey, expandedAuthors, isExpanded) }
        }

                    // Reading expandedAuthors.value during composition makes this row recompose
                    // when the set changes. onToggle is remembered per isExpanded and note, so the
                    // card never keeps a callback with a stale expansion flag.
                    GroupedAuthorCard(
                        groupedNote = groupedNote,
                        isExpanded = isExpanded,
                        onToggleExpansion = onToggle,
                        onNoteClick = onNoteClick,
                        onZapClick = onZapClick,
                        profilesMap = profilesMap,
                        profileLookup = profileLookup,
                        imageSettings = imageSettings,
            onRequestProfiles = onRequestProfiles,
            onUserProfileClick = onUserProfileClick,
            profileCache = profileCache
        )

        // Divider between groups
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
        )
    }
}
