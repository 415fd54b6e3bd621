package tools.relay.relaytools.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.GroupedAuthorNote
import tools.relay.relaytools.data.NotificationType
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.RelayInfoService
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import tools.relay.relaytools.service.ZapReceiptInfo
import tools.relay.relaytools.utils.formatRelativeTime

/** Avatar, name and age of a note; a tap on the avatar or name opens the author. */
@Composable
internal fun NoteAuthorRow(
    pubkey: String,
    profile: UserProfile?,
    createdAt: Long,
    imageSettings: RelayImageSettings?,
    onUserProfileClick: (String) -> Unit,
) {
    Row(
        modifier = Modifier.clickable { onUserProfileClick(pubkey) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val initial = profile?.displayNameOrName?.firstOrNull()
        if (imageSettings?.showImages != false && !profile?.picture.isNullOrBlank()) {
            AppImage(profile?.picture, "Profile picture", Modifier.size(32.dp).clip(CircleShape)) {
                NpubAvatar(pubkey = pubkey, size = 32.dp, initialChar = initial)
            }
        } else {
            NpubAvatar(pubkey = pubkey, size = 32.dp, initialChar = initial)
        }
        Spacer(Modifier.width(8.dp))
        Text(
            profile?.displayNameOrName ?: pubkey.take(8),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false),
        )
        Spacer(Modifier.width(8.dp))
        Text(formatRelativeTime(createdAt), style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * The notes quoted by [note]: each one found through [quotedNoteLookup] is drawn as a card; a
 * missing one is fetched through the cache relays and handed on by [onQuotedNotesFetched].
 */
@Composable
private fun QuotedNotes(
    note: RelayNote,
    profileLookup: (String) -> UserProfile?,
    imageSettings: RelayImageSettings?,
    quotedNoteLookup: (String) -> RelayNote?,
    relayInfoService: RelayInfoService?,
    onQuotedNotesFetched: ((List<RelayNote>) -> Unit)?,
    onUserProfileClick: (String) -> Unit,
    onNoteClick: (RelayNote) -> Unit,
) {
    val fetched = remember(note.id) { mutableStateMapOf<String, RelayNote>() }
    for (id in note.quotedEventIds.filterNot { it.startsWith("naddr:") }) {
        val quoted = quotedNoteLookup(id) ?: fetched[id]
        if (quoted != null) {
            QuotedNoteCard(quoted, profileLookup(quoted.pubkey), imageSettings,
                onClick = { onNoteClick(quoted) }, onAuthorClick = onUserProfileClick,
                modifier = Modifier.padding(top = 8.dp))
        } else if (relayInfoService != null) {
            val state = remember(id) { mutableStateOf(QuotedNoteFetchState.NOT_ATTEMPTED) }
            LaunchedEffect(id) {
                state.value = QuotedNoteFetchState.LOADING_CACHE
                fetchQuotedNoteFromCache(relayInfoService, id, note, false, onQuotedNotesFetched, fetched, state)
            }
            if (state.value != QuotedNoteFetchState.FAILED_ALL) {
                QuotedNoteCardLoading(Modifier.padding(top = 8.dp).height(48.dp))
            }
        }
    }
}

/** A note of the feed: author, text, images, quoted notes and the zap action. */
@Composable
fun EnhancedNoteCard(
    note: RelayNote,
    onNoteClick: () -> Unit,
    profilesMap: Map<String, UserProfile>,
    profileLookup: (String) -> UserProfile?,
    imageSettings: RelayImageSettings?,
    onRequestProfiles: (List<String>) -> Unit,
    onUserProfileClick: (String) -> Unit,
    onZapClick: (RelayNote) -> Unit,
    quotedNoteLookup: (String) -> RelayNote?,
    relayInfoService: RelayInfoService?,
    onQuotedNotesFetched: ((List<RelayNote>) -> Unit)?,
    relayUrl: String,
) {
    val profile = profilesMap[note.pubkey] ?: profileLookup(note.pubkey) ?: note.authorProfile
    LaunchedEffect(note.pubkey, profile == null) {
        if (profile == null) onRequestProfiles(listOf(note.pubkey))
    }
    Column(
        Modifier.fillMaxWidth().clickable(onClick = onNoteClick).padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                NoteAuthorRow(note.pubkey, profile, note.createdAt, imageSettings, onUserProfileClick)
            }
            if (profile?.canReceiveZaps == true) {
                IconButton(onClick = { onZapClick(note) }) {
                    Icon(Icons.Default.Bolt, contentDescription = "Zap")
                }
            }
        }
        val text = note.imageUrls.fold(note.content) { acc, url -> acc.replace(url, "") }.trim()
        if (text.isNotEmpty()) {
            Spacer(Modifier.height(6.dp))
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
        if (note.imageUrls.isNotEmpty() && imageSettings?.showImages != false) {
            Spacer(Modifier.height(8.dp))
            FeedImageGallery(note.imageUrls, note.tags.filter { it.firstOrNull() == "imeta" })
        }
        QuotedNotes(note, profileLookup, imageSettings, quotedNoteLookup, relayInfoService,
            onQuotedNotesFetched, onUserProfileClick) { }
    }
}

/**
 * A reaction or zap addressed to the user: who reacted or zapped, how much, the zap's comment, and
 * the note it was about. A private zap can be revealed, and once revealed its sender zapped back.
 */
@Composable
fun NotificationCard(
    note: RelayNote,
    onNoteClick: (RelayNote) -> Unit,
    onUserProfileClick: (String) -> Unit,
    onZapClick: (RelayNote) -> Unit,
    onZapReply: (RelayNote, String, String) -> Unit,
    profilesMap: Map<String, UserProfile>,
    profileLookup: (String) -> UserProfile?,
    imageSettings: RelayImageSettings?,
    onRequestProfiles: (List<String>) -> Unit,
    onRevealPrivateZap: (RelayNote) -> Unit,
    decryptingNoteId: String?,
    decryptedPrivateZaps: Map<String, RevealedPrivateZap>,
    quotedNoteLookup: (String) -> RelayNote?,
    relayInfoService: RelayInfoService?,
    relayUrl: String,
    onQuotedNotesFetched: ((List<RelayNote>) -> Unit)?,
) {
    val isZap = note.getNotificationType() == NotificationType.ZAP
    val zap = remember(note.id) { if (isZap) zapReceiptOf(note) else null }
    val revealed = decryptedPrivateZaps[note.id]
    // A zap shows its sender (from the zap request), a reaction its author.
    val actor = revealed?.senderPubkey ?: zap?.senderPubkey ?: note.pubkey
    val profile = profilesMap[actor] ?: profileLookup(actor)
    LaunchedEffect(actor, profile == null) { if (profile == null) onRequestProfiles(listOf(actor)) }
    val targetId = note.tags.lastOrNull { it.size > 1 && it[0] == "e" }?.get(1)
    val target = targetId?.let(quotedNoteLookup)
    Column(
        Modifier.fillMaxWidth().clickable { onNoteClick(target ?: note) }.padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        NoteAuthorRow(actor, profile, note.createdAt, imageSettings, onUserProfileClick)
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(if (isZap) Icons.Default.Bolt else Icons.Default.Favorite, contentDescription = null,
                tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(18.dp))
            Text(
                when {
                    isZap -> "zapped ${zap?.amountSats ?: revealed?.amountSats ?: 0} sats"
                    note.content.isBlank() || note.content == "+" -> "liked your note"
                    else -> "reacted ${note.content}"
                },
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        val message = revealed?.message ?: zap?.comment
        if (!message.isNullOrBlank()) Text(message, style = MaterialTheme.typography.bodyMedium)
        if (isZap && zap?.isPrivate == true && revealed == null) {
            TextButton(onClick = { onRevealPrivateZap(note) }, enabled = decryptingNoteId != note.id) {
                Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(if (decryptingNoteId == note.id) "Revealing…" else "Reveal private zap")
            }
        }
        if (revealed != null) {
            TextButton(onClick = { onZapReply(note, revealed.senderPubkey, revealed.eventId ?: note.id) }) {
                Text("Zap back")
            }
        }
        if (target != null) {
            QuotedNoteCard(target, profileLookup(target.pubkey), imageSettings, onClick = { onNoteClick(target) },
                onAuthorClick = onUserProfileClick, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/** An author with the count of their notes; expanded, it lists each note. */
@Composable
fun GroupedAuthorCard(
    groupedNote: GroupedAuthorNote,
    isExpanded: Boolean,
    onToggleExpansion: () -> Unit,
    onNoteClick: (GroupedAuthorNote) -> Unit,
    onZapClick: (GroupedAuthorNote) -> Unit,
    profilesMap: Map<String, UserProfile?>,
    profileLookup: (String) -> UserProfile?,
    imageSettings: RelayImageSettings?,
    onRequestProfiles: (Set<String>) -> Unit,
    onUserProfileClick: (String) -> Unit,
    profileCache: Map<String, UserProfile?>,
) {
    val pubkey = groupedNote.authorPubkey
    val profile = profilesMap[pubkey] ?: profileCache[pubkey] ?: profileLookup(pubkey) ?: groupedNote.authorProfile
    LaunchedEffect(pubkey, profile == null) { if (profile == null) onRequestProfiles(setOf(pubkey)) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                NoteAuthorRow(pubkey, profile, groupedNote.newestNoteTime, imageSettings, onUserProfileClick)
            }
            if (profile?.canReceiveZaps == true) {
                IconButton(onClick = { onZapClick(groupedNote) }) { Icon(Icons.Default.Bolt, contentDescription = "Zap") }
            }
            TextButton(onClick = onToggleExpansion) {
                Text("${groupedNote.noteCount} notes")
                Icon(if (isExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore, contentDescription = null)
            }
        }
        val shown = if (isExpanded) groupedNote.notes else listOf(groupedNote.latestNote)
        for (n in shown) {
            Text(
                n.content,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = if (isExpanded) Int.MAX_VALUE else 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth().clickable { onNoteClick(groupedNote.copy(latestNote = n)) }
                    .padding(top = 6.dp),
            )
        }
    }
}

/** The zap request inside a kind 9735 receipt's description: amount, sender, comment, privacy. */
private fun zapReceiptOf(note: RelayNote): ZapReceiptInfo {
    fun List<List<String>>.value(name: String) = firstOrNull { it.size >= 2 && it[0] == name }?.get(1)
    val request = note.tags.value("description")
        ?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
    val requestTags = ((request?.get("tags") as? JsonArray) ?: emptyList())
        .mapNotNull { tag -> (tag as? JsonArray)?.map { (it as? JsonPrimitive)?.content ?: "" } }
    val anon = requestTags.firstOrNull { it.firstOrNull() == "anon" }
    val isPrivate = anon != null && anon.size >= 2 && anon[1].isNotBlank()
    val requestPubkey = (request?.get("pubkey") as? JsonPrimitive)?.content
    return ZapReceiptInfo(
        amountSats = (requestTags.value("amount")?.toLongOrNull() ?: 0L) / 1000,
        senderPubkey = note.tags.value("P") ?: requestPubkey,
        isPrivate = isPrivate,
        ephemeralPubkey = if (isPrivate) requestPubkey else null,
        anonTag = if (isPrivate) anon?.get(1) else null,
        comment = if (isPrivate) null else (request?.get("content") as? JsonPrimitive)?.content?.takeIf { it.isNotBlank() },
    )
}
