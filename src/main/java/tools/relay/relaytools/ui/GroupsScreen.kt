/*
 * Compose screens for NIP-29 groups: a list of the relay's groups and the chat of one group. Both
 * render only what they are given and report every action through callbacks, leaving fetching,
 * signing and sending to the caller. The chat keeps only the draft text, the reply target and its
 * scroll position as local state. It asks for author profiles whenever the message count changes
 * and keeps the view on the newest message.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.GroupChatMessage
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.blossom.MediaAttachment

/** The relay's NIP-29 groups, with a mark on those that have unread messages. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupsScreen(
    groups: List<Nip29Group>,
    onBack: () -> Unit,
    onGroupClick: (Nip29Group) -> Unit,
    onCreateGroup: (() -> Unit)?,
    unreadCounts: Map<String, Int>,
    listState: LazyListState,
    modifier: Modifier = Modifier
) {
    // The New group action appears only when onCreateGroup is non-null, so passing null hides
    // group creation.
    BackScaffold({ Text("Groups") }, onBack, modifier, actions = { onCreateGroup?.let { TextButton(onClick = it) { Text("New group") } } }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), state = listState) {
            if (groups.isEmpty()) item { Text("This relay has no groups.", Modifier.padding(16.dp)) }
            items(groups, key = { it.groupId }) { group ->
                Row(Modifier.fillMaxWidth().clickable { onGroupClick(group) }.padding(16.dp)) {
                    Column(Modifier.weight(1f)) {
                        // A group with no name falls back to its id, the same fallback the chat
                        // title uses.
                        Text(group.name ?: group.groupId, style = MaterialTheme.typography.titleMedium)
                        group.about?.let { Text(it, maxLines = 2, style = MaterialTheme.typography.bodySmall) }
                    }
                    // A group missing from unreadCounts counts as 0, so only a positive count
                    // shows the mark. The number itself is never shown.
                    if ((unreadCounts[group.groupId] ?: 0) > 0) Text("new", color = MaterialTheme.colorScheme.primary)
                }
                HorizontalDivider()
            }
        }
    }
}

/** A group's chat (kind 9): messages oldest first, the composer, and the group's actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupChatScreen(
    state: GroupChatUiState,
    onSend: (String) -> Unit,
    onReact: (GroupChatMessage) -> Unit,
    onDelete: (GroupChatMessage) -> Unit,
    onProfileClick: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") imageSettings: RelayImageSettings?,
    onBack: () -> Unit,
    onRequestProfiles: (List<String>) -> Unit,
    onReply: (String, GroupChatMessage) -> Unit,
    onJoin: () -> Unit,
    onLoadOlder: () -> Unit,
    onShowInfo: () -> Unit,
    onReport: (String) -> Unit,
    isFavorite: Boolean,
    onToggleFavorite: () -> Unit,
    canPost: Boolean,
    @Suppress("UNUSED_PARAMETER") relayInfoService: RelayInfoService,
    onPreview: (String, List<String>, List<MediaAttachment>) -> Unit,
    modifier: Modifier = Modifier,
    onLeave: (() -> Unit)? = null,
    profileFor: (String) -> UserProfile? = { null }
) {
    val group = state.group
    var text by remember { mutableStateOf("") }
    var replyTo by remember { mutableStateOf<GroupChatMessage?>(null) }
    val listState = rememberLazyListState()
    // Keyed on the message count, this fires when the screen first shows and again whenever the
    // count changes. Each time it passes every distinct author, including those already requested.
    LaunchedEffect(state.messages.size) {
        onRequestProfiles(state.messages.map { it.pubkey }.distinct())
    }
    // Item 0 is the Load older button, so index messages.size is the newest message: with 3
    // messages the items are 0 to 3, and scrolling to 3 shows the last one. Keying on the last id
    // and isLoading scrolls again when a message arrives at the end or loading changes. Older
    // messages added at the front leave the last id the same, so they don't trigger a scroll.
    LaunchedEffect(state.messages.lastOrNull()?.id, state.isLoading) {
        if (state.messages.isNotEmpty()) listState.scrollToItem(state.messages.size)
    }
    BackScaffold(
        { Text(group?.name ?: group?.groupId ?: "Group") }, onBack, modifier,
        actions = {
            if (group != null && group.membership != tools.relay.relaytools.data.GroupMembership.MEMBER) {
                TextButton(onClick = onJoin) { Text("Join group") }
            } else if (onLeave != null) {
                TextButton(onClick = onLeave) { Text("Leave") }
            }
            TextButton(onClick = onToggleFavorite) { Text(if (isFavorite) "Unfavorite" else "Favorite") }
            TextButton(onClick = onShowInfo) { Text("Info") }
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            if (state.isLoading || state.isLoadingOlder) LinearProgressIndicator(Modifier.fillMaxWidth())
            (state.loadError ?: state.errorMessage)?.let { Text(it, Modifier.padding(8.dp), color = MaterialTheme.colorScheme.error) }
            LazyColumn(Modifier.weight(1f), state = listState) {
                item { TextButton(onClick = onLoadOlder) { Text("Load older") } }
                items(state.messages, key = { it.id }) { message ->
                    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
                        Text(
                            (message.authorProfile ?: profileFor(message.pubkey))?.displayNameOrName ?: message.pubkey.take(8),
                            Modifier.clickable { onProfileClick(message.pubkey) }, style = MaterialTheme.typography.labelMedium
                        )
                        Text(message.content)
                        Row {
                            TextButton(onClick = { replyTo = message }) { Text("Reply") }
                            TextButton(onClick = { onReact(message) }) { Text("Like") }
                            TextButton(onClick = { onReport(message.id) }) { Text("Report") }
                            if (message.isMine) TextButton(onClick = { onDelete(message) }) { Text("Delete") }
                        }
                    }
                }
            }
            // Without canPost the reply bar and the composer are left out entirely, so a pending
            // replyTo is neither shown nor sent.
            if (canPost) {
                replyTo?.let { target ->
                    Row(Modifier.padding(horizontal = 12.dp)) {
                        Text("Replying to: " + target.content.take(40), Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                        TextButton(onClick = { replyTo = null }) { Text("Cancel") }
                    }
                }
                Row(Modifier.padding(8.dp)) {
                    // Every keystroke calls onPreview with the full text and with empty tag and
                    // attachment lists.
                    OutlinedTextField(text, { text = it; onPreview(it, emptyList(), emptyList()) }, label = { Text("Message") }, modifier = Modifier.weight(1f))
                    // Send is disabled for a blank draft and while state.isSending. replyTo is
                    // copied to a local first so the chosen target stays fixed while the state is
                    // cleared below. With a target, the trimmed text goes to onReply; otherwise it
                    // goes to onSend. The draft and the reply target are cleared as soon as the
                    // callback returns.
                    TextButton(
                        enabled = text.isNotBlank() && !state.isSending,
                        onClick = {
                            val target = replyTo
                            if (target != null) onReply(text.trim(), target) else onSend(text.trim())
                            text = ""
                            replyTo = null
                        }
                    ) { Text("Send") }
                }
            }
        }
    }
}
