/*
 * Renders one lazy-list chat row: system messages become a SystemMessageRow with the subject's
 * profile, and others become a MessageBubble carrying the author profile, the quoted message found
 * in state.messages, and a delete action.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tools.relay.relaytools.data.GroupChatMessage
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.UserProfile

@Composable
fun LazyItemScope.GroupChatItemContent(
    i: Int,
    groupChatMessages: List<GroupChatMessage>,
    groupChatProfileLookup: (String) -> UserProfile?,
    onRequestProfiles: (Set<String>) -> Unit,
    onOpenProfile: (String) -> Unit,
    relayImageSettings: RelayImageSettings,
    selectedGroup: Nip29Group,
    onDeleteGroupMessage: ((String) -> Unit)?,
    state: GroupChatUiState,
) {
    // Indexes directly, so i must lie within groupChatMessages' bounds or this throws.
    val ittem = groupChatMessages[i]
    if (ittem.isSystem()) {
        SystemMessageRow(
            message = ittem,
            target = ittem.subjectPubkey?.let { groupChatProfileLookup(it) }
        )
    } else {
        // The profile embedded in the message wins, and the lookup is consulted only when it is
        // null.
        val pub = ittem.authorProfile ?: groupChatProfileLookup(ittem.pubkey)
        // Reply lookup is a linear scan of state.messages by id, so a quoted message that is not
        // loaded there yields null.
        MessageBubble(
            message = ittem,
            authorProfile = pub,
            repliedTo = ittem.quotedEventId?.let { quotedId ->
                state.messages.find { it.id == quotedId }
            },
            resolveProfile = groupChatProfileLookup,
            onRequestProfiles = onRequestProfiles,
            onOpenProfile = onOpenProfile,
            relayImageSettings = relayImageSettings,
            // Only admins get a delete action on messages
            onDelete = if (selectedGroup.isAdmin && onDeleteGroupMessage != null) {
                { onDeleteGroupMessage(ittem.id) }
            } else null
        )
    }

}
