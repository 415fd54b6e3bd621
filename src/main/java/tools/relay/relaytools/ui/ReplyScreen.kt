/*
 * Shows the note being answered and lets the user write a reply, pick extra people with @, choose
 * whether the reply also goes to the mentioned users' inboxes, and send it. Typed text flows out
 * of MentionTextField into both `field` and `text` and out through onContentChange. Sending merges
 * the note's own mentions with the picked ones. Profile requests and the relay preview are
 * refreshed whenever the mentions or the inbox toggle change. Progress and outcome come from
 * replyState and broadcastStatus, which the caller owns.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.ui.components.MentionTextField

/** Answering a note: the note, the text, whom it mentions and where it will be sent. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReplyScreen(
    targetNote: RelayNote,
    mentions: List<String>,
    onContentChange: (String) -> Unit,
    replyState: ReplyUiState,
    broadcastStatus: BroadcastStatus,
    onSend: (String, List<String>, List<MediaAttachment>, Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") relayInfoService: RelayInfoService,
    onBack: () -> Unit,
    onDismissBroadcastStatus: () -> Unit,
    onRetry: () -> Unit,
    onRequestProfiles: (List<String>) -> Unit,
    profiles: Map<String, UserProfile>,
    mentionSearch: (String) -> List<UserProfile>,
    preferNip22Replies: Boolean,
    broadcastPreview: BroadcastPreview,
    onRefreshBroadcastPreview: (String, List<String>, Boolean) -> Unit,
    relayUrl: String,
    modifier: Modifier = Modifier
) {
    // Remembered without keys, so this takes replyState.replyContent only on first composition; a
    // later change to replyState.replyContent does not reset what the user is typing.
    var text by remember { mutableStateOf(replyState.replyContent) }
    // Holds the cursor and selection next to the text; the field's change lambda updates both this
    // and `text`, which Send and the preview read, so the two stay in step.
    var field by remember { mutableStateOf(TextFieldValue(replyState.replyContent)) }
    // A snapshot list handed to MentionTextField for the people picked with @; it is merged into
    // the mention list only when Send is pressed.
    val mentioned = remember { mutableStateListOf<String>() }
    var toMentions by remember { mutableStateOf(true) }
    // Runs again only when mentions or toMentions change; `text` is read at that moment, so typing
    // alone does not refresh the broadcast preview.
    LaunchedEffect(mentions, toMentions) {
        onRequestProfiles(mentions)
        onRefreshBroadcastPreview(text, mentions, toMentions)
    }
    BackScaffold({ Text("Reply") }, onBack, modifier) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(12.dp)) {
            // Without a known profile the author shows as the first 8 characters of the pubkey,
            // e.g. a key beginning "3bf0c63f" shows as "3bf0c63f".
            val author = profiles[targetNote.pubkey]?.displayNameOrName ?: targetNote.pubkey.take(8)
            Text("Replying to $author", style = MaterialTheme.typography.labelLarge)
            Text(targetNote.content, maxLines = 4, style = MaterialTheme.typography.bodySmall)
            // @ offers the people to mention; those picked are tagged with the note's own mentions.
            MentionTextField(
                field, { field = it; text = it.text; onContentChange(it.text) }, mentioned, mentionSearch, { profiles[it] },
                "Your reply", modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
            )
            // The flag only changes this label; onSend does not receive it.
            if (preferNip22Replies) Text("Sent as a NIP-22 comment (kind 1111)", style = MaterialTheme.typography.bodySmall)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(toMentions, { toMentions = it })
                Text("Also send to the mentioned users' inboxes")
            }
            // An empty preview still reads "1 relay(s)", and without a mainRelayUrl the screen's
            // own relayUrl is named.
            Text(
                "Goes to ${broadcastPreview.relays.size.coerceAtLeast(1)} relay(s) starting with ${broadcastPreview.mainRelayUrl ?: relayUrl}",
                style = MaterialTheme.typography.bodySmall
            )
            // Either flag alone shows the bar, so it stays up after submission while the broadcast
            // is still running.
            if (replyState.isSubmitting || broadcastStatus is BroadcastStatus.Broadcasting) LinearProgressIndicator(Modifier.fillMaxWidth())
            replyState.lastResult?.let { result ->
                Text(
                    if (result.success) "Reply sent" else result.errorMessage ?: "Reply failed",
                    color = if (result.success) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                )
            }
            Row(Modifier.padding(top = 8.dp)) {
                // Mentions are deduplicated after the merge, e.g. note mentions [a, b] plus picked
                // [b, c] send [a, b, c]; attachments are always empty. Whitespace-only text cannot
                // be sent, and the button is off while a send is running.
                Button(
                    onClick = { onSend(text.trim(), (mentions + mentioned).distinct(), emptyList(), toMentions) },
                    enabled = text.isNotBlank() && !replyState.isSubmitting
                ) { Text("Send") }
                // Retry appears only while replyState says to show an error.
                if (replyState.showErrorMessage) OutlinedButton(onClick = onRetry, Modifier.padding(start = 8.dp)) { Text("Retry") }
                // OK, which dismisses the broadcast status, appears only once the broadcast has
                // completed.
                if (broadcastStatus is BroadcastStatus.Completed) {
                    OutlinedButton(onClick = onDismissBroadcastStatus, Modifier.padding(start = 8.dp)) { Text("OK") }
                }
            }
        }
    }
}
