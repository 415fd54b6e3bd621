/*
 * Renders the note composer: a text field that tracks mentions, an optional quoted note, file
 * attachments uploaded through an AttachmentController, a broadcast-target switch with a relay
 * preview, and cards for broadcast progress and the submit result. Text, cursor, mentioned pubkeys
 * and the pending audio choice live in remembered Compose state inside ComposeNoteScreen.
 * Publishing, preview resolution and result flags belong to the caller and reach the screen
 * through callbacks and the composeState, broadcastStatus and broadcastPreview parameters. When an
 * upload reaches Done, its URL is spliced into the text at the cursor, except that for audio the
 * user first chooses between inserting it and publishing it as its own post.
 * BroadcastPreviewSection turns a BroadcastPreview into a relay count label and a list of at most
 * twelve relays, with the main relay marked.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bririria.quartz.nip01Core.relay.normalizer.RelayUrlNormalizer
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NPub
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.blossom.AttachState
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.ui.attach.AttachmentController
import tools.relay.relaytools.ui.attach.AttachmentSheet
import tools.relay.relaytools.ui.components.MentionTextField
import tools.relay.relaytools.ui.components.QuotedNoteCard

/**
 * Compose screen for creating Nostr notes with mention autocomplete functionality.
 *
 * @param onProfileLookup Looks up a [UserProfile] for a pubkey, if available
 * @param composeState Current compose state
 * @param broadcastStatus Broadcast status for multi-relay publishing
 * @param onSubmit Callback when the note is submitted - note text, mentionedPubkeys, broadcast toggle, and selected attachments
 * @param onPublishAudioPost Callback to publish an uploaded audio file as its own post
 * @param onNavigateBack Callback when user wants to go back
 * @param onClearComposeState Callback to clear compose state messages
 * @param onDismissBroadcastStatus Callback to dismiss broadcast status
 * @param modifier Modifier for the screen
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeNoteScreen(
    onProfileLookup: (String) -> UserProfile? = { null },
    composeState: ComposeNoteUiState? = null,
    broadcastStatus: BroadcastStatus? = null,
    onSubmit: (String, List<String>, Boolean, List<MediaAttachment>) -> Unit,
    service: RelayInfoService? = null,
    onPublishAudioPost: ((MediaAttachment) -> Unit)? = null,
    onNavigateBack: () -> Unit,
    onClearComposeState: (() -> Unit)? = null,
    onDismissBroadcastStatus: (() -> Unit)? = null,
    onMentionUsers: ((List<String>) -> Unit)? = null,
    profiles: Map<String, UserProfile> = emptyMap(),
    currentRelayUrl: String? = null,
    mentionSearch: ((String) -> List<UserProfile>)? = null,
    broadcastPreview: BroadcastPreview? = null,
    onRefreshBroadcastPreview: ((String, List<String>, Boolean) -> Unit)? = null,
    note: RelayNote? = null,
    relayImageSettings: RelayImageSettings? = null,
    modifier: Modifier = Modifier
) {
    // Holds both the text and the selection, because mention insertion and URL insertion both
    // splice at the cursor and then move it past the inserted text.
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    // Starts on, so by default the note goes to the current relay, the user's write relays and the
    // mentioned users' relays. Turning it off limits the send to the current relay; the value is
    // passed to onSubmit and to the preview refresh.
    var broadcastToOwnRelays by remember { mutableStateOf(true) }
    var showMentionDropdown by remember { mutableStateOf(false) }
    // Candidate profiles for the overlay at the bottom of the screen, which shows at most the
    // first five of them.
    val mentionSuggestions by remember { mutableStateOf<List<UserProfile>>(emptyList()) }
    var mentionQuery by remember { mutableStateOf("") }
    // Start offset of the mention being replaced; selectMention keeps the text before this index
    // and drops everything from here up to the cursor.
    var mentionAtIndex by remember { mutableIntStateOf(-1) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // A snapshot list, so the composables and effects that read it see its changes.
    // MentionTextField receives the same instance, and selectMention adds to it. The preview
    // effect and the Post button read it.
    val mentionedPubkeys = remember { mutableStateListOf<String>() }
    val context = LocalContext.current
    // Scope tied to this composition; the attachment controller runs its upload work in it, so
    // that work is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // File attachments
    val attachmentController = remember(service) {
        // Exists only when a service is supplied, and is rebuilt only when the service instance
        // changes. With no service, the attach button and the upload sheet are not shown.
        service?.let { AttachmentController(context, it, coroutineScope) }
    }
    // Without a controller, this falls back to a local flow that nothing updates, so the state
    // stays Idle and the upload effect below never inserts anything.
    val attachState by (attachmentController?.state ?: MutableStateFlow<AttachState>(AttachState.Idle)).collectAsState()
    // Set when the user taps attach while the controller reports no configured servers. Cleared by
    // either of the dialog's dismiss paths.
    var showNoServerDialog by remember { mutableStateOf(false) }
    var showAttachOptions by remember { mutableStateOf(false) }

    // Uploaded audio attachment waiting for the user to choose how to use it.
    var pendingAudioChoice by remember { mutableStateOf<MediaAttachment?>(null) }

    // Photo picker restricted by the request passed at launch. A cancelled pick returns null,
    // which is ignored, so only a chosen Uri reaches onPicked.
    val mediaLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> if (uri != null) attachmentController?.onPicked(uri) }
    val fileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri -> if (uri != null) attachmentController?.onPicked(uri) }

    // Replaces the text between the mention start and the cursor with the selected user's mention.
    fun selectMention(profile: UserProfile) {
        // Example: text "hi @al" with mentionAtIndex 3 and the cursor at 6 gives before "hi " and
        // after "". The typed "@al" is then dropped and the mention takes its place.
        val text = textFieldValue.text
        val before = text.substring(0, mentionAtIndex)
        val after = text.substring(textFieldValue.selection.start)
        // Inserts a nostr: npub reference when the pubkey encodes. If encoding throws, it falls
        // back to "@" plus the display name, or the first eight pubkey characters, so selection
        // still succeeds.
        val mentionText = try {
            "nostr:" + NPub.create(profile.pubkey)
        } catch (e: Exception) {
            Log.w("ComposeNoteScreen", "\u26A0\uFE0F Failed to encode npub for ${profile.pubkey.take(8)}, falling back to @name", e)
            "@" + (profile.displayNameOrName ?: profile.pubkey.take(8))
        }
        // A trailing space is added so the user can keep typing. The cursor therefore lands one
        // character after the mention: 3 + mention length + 1 in the example above.
        val newText = before + mentionText + " " + after
        val cursor = before.length + mentionText.length + 1
        textFieldValue = TextFieldValue(newText, TextRange(cursor))
        // Guards against duplicates, so each pubkey is passed to onSubmit and the preview at most
        // once, however often it is mentioned.
        if (!mentionedPubkeys.contains(profile.pubkey)) {
            mentionedPubkeys.add(profile.pubkey)
        }
        // Closes the suggestion overlay once a profile is chosen.
        showMentionDropdown = false
    }

    // Once an upload finishes, hand the result off to the UI: audio may need a
    // user choice, everything else is inserted into the note body as a URL.
    LaunchedEffect(attachState) {
        // Restarts on every new upload state. Only Done is acted on; any other state leaves done
        // null and falls through without changes.
        val done = attachState as? AttachState.Done
        // Audio is held back for the dialog only when the caller can publish audio posts. Without
        // onPublishAudioPost, audio is inserted as a plain URL like any other file.
        if (done != null && done.attachment.isAudio && onPublishAudioPost != null) {
            pendingAudioChoice = done.attachment
            return@LaunchedEffect
        }
        // A Done attachment with no URL inserts nothing.
        val url = done?.attachment?.url
        if (url != null) {
            val text = textFieldValue.text
            // The selection start is clamped to the text bounds, so substring cannot go out of
            // range if the stored selection is stale.
            val cursor = textFieldValue.selection.start.coerceIn(0, text.length)
            // Adds a separating space only when the character before the cursor is not whitespace.
            // getOrElse supplies a space for an out-of-range index. Example: "hello" with the
            // cursor at 5 becomes "hello <url>", and the cursor ends at 5 + 1 + URL length.
            val prefix = if (cursor > 0 && !text.getOrElse(cursor - 1) { ' ' }.isWhitespace()) " " else ""
            val insert = prefix + url
            textFieldValue = TextFieldValue(
                text.substring(0, cursor) + insert + text.substring(cursor),
                TextRange(cursor + insert.length)
            )
        }
    }

    // Update broadcast preview whenever relays/toggle or mentions change
    LaunchedEffect(currentRelayUrl, mentionedPubkeys.toList(), broadcastToOwnRelays) {
        // The preview needs a current relay, so with no currentRelayUrl no refresh is requested.
        // The effect is keyed on a copy of the mention list, so adding a mention or flipping the
        // switch re-runs it.
        if (currentRelayUrl != null) {
            onRefreshBroadcastPreview?.invoke(currentRelayUrl, mentionedPubkeys.toList(), broadcastToOwnRelays)
        }
    }

    // Handle system back button press
    BackHandler(enabled = true) {
        // Routes system back to the same callback as the close icon. Enabled is always true, so
        // back never falls through to default handling while this screen is composed.
        onNavigateBack()
    }

    // Auto-dismiss error message after 5 seconds
    LaunchedEffect(composeState?.showErrorMessage) {
        // Keyed on the flag. If it turns false before five seconds pass, the running delay is
        // cancelled. A new error that arrives while it is already true does not restart the timer.
        if (composeState?.showErrorMessage == true) {
            delay(5000)
            // Clearing is delegated to the caller, which owns composeState. Nothing happens if no
            // callback is given.
            onClearComposeState?.invoke()
        }
    }

    // Stacks the app bar, the attachment sheet, the dialogs and a full-size Box. The Box holds the
    // scrolling content with the mention overlay layered over it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top App Bar with navigation button and send button
        TopAppBar(
            title = {
                Text(
                    text = if (note != null) "Quote Note" else "Compose Note",
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
            },
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close"
                    )
                }
            },
            actions = {
                // Single attach affordance that opens a type menu, or explains that no server is set up
                if (attachmentController != null) {
                    // The Box anchors the DropdownMenu to the attach button, so the menu opens
                    // next to it.
                    Box {
                        IconButton(onClick = {
                            if (attachmentController.hasServers) {
                                showAttachOptions = true
                            } else {
                                // No server means an upload could not start, so the dialog
                                // explains this instead of opening a picker.
                                showNoServerDialog = true
                            }
                        }) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "Attach"
                            )
                        }
                        DropdownMenu(
                            expanded = showAttachOptions,
                            onDismissRequest = { showAttachOptions = false }
                        ) {
                            // Each menu item closes the menu before launching its picker, so the
                            // menu is not left open when the user returns.
                            DropdownMenuItem(
                                text = { Text("Image or video") },
                                onClick = {
                                    showAttachOptions = false
                                    mediaLauncher.launch(
                                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                                    )
                                }
                            )
                            // Audio goes through the document picker because the visual media
                            // picker offers only images and video.
                            DropdownMenuItem(
                                text = { Text("Audio") },
                                onClick = {
                                    showAttachOptions = false
                                    fileLauncher.launch(arrayOf("audio/*"))
                                }
                            )
                            // Accepts any MIME type through the document picker.
                            DropdownMenuItem(
                                text = { Text("Any file") },
                                onClick = {
                                    showAttachOptions = false
                                    fileLauncher.launch(arrayOf("*/*"))
                                }
                            )
                        }
                    }
                }
                // Send button
                Button(
                    onClick = {
                        if (textFieldValue.text.isNotBlank() && composeState?.isSubmitting != true) {
                            // The onClick repeats the enabled check, so a tap is ignored if the
                            // text became blank or a submit started since the last composition.
                            Log.d("ComposeNoteScreen", "\uD83D\uDCE4 Submitting note with ${mentionedPubkeys.size} mentions, broadcastToOwnRelays=$broadcastToOwnRelays")

                            // Dismiss keyboard when sending
                            keyboardController?.hide()

                            // Append nostr:nevent to the end if quoting a note
                            val baseText = textFieldValue.text.trim()
                            // Quoting appends the referenced event after a blank line as a nostr:
                            // nevent string.
                            val textToSend = if (note != null) {
                                val nevent = try {
                                    // Passes the normalized current relay as a hint. If there is
                                    // no current relay, or normalization returns null, the
                                    // reference carries no relay.
                                    val authorHint = currentRelayUrl?.let {
                                        RelayUrlNormalizer.normalizeOrNull(it)
                                    }
                                    NEvent.create(
                                        note.id,
                                        note.pubkey,
                                        note.kind,
                                        authorHint
                                    )
                                } catch (e: Exception) {
                                    // If encoding fails, the note is still sent, but without the
                                    // quote reference.
                                    Log.w("ComposeNoteScreen", "\u26A0\uFE0F Failed to encode nevent for quote", e)
                                    null
                                }
                                if (nevent != null) {
                                    baseText + "\n\n" + "nostr:" + nevent
                                } else {
                                    baseText
                                }
                            } else {
                                baseText
                            }

                            // Snapshots the mention list and the attachments, so onSubmit gets
                            // plain lists that later edits on this screen do not change.
                            val mentionedPubkeysList = mentionedPubkeys.toList()

                            // Send any selected attachments alongside the note
                            val attachmentsToSend = attachmentController?.attachments?.toList() ?: emptyList()
                            // The screen leaves the text and attachments as they are after
                            // submitting; clearing and progress reporting are left to the caller
                            // through composeState and broadcastStatus.
                            onSubmit(textToSend, mentionedPubkeysList, broadcastToOwnRelays, attachmentsToSend)
                        }
                    },
                    modifier = Modifier.padding(end = 8.dp),
                    enabled = textFieldValue.text.isNotBlank() && composeState?.isSubmitting != true
                ) {
                    // While a submit is in progress, a spinner replaces the send icon and the
                    // button stays disabled.
                    if (composeState?.isSubmitting == true) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Send,
                            contentDescription = "Send Note",
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    Spacer(Modifier.width(4.dp))
                    Text("Post")
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
                titleContentColor = MaterialTheme.colorScheme.onSurface
            )
        )

        // Attachment upload state: progress + result sheet
        if (attachmentController != null) {
            // Arguments are positional: the current state, then the confirm, cancel and dismiss
            // actions, each forwarded to the controller.
            AttachmentSheet(
                attachState,
                { attachmentController.confirmUpload() },
                { attachmentController.cancel() },
                { attachmentController.dismissResult() }
            )
        }

        // No upload server configured
        if (showNoServerDialog) {
            // Both the OK button and an outside dismissal only clear the flag.
            AlertDialog(
                onDismissRequest = { showNoServerDialog = false },
                confirmButton = {
                    TextButton(onClick = { showNoServerDialog = false }) { Text("OK") }
                },
                title = { Text("No media server") },
                text = { Text("Add a media server before attaching files.") }
            )
        }

        // Audio attachment: let the user choose to add it to the note or publish it as an audio post
        val audio = pendingAudioChoice
        // Copied into a local val, so the button lambdas use a fixed non-null attachment even if
        // the state changes later.
        if (audio != null) {
            // Dismissing by tapping outside drops the choice without inserting the URL or
            // publishing, and the attachment stays in the controller's list.
            AlertDialog(
                onDismissRequest = { pendingAudioChoice = null },
                title = { Text("Audio uploaded") },
                text = { Text("How would you like to use this recording?") },
                confirmButton = {
                    TextButton(onClick = {
                        attachmentController?.removeAttachment(audio)
                        onPublishAudioPost?.invoke(audio)
                        pendingAudioChoice = null
                    }) { Text("Send as audio post") }
                },
                dismissButton = {
                    TextButton(onClick = {
                        val text = textFieldValue.text
                        val cursor = textFieldValue.selection.start.coerceIn(0, text.length)
                        val prefix = if (cursor > 0 && !text.getOrElse(cursor - 1) { ' ' }.isWhitespace()) " " else ""
                        val insert = prefix + audio.url
                        textFieldValue = TextFieldValue(
                            text.substring(0, cursor) + insert + text.substring(cursor),
                            TextRange(cursor + insert.length)
                        )
                        pendingAudioChoice = null
                    }) { Text("Add to note") }
                }
            )
        }

        // Main content Box for proper z-ordering
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Main content (single scrollable column)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // Note content input card first
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                    )
                ) {
                    // Input card with a prompt line, the mention-aware text field, the quoted note
                    // when quoting, and chips for the uploaded attachments.
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            text = "What's on your mind?",
                            style = MaterialTheme.typography.titleSmall.copy(
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Medium
                            )
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Arguments are positional: the value, its setter, the shared mention
                        // list, the search function, the profile lookup, the placeholder, the
                        // focus requester and the modifier.
                        MentionTextField(
                            textFieldValue,
                            { textFieldValue = it },
                            mentionedPubkeys,
                            mentionSearch,
                            onProfileLookup,
                            if (note != null) "Add your comment... (use @ to mention users)" else "Write your note... (use @ to mention users)",
                            focusRequester,
                            Modifier.fillMaxWidth()
                        )

                        if (note != null) {
                            Spacer(Modifier.height(12.dp))
                            // Uses the profile attached to the note when it has one, and otherwise
                            // asks onProfileLookup, which may return null.
                            val authorProfile = note.authorProfile ?: onProfileLookup.invoke(note.pubkey)
                            // The last argument is an empty click handler, so tapping the quoted
                            // card here does nothing.
                            QuotedNoteCard(
                                note,
                                authorProfile,
                                relayImageSettings,
                                { }
                            )
                        }

                        // Selected attachment chips
                        val pending = attachmentController?.attachments
                        // Handles both a missing controller and an empty list, so the chip row is
                        // skipped in either case.
                        if (!pending.isNullOrEmpty()) {
                            Spacer(Modifier.height(8.dp))
                            // The chip body does nothing on tap; only its trailing close icon
                            // removes the attachment.
                            pending.forEach { att ->
                                AssistChip(
                                    onClick = { },
                                    label = {
                                        Text(
                                            text = att.displayName,
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                    },
                                    trailingIcon = {
                                        // Remove attachment
                                        Icon(
                                            imageVector = Icons.Default.Close,
                                            contentDescription = "Remove attachment",
                                            modifier = Modifier
                                                .size(16.dp)
                                                .clickable {
                                                    // Remove the uploaded file's URL from the note body if present
                                                    val url = att.url
                                                    if (url != null) {
                                                        // replace removes every occurrence of the URL before
                                                        // trimming. The rebuilt TextFieldValue gets the
                                                        // default selection, so the cursor moves to the
                                                        // start of the text.
                                                        val cleaned = textFieldValue.text.replace(url, "").trim()
                                                        textFieldValue = TextFieldValue(cleaned)
                                                    }
                                                    // Removes the attachment from the controller, so it
                                                    // is no longer passed to onSubmit.
                                                    attachmentController?.removeAttachment(att)
                                                }
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                Spacer(Modifier.height(12.dp))

                // Broadcast target toggle and preview card
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = if (broadcastToOwnRelays)
                            MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                        else
                            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                    )
                ) {
                    // Switch row first. The relay preview follows only when the caller has
                    // supplied one.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = "\uD83D\uDCE1 Broadcast to my write relays + mentions",
                                    color = if (broadcastToOwnRelays) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                // The subtitle mentions the mentioned users' read relays only when
                                // the switch is on and at least one pubkey has been mentioned.
                                Text(
                                    text = if (broadcastToOwnRelays) {
                                        if (mentionedPubkeys.isNotEmpty()) "Current relay + your write relays + mentioned users' read relays"
                                        else "Current relay + your write relays"
                                    } else {
                                        "Only current relay"
                                    },
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            // Flipping the switch changes a key of the preview effect above, which
                            // then asks the caller for a fresh preview.
                            Switch(
                                checked = broadcastToOwnRelays,
                                onCheckedChange = { broadcastToOwnRelays = it }
                            )
                        }
                        if (broadcastPreview != null) {
                            Spacer(Modifier.height(12.dp))
                            // The switch value is passed along, so the preview label shows the
                            // breakdown by relay source only when broadcasting is on.
                            BroadcastPreviewSection(broadcastPreview, broadcastToOwnRelays)
                        }
                    }
                }

                // Broadcast Status Card
                broadcastStatus?.let { status ->
                    when (status) {
                        is BroadcastStatus.Broadcasting -> {
                            // Progress card shown while publishing, showing completed and total
                            // relay counts, for example "Progress: 2/5".
                            Spacer(Modifier.height(12.dp))
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.2f)
                                )
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp)
                                ) {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(16.dp),
                                            color = MaterialTheme.colorScheme.primary,
                                            strokeWidth = 2.dp
                                        )
                                        Text(
                                            text = "\uD83D\uDCE1 Broadcasting to relays...",
                                            color = MaterialTheme.colorScheme.primary,
                                            fontWeight = FontWeight.Medium,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                    }
                                    Spacer(Modifier.height(8.dp))
                                    Text(
                                        text = "Progress: ${status.completedRelays}/${status.totalRelays}",
                                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }
                        }
                        is BroadcastStatus.Completed -> {
                            // Result card. Its color and heading depend only on whether the failed
                            // count is zero, and the failure count is shown only when it is above
                            // zero.
                            Spacer(Modifier.height(12.dp))
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(
                                    containerColor = if (status.failed == 0)
                                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.2f)
                                    else
                                        MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.2f)
                                )
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp)
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        Text(
                                            text = if (status.failed == 0)
                                                "\uD83C\uDF89 Broadcast completed successfully!"
                                            else
                                                "\uD83D\uDCE1 Broadcast completed with some issues",
                                            color = if (status.failed == 0)
                                                MaterialTheme.colorScheme.primary
                                            else
                                                MaterialTheme.colorScheme.error,
                                            fontWeight = FontWeight.Medium,
                                            style = MaterialTheme.typography.bodyMedium,
                                            modifier = Modifier.weight(1f)
                                        )
                                        // Dismissal is delegated to the caller, which owns
                                        // broadcastStatus. Nothing happens if no callback is
                                        // given.
                                        IconButton(
                                            onClick = { onDismissBroadcastStatus?.invoke() },
                                            modifier = Modifier.size(24.dp)
                                        ) {
                                            Icon(
                                                imageVector = Icons.Default.Close,
                                                contentDescription = "Dismiss"
                                            )
                                        }
                                    }
                                    Spacer(Modifier.height(8.dp))
                                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                                        Text(
                                            text = "\u2705 ${status.successful} successful",
                                            color = MaterialTheme.colorScheme.primary,
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                        if (status.failed > 0) {
                                            Text(
                                                text = "\u274C ${status.failed} failed",
                                                color = MaterialTheme.colorScheme.error,
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }

                // Success Message
                composeState?.let { uiState ->
                    if (uiState.showSuccessMessage) {
                        // Shown for as long as the caller keeps showSuccessMessage set. There is
                        // no timer here, unlike the error card.
                        Spacer(Modifier.height(12.dp))
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                            )
                        ) {
                            Text(
                                text = "\u2705 Note sent to relays successfully!",
                                modifier = Modifier.padding(16.dp),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }

                // Error Message
                composeState?.let { uiState ->
                    if (uiState.showErrorMessage && uiState.lastResult?.errorMessage != null) {
                        // Requires both the flag and a non-null error message. A flagged error
                        // with no message shows nothing, though the five-second timer above still
                        // clears it.
                        Spacer(Modifier.height(12.dp))
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                            )
                        ) {
                            Text(
                                text = "\u274C ${uiState.lastResult?.errorMessage}",
                                modifier = Modifier.padding(16.dp),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }

            // Mention suggestions dropdown overlay
            if (showMentionDropdown && mentionSuggestions.isNotEmpty()) {
                // Layered over the scrolling column inside the Box. The extra 200dp top padding
                // moves it down from the top of the Box, and it does not scroll with the content.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .align(Alignment.TopCenter)
                        .padding(top = 200.dp), // Position it over the text field
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surface
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 200.dp)
                    ) {
                        // Shows at most the first five suggestions, labeled by display name or the
                        // first eight pubkey characters. Tapping one calls selectMention.
                        items(mentionSuggestions.take(5)) { profile ->
                            Text(
                                text = profile.displayNameOrName ?: profile.pubkey.take(8),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { selectMention(profile) }
                                    .padding(12.dp),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows which relays a note will be broadcast to.
 */
@Composable
fun BroadcastPreviewSection(preview: BroadcastPreview, broadcastAll: Boolean) {
    // Shows exactly one of three states: a spinner while loading, a notice when no relays are
    // resolved, or the count label and relay list.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        if (preview.isLoading) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CircularProgressIndicator(modifier = Modifier.size(14.dp), color = MaterialTheme.colorScheme.primary, strokeWidth = 2.dp)
                Text(
                    text = "Resolving broadcast relays\u2026",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else if (preview.relays.isEmpty()) {
            Text(
                text = "No relays resolved for broadcast yet.",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            val relays = preview.relays
            val main = preview.mainRelayUrl?.let { m ->
                try {
                    val normalized = m.trim().lowercase().let { s -> if (s.endsWith("/")) s.dropLast(1) else s }
                    if (normalized.startsWith("wss://")) normalized else if (normalized.startsWith("ws://")) normalized.replace("ws://", "wss://") else "wss://$normalized"
                } catch (_: Exception) { m }
            }
            // Example: five relays with broadcastAll on, three own write relays and one mention
            // inbox give "Will broadcast to 5 relays (3 your write + 1 mentioned inbox, + main)".
            // One relay with broadcastAll off gives "Will broadcast to 1 relay".
            val countLabel = buildString {
                append("Will broadcast to ${relays.size} relay")
                if (relays.size != 1) append("s")
                if (broadcastAll) {
                    append(" (")
                    append("${preview.ownWriteRelayCount} your write")
                    if (preview.mentionInboxRelayCount > 0) {
                        append(" + ${preview.mentionInboxRelayCount} mentioned inbox")
                    }
                    append(", + main)")
                }
            }
            Text(
                text = countLabel,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
            // Warns only when broadcasting to the user's own relays, a user pubkey is known and
            // that user's relay list is still unresolved, since the count may then be missing
            // those relays.
            if (broadcastAll && preview.hasOwnPubkey && !preview.ownRelayListResolved) {
                Spacer(Modifier.height(6.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.4f)
                    )
                ) {
                    Text(
                        text = "Your relay list is not resolved yet.",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // Caps the list at twelve rows. Example: fifteen relays show twelve rows and a
            // trailing line counting three more.
            val toShow = relays.take(12)
            val remaining = relays.size - toShow.size
            toShow.forEach { url ->
                val isMain = (url == main)
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Text(
                        text = if (isMain) "\u25CF" else "\u25CB",
                        modifier = Modifier.width(14.dp),
                        color = if (isMain) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = url.removePrefix("wss://"),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                    if (isMain) Text(
                        text = "main",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // Shown only when the list was cut at twelve.
            if (remaining > 0) {
                Text(
                    text = "+ $remaining more\u2026",
                    modifier = Modifier.padding(start = 14.dp, top = 2.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
