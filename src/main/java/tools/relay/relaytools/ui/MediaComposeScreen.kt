/*
 * Screens for media posts: a composer and a detail view. The composer uploads picked files through
 * an AttachmentController, then publishes a signed kind 20 or 21 event. The detail view shows one
 * post with its files and the comments fetched for it. The controller owns the upload state, and
 * AttachmentSheet shows whenever that state is not Idle. The screen builds tags from
 * controller.attachments only when Publish is pressed, signs through relayInfoService with the
 * signer's current key, and waits on submitEventAwait for the relay's answer. Both screens use
 * DetailScaffoldColumn for the back button and the title.
 */
package tools.relay.relaytools.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.MediaType
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.MediaCommentsFetch
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.submitEventAwait
import tools.relay.relaytools.ui.attach.AttachmentController
import tools.relay.relaytools.ui.attach.AttachmentSheet
import tools.relay.relaytools.ui.components.AppImage
import tools.relay.relaytools.ui.components.RelayAdminController
import tools.relay.relaytools.utils.ImetaUtils

/**
 * A picture (kind 20) or video (kind 21) post: files go to the user's Blossom servers, then the
 * signed post with one `imeta` tag per file is sent to the relay.
 */
@Composable
fun MediaComposeScreen(
    relayUrl: String,
    relayInfoService: RelayInfoService,
    onBack: () -> Unit,
    onPublished: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The controller is created once and remembered with the first context and scope, so it and
    // its attachments survive recomposition.
    val controller = remember { AttachmentController(context, relayInfoService, scope) }
    val attachState by controller.state.collectAsState()
    var type by remember { mutableStateOf(MediaComposeType.PICTURE) }
    var title by remember { mutableStateOf("") }
    var caption by remember { mutableStateOf("") }
    var publishing by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // A cancelled pick returns a null uri, which is ignored. A chosen file is handed to
    // controller.onPicked.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let(controller::onPicked) }

    DetailScaffoldColumn("New media post", onBack, modifier) {
        Row {
            MediaComposeType.values().forEach { option ->
                FilterChip(type == option, { type = option }, label = { Text(option.label) }, modifier = Modifier.padding(end = 6.dp))
            }
        }
        OutlinedTextField(title, { title = it }, label = { Text("Title") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(caption, { caption = it }, label = { Text("Caption") }, modifier = Modifier.fillMaxWidth())
        // Without a server this notice shows and Add file is disabled, so no attachment can be
        // added and Publish stays disabled.
        if (!controller.hasServers) Text("Add a Blossom server in the settings to upload files.", color = MaterialTheme.colorScheme.error)
        // The picker is limited by the chosen type: images for PICTURE, videos otherwise.
        // Switching the type later leaves files already attached in place.
        OutlinedButton(
            onClick = {
                val media = if (type == MediaComposeType.PICTURE) ActivityResultContracts.PickVisualMedia.ImageOnly else ActivityResultContracts.PickVisualMedia.VideoOnly
                picker.launch(PickVisualMediaRequest(media))
            },
            enabled = controller.hasServers
        ) { Text("Add file") }
        controller.attachments.forEach { Text(it.displayName + " uploaded", style = MaterialTheme.typography.bodySmall) }
        if (publishing) LinearProgressIndicator(Modifier.fillMaxWidth())
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Publish needs at least one attachment, and the publishing flag blocks a second press
        // until the launched coroutine finishes.
        Button(
            enabled = controller.attachments.isNotEmpty() && !publishing,
            onClick = {
                publishing = true
                error = null
                scope.launch {
                    // A null pubkey skips signing, which ends with "Signing failed".
                    val pubkey = AmberSignerManager.normalizePubkeyToHex(relayInfoService.amberSignerManager?.getCurrentPubKey())
                    // The tags come in this order: the title if there is one, then for each
                    // attachment an imeta tag (only when it has a url) followed by its m tag, then
                    // whatever contentTags derives from the caption. For two uploaded files that
                    // gives title, imeta, m, imeta, m, then the caption's tags.
                    val tags = buildList {
                        if (title.isNotBlank()) add(listOf("title", title.trim()))
                        controller.attachments.forEach { a ->
                            a.url?.let { url -> add(ImetaUtils.buildImetaTag(url, a.mimeType, a.sha256, a.sizeBytes, a.dim, a.durationSec, null, a.alt)) }
                            add(listOf("m", a.mimeType))
                        }
                        addAll(relayInfoService.contentTags(caption))
                    }
                    // Any type other than PICTURE publishes as kind 21.
                    val kind = if (type == MediaComposeType.PICTURE) 20 else 21
                    // The unsigned event carries empty id and signature strings, created_at in
                    // seconds since the epoch, and the trimmed caption as content. Its tags are
                    // converted to the arrays of arrays that Event takes.
                    val signed = pubkey?.let {
                        relayInfoService.signEvent(
                            Event("", it, System.currentTimeMillis() / 1000, kind, tags.map { t -> t.toTypedArray() }.toTypedArray(), caption.trim(), "")
                        )
                    }
                    // The && short-circuits, so nothing is sent when signing returned null.
                    val sent = signed != null && relayInfoService.submitEventAwait(relayUrl, signed.toJson())
                    // publishing is reset before the branch, so the button comes back after a
                    // success and after either failure.
                    publishing = false
                    if (sent) onPublished() else error = if (signed == null) "Signing failed" else "The relay did not accept the post"
                }
            }
        ) { Text("Publish") }
    }
    // Any upload state other than Idle shows the sheet, whose three callbacks confirm, cancel or
    // dismiss through the controller.
    if (attachState !is tools.relay.relaytools.service.blossom.AttachState.Idle) {
        AttachmentSheet(attachState, { controller.confirmUpload() }, { controller.cancel() }, { controller.dismissResult() })
    }
}

@Composable
private fun DetailScaffoldColumn(title: String, onBack: () -> Unit, modifier: Modifier, content: @Composable () -> Unit) {
    // The system back gesture goes to the same onBack as the Back button.
    androidx.activity.compose.BackHandler { onBack() }
    Column(modifier.padding(12.dp)) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            Text(title, Modifier.padding(12.dp), style = MaterialTheme.typography.titleLarge)
        }
        content()
    }
}

/** One picture, video or audio post, with its files, caption and author. */
@Composable
fun MediaPostDetailScreen(
    media: MediaPost,
    @Suppress("UNUSED_PARAMETER") imageSettings: RelayImageSettings?,
    onRequestProfiles: (List<String>) -> Unit,
    onBack: () -> Unit,
    onProfileClick: (String) -> Unit,
    relayUrl: String,
    relayInfoService: RelayInfoService,
    adminController: RelayAdminController?,
    @Suppress("UNUSED_PARAMETER") userRelayListLookup: (String) -> UserRelayList?,
    @Suppress("UNUSED_PARAMETER") onHashtagClick: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    profileLookup: (String) -> UserProfile? = { null },
) {
    // The post's comments and replies (kind 1111) from the relay, their authors' profiles asked for.
    val comments = remember(media.id) { mutableStateOf<List<RelayNote>>(emptyList()) }
    // Keyed on the post id. The author's profile is requested first, then the comments are
    // fetched, sorted oldest first, and their distinct authors are requested. Any exception from
    // the fetch leaves the list empty.
    androidx.compose.runtime.LaunchedEffect(media.id) {
        onRequestProfiles(listOf(media.pubkey))
        comments.value = runCatching { MediaCommentsFetch(media, relayUrl, relayInfoService)() }.getOrDefault(emptyList())
            .sortedBy { it.createdAt }
        onRequestProfiles(comments.value.map { it.pubkey }.distinct())
    }
    // A name falls back to the first 12 characters of the pubkey when profileLookup has no
    // profile.
    fun name(pubkey: String) = profileLookup(pubkey)?.displayNameOrName ?: pubkey.take(12)
    DetailScaffoldColumn(media.title ?: "Media", onBack, modifier) {
        LazyColumn {
            item {
                Text(name(media.pubkey), Modifier.clickable { onProfileClick(media.pubkey) }, style = MaterialTheme.typography.labelLarge)
                Text(media.content, Modifier.padding(vertical = 8.dp))
            }
            // For pictures, each imeta url is drawn as an image. For any other type, only the url
            // is shown as text.
            items(media.imetas.size) { index ->
                val imeta = media.imetas[index]
                if (media.type == MediaType.PICTURE) {
                    AppImage(imeta.url, "Picture", Modifier.fillMaxWidth().heightIn(min = 120.dp), ContentScale.Fit)
                } else {
                    Text(imeta.url, style = MaterialTheme.typography.bodySmall)
                }
            }
            // The Ban row exists only when an admin controller is passed. It calls banEvent with
            // the post id and null.
            adminController?.let { admin -> item { TextButton(onClick = { admin.banEvent(media.id, null) }) { Text("Ban") } } }
            item { Text("Comments (${comments.value.size})", Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall) }
            items(comments.value, key = { it.id }) { comment ->
                Column(Modifier.padding(vertical = 4.dp)) {
                    Text(name(comment.pubkey), Modifier.clickable { onProfileClick(comment.pubkey) }, style = MaterialTheme.typography.labelMedium)
                    Text(comment.content)
                }
            }
        }
    }
}
