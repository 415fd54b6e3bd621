/*
 * Renders a kind 11 topic with its actions, then its kind 1111 comments flattened into one list,
 * each indented by its depth, and ends with a button that reloads comments. Names come from the
 * collected profile map, falling back to the profile carried on each note. Each nullable callback
 * hides its button when null. ReplyCompositionDialog is the small editor used to answer the topic
 * or one comment: it tags only the person being answered and fetches that profile if it is
 * missing.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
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
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.ThreadWithReplies
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.ui.components.NoteAuthorRow
import tools.relay.relaytools.ui.components.RelayAdminController

/** A kind 11 topic and its kind 1111 comments, nested under the comment each one answers. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThreadDetailScreen(
    relayUrl: String,
    threadWithReplies: ThreadWithReplies,
    focusReplyId: String?,
    profiles: StateFlow<Map<String, UserProfile>>?,
    onRequestProfiles: (List<String>) -> Unit,
    reactionCacheVersion: State<Long>,
    imageSettings: RelayImageSettings?,
    replyInProgress: Boolean,
    onBack: () -> Unit,
    onReplyToThread: (Kind11Note) -> Unit,
    onReplyToReply: (Kind1111Reply) -> Unit,
    onReactToReply: (Kind1111Reply) -> Unit,
    onLoadMoreReplies: (Kind11Note) -> Unit,
    onLoadNestedReplies: (Kind1111Reply) -> Unit,
    onDeleteThread: ((Kind11Note) -> Unit)?,
    onDeleteReply: ((Kind1111Reply) -> Unit)?,
    findNote: (String) -> RelayNote?,
    onRefresh: () -> Unit,
    onShareThread: ((Kind11Note) -> Unit)?,
    onReportThread: ((Kind11Note) -> Unit)?,
    adminController: RelayAdminController?,
    userRelayListLookup: (String) -> UserRelayList?,
    onHashtagClick: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Without a profile flow the map is empty, so every name falls back to the note's own
    // authorProfile.
    val profileMap = profiles?.collectAsState()?.value ?: emptyMap()
    // The value is read and discarded so that this composable subscribes to the state; bumping the
    // version recomposes the screen and redraws reactions.
    reactionCacheVersion.value
    val thread = threadWithReplies.thread
    BackScaffold({ Text(thread.title ?: "Topic") }, onBack, modifier) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item(key = "thread") {
                Column(Modifier.padding(12.dp)) {
                    // The author row's click lambda is empty here.
                    NoteAuthorRow(thread.pubkey, profileMap[thread.pubkey] ?: thread.authorProfile, thread.createdAt, imageSettings) { }
                    Text(thread.content, Modifier.padding(vertical = 8.dp))
                    Row {
                        // Replying to the topic is disabled while a reply is in progress; the same
                        // holds for each comment's Reply button.
                        TextButton(onClick = { onReplyToThread(thread) }, enabled = !replyInProgress) { Text("Reply") }
                        // Delete, Share, Report and Ban only appear when their callback or
                        // controller is supplied.
                        onDeleteThread?.let { delete -> TextButton(onClick = { delete(thread) }) { Text("Delete") } }
                        onShareThread?.let { share -> TextButton(onClick = { share(thread) }) { Text("Share") } }
                        onReportThread?.let { report -> TextButton(onClick = { report(thread) }) { Text("Report") } }
                        // Ban passes the topic's id to banEvent with null as its second argument.
                        adminController?.let { admin -> TextButton(onClick = { admin.banEvent(thread.id, null) }) { Text("Ban") } }
                    }
                    // The relay's answer to the ban.
                    adminController?.state?.message?.let { message ->
                        Text(message, color = if (adminController.state.isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
                    }
                }
                HorizontalDivider()
            }
            // The progress bar is its own lazy item, shown only while replies are loading.
            if (threadWithReplies.isLoadingReplies) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            // The count is taken from the flat `replies` list, not from the tree rendered below.
            item { Text("${threadWithReplies.replies.size} comments", Modifier.padding(12.dp), style = MaterialTheme.typography.titleSmall) }
            // Each top-level reply's subtree is flattened parent-first; reply ids are the item
            // keys, and LazyColumn requires unique keys, so each id may appear only once in the
            // tree.
            items(threadWithReplies.threadedReplies.flatMap { it.flatten() }, key = { it.reply.id }) { node ->
                val reply = node.reply
                // The indent grows 16 dp per level from 12 dp, e.g. level 0 starts at 12 dp and
                // level 2 at 44 dp.
                Column(Modifier.padding(start = (12 + 16 * node.level).dp, end = 12.dp, top = 6.dp, bottom = 6.dp)) {
                    NoteAuthorRow(reply.pubkey, profileMap[reply.pubkey] ?: reply.authorProfile, reply.createdAt, imageSettings) { }
                    // The reply named by focusReplyId is drawn in the primary color so it stands
                    // out; the others use onSurface.
                    Text(reply.content, color = if (reply.id == focusReplyId) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface)
                    Row {
                        TextButton(onClick = { onReplyToReply(reply) }, enabled = !replyInProgress) { Text("Reply") }
                        TextButton(onClick = { onReactToReply(reply) }) { Text("Like") }
                        onDeleteReply?.let { delete -> TextButton(onClick = { delete(reply) }) { Text("Delete") } }
                    }
                }
            }
            // This always calls onLoadMoreReplies with the topic, whatever comments are already
            // loaded.
            item { TextButton(onClick = { onLoadMoreReplies(thread) }, modifier = Modifier.padding(8.dp)) { Text("Reload comments") } }
        }
    }
}

/**
 * Pre-order depth-first walk: A with children B (which has child C) and D yields [A, B, C, D];
 * recursion depth equals the nesting depth.
 */
private fun tools.relay.relaytools.data.ThreadedReply.flatten(): List<tools.relay.relaytools.data.ThreadedReply> =
    listOf(this) + children.flatMap { it.flatten() }

/** Writing a comment on a topic, or on one of its comments. */
@Composable
fun ReplyCompositionDialog(
    canSend: Boolean,
    thread: Kind11Note,
    replyTo: Kind1111Reply?,
    onDismiss: () -> Unit,
    onSend: (String, List<String>, List<MediaAttachment>) -> Unit,
    state: ThreadReplyUiState,
    onRetry: () -> Unit,
    profiles: Map<String, UserProfile>,
    onRequestProfiles: (List<String>) -> Unit
) {
    // The draft starts empty each time the dialog enters composition.
    var text by remember { mutableStateOf("") }
    // The person answered is the comment's author, or the topic's author when no comment is given;
    // this pubkey is the only one tagged on send.
    val target = replyTo?.pubkey ?: thread.pubkey
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (replyTo != null) "Reply to ${profiles[target]?.displayNameOrName ?: target.take(8)}" else "Reply to topic") },
        text = {
            Column {
                OutlinedTextField(text, { text = it }, label = { Text("Your reply") }, modifier = Modifier.fillMaxWidth())
                // Shows the error text from the last result, if there is one.
                state.result?.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                if (state.isSubmitting) LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        },
        confirmButton = {
            if (state.submitFailure) {
                // After a failed submit, Retry takes the place of Send and uses the caller's retry
                // logic instead of sending the current text.
                TextButton(onClick = onRetry) { Text("Retry") }
            } else {
                // Sends the trimmed text, tagging only the target, with no attachments; the button
                // needs canSend, non-blank text, and no send in progress.
                TextButton(onClick = { onSend(text.trim(), listOf(target), emptyList()) }, enabled = canSend && text.isNotBlank() && !state.isSubmitting) {
                    Text("Send")
                }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
    // The effect is composed only while the target's profile is missing and is keyed on target, so
    // it asks once per target and drops out of composition once the profile arrives.
    if (profiles[target] == null) androidx.compose.runtime.LaunchedEffect(target) { onRequestProfiles(listOf(target)) }
}
