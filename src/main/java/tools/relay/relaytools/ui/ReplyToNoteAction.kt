/*
 * Builds, signs and publishes a reply to a relay note for a NoteDetailViewModel, reporting
 * progress through the view model's reply and broadcast state flows. invoke checks for the Amber
 * signer and for a submission already in flight. It then picks NIP-22 comment tags (article root
 * or event root) or NIP-10 e-tags, and appends p mentions, content-derived tags, a client tag and
 * imeta tags before signing. The signed event is submitted to the view model's relayUrl with
 * callbacks that update state. Separately, a viewModelScope coroutine rebroadcasts it to other
 * relays whatever the main relay's outcome.
 */
package tools.relay.relaytools.ui

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.utils.ImetaUtils

/**
 * One instance carries every input for a single reply; being a suspend (CoroutineScope) -> Unit,
 * it can be passed directly as a coroutine body, while its background work is launched on
 * viewModel.viewModelScope.
 */
class ReplyToNoteAction(
    val viewModel: NoteDetailViewModel,
    val targetNote: RelayNote,
    val mentionedPubkeys: List<String>,
    val content: String,
    val attachments: List<MediaAttachment>,
    val broadcastToMentions: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val amberSignerManager = viewModel.amberSignerManager
        // Returns before isSubmitting is set, so a missing signer only leaves an error result in
        // the reply state.
        if (amberSignerManager == null) {
            Log.e("NoteDetailViewModel", "❌ Cannot reply: Amber signer not available")
            viewModel._replyState.value =
                ReplyUiState(
                    lastResult = ReplyResult(success = false, errorMessage = "Amber signer not available. Please connect to Amber to reply."),
                    showErrorMessage = true
                )
            return
        }
        
        // Check if already submitting (prevent duplicate replies)
        val currentState = viewModel._replyState.value
        // A second call while a submission is marked in progress returns without touching state,
        // leaving the earlier call in charge of the reply state.
        if (currentState.isSubmitting) {
            Log.w("NoteDetailViewModel", "⚠️ Reply submission already in progress, ignoring duplicate call")
            return
        }
        
        // Replaces the whole state, so any earlier lastResult and success/error flags are cleared
        // while submitting.
        viewModel._replyState.value = ReplyUiState(isSubmitting = true)
        
        Log.d("NoteDetailViewModel", "💬 Submitting reply to ${if (targetNote.kind == 1111) "Kind 1111 thread reply" else "Kind 1 note"}: ${targetNote.id.take(8)}...")
        
        try {
            // Extract tags from source note
            val sourceRootTag = targetNote.tags.firstOrNull { it.size >= 2 && it[0] == "A" }
            // Uppercase A/E/K/P tags on the target mark it as a NIP-22 comment that already points
            // at a root; only the first tag of each name with at least two elements is used.
            val sourceRootEvent = targetNote.tags.firstOrNull { it.size >= 2 && it[0] == "E" }
            val sourceRootKind = targetNote.tags.firstOrNull { it.size >= 2 && it[0] == "K" }
            val sourceRootPubkey = targetNote.tags.firstOrNull { it.size >= 2 && it[0] == "P" }
                    
            // Use NIP-22 format for replies to articles (kind 30023) OR threads (kind 1111), or if toggle is on
            val isReplyToArticle = targetNote.kind == 30023 || sourceRootTag != null
            // A target with both an A and an E tag counts as both, but the article branch below is
            // checked first and wins.
            val isReplyToThread = targetNote.kind == 1111 || sourceRootEvent != null
            val preferNip22Replies = viewModel.relayInfoService.getPreferNip22Replies()
            // Example: a kind 1 note with no A or E tag and the preference off gives useNip22
            // false and takes the NIP-10 path; kind 30023 or 1111 always takes NIP-22.
            val useNip22 = isReplyToArticle || isReplyToThread || preferNip22Replies
                    
            val newTags = mutableListOf<List<String>>()
                
            // Article branch: uppercase tags name the article root, lowercase tags name the direct
            // parent (a comment, or the article itself).
            if (useNip22 && isReplyToArticle) {
                // Preserve existing root tags or establish new ones
                val rootATagValue = if (sourceRootTag != null) {
                    sourceRootTag[1]
                } else {
                    // Replying to the article itself builds its address from the target, e.g.
                    // pubkey "abc" and d tag "intro" give "30023:abc:intro"; with no d tag the
                    // identifier part is empty.
                    val dTag = targetNote.tags.firstOrNull { it.size >= 2 && it[0] == "d" }
                    "30023:${targetNote.pubkey}:${dTag?.get(1) ?: ""}"
                }
                // An inherited root keeps the relay hint from the A tag's third element or uses
                // ""; a new root is hinted with the view model's relayUrl.
                val rootATagRelay = if (sourceRootTag != null) sourceRootTag.getOrNull(2) ?: "" else viewModel.relayUrl
                
                val rootPubkeyForMentions = if (sourceRootTag != null) {
                    // Root author falls back from the P tag to the second segment of the address,
                    // e.g. "30023:abc:intro" yields "abc", then to "".
                    sourceRootPubkey?.getOrNull(1) ?: rootATagValue.split(":").getOrNull(1) ?: ""
                } else {
                    targetNote.pubkey
                }
                
                newTags.add(listOf("A", rootATagValue, rootATagRelay)) // Root reference
                newTags.add(listOf("K", "30023")) // Root Kind
                newTags.add(listOf("P", rootPubkeyForMentions, "")) // Root author
                
                // When the target already is a comment, lowercase e/k/p point at that comment, so
                // the reply nests under it while A/K/P still name the article.
                if (sourceRootTag != null) {
                    // Target is Comment -> Add lowercase tags for immediate parent
                    newTags.add(listOf("e", targetNote.id, viewModel.relayUrl, targetNote.pubkey)) // Parent Comment ID
                    newTags.add(listOf("k", targetNote.kind.toString())) // Parent Kind (e.g. 1111)
                    newTags.add(listOf("p", targetNote.pubkey, "")) // Parent Author
                } else {
                    // Target is Root Article -> Add lowercase tags for root
                    newTags.add(listOf("a", rootATagValue, rootATagRelay)) // Root reference
                    newTags.add(listOf("k", "30023")) // Root Kind
                    newTags.add(listOf("p", rootPubkeyForMentions, ""))
                }
                
            } else if (useNip22) {
                // Preserve existing root tags or establish new ones
                val rootETagValue = sourceRootEvent?.get(1) ?: targetNote.id
                // Event-root branch: an inherited E tag keeps its relay hint or ""; a target that
                // is itself the root gets the view model's relayUrl.
                val rootETagRelay = if (sourceRootEvent != null) sourceRootEvent.getOrNull(2) ?: "" else viewModel.relayUrl
                val rootPubkey = if (sourceRootEvent != null) {
                    // The root author comes from the E tag's fourth element, then the P tag, then
                    // ""; the same value fills the E tag and the P tag below.
                    sourceRootEvent.getOrNull(3) ?: sourceRootPubkey?.getOrNull(1) ?: ""
                } else {
                    targetNote.pubkey
                }
                // With an E tag but no K tag the root kind defaults to "11"; otherwise the
                // target's own kind is used, so a kind 1 note replied to with the NIP-22
                // preference on gets K "1".
                val rootKind = if (sourceRootEvent != null) sourceRootKind?.getOrNull(1) ?: "11" else targetNote.kind.toString()
                
                newTags.add(listOf("E", rootETagValue, rootETagRelay, rootPubkey)) // Root reference (uppercase E)
                newTags.add(listOf("K", rootKind)) // Root Kind
                newTags.add(listOf("P", rootPubkey, "")) // Root author
                
                // Same parent/root split as the article branch, but with e tags carrying the
                // author as a fourth element.
                if (sourceRootEvent != null) {
                    // Target is Comment -> Add lowercase tags for immediate parent
                    newTags.add(listOf("e", targetNote.id, viewModel.relayUrl, targetNote.pubkey)) // Parent Comment
                    newTags.add(listOf("k", targetNote.kind.toString())) // Parent Kind
                    newTags.add(listOf("p", targetNote.pubkey, "")) // Parent Author
                } else {
                    // Target is the thread root -> Add lowercase tags for root
                    newTags.add(listOf("e", rootETagValue, rootETagRelay, rootPubkey)) // Root reference
                    newTags.add(listOf("k", rootKind)) // Root Kind
                    newTags.add(listOf("p", rootPubkey, ""))
                }
                
            } else {
                // NIP-10 format for kind 1 notes
                // If target is already a reply (has 'root' tag), preserve root and reply to target
                val rootRef = targetNote.tags.firstOrNull { it.size >= 4 && it[0] == "e" && it[3] == "root" }
                
                // NIP-10: a root-marked e tag on the target yields two e tags, the inherited root
                // first and then the target as "reply"; without one, the target becomes the sole
                // "root" e tag. Only e tags of four or more elements with "root" at index 3
                // qualify.
                if (rootRef != null) {
                    // Preserve existing root reference
                    newTags.add(listOf("e", rootRef[1], rootRef.getOrNull(2) ?: "", "root", rootRef.getOrNull(4) ?: ""))
                    // Add reply reference
                    newTags.add(listOf("e", targetNote.id, viewModel.relayUrl, "reply", targetNote.pubkey))
                } else {
                    // Target is root note, add it as root
                    newTags.add(listOf("e", targetNote.id, viewModel.relayUrl, "root", targetNote.pubkey))
                }
            }
                    
            // Pubkeys already tagged with p/P
            val existingPTags = newTags.filter { it.size >= 2 && (it[0] == "p" || it[0] == "P") }
            // Both p and P values count as already tagged, so a root author named in a P tag gets
            // no extra lowercase p from the mention loop.
            val p = existingPTags.map { it[1] }
            val pPublicKeys = p.toMutableSet()
                
            // A set, so repeated entries in mentionedPubkeys collapse; the target's author is
            // always mentioned.
            val finalMentionSet = mutableSetOf<String>()
            finalMentionSet.addAll(mentionedPubkeys)
            finalMentionSet.add(targetNote.pubkey)
                
            Log.d("NoteDetailViewModel", "💬 Reply will mention ${finalMentionSet.size} users: ${finalMentionSet.map { it.take(8) }}")
                
            // Add a p tag for every mentioned pubkey not tagged yet
            finalMentionSet.forEach { pubkey ->
                if (!pPublicKeys.contains(pubkey)) {
                    // Added mention tags carry only the pubkey, with no relay hint, unlike the p
                    // tags built above.
                    newTags.add(listOf("p", pubkey))
                    pPublicKeys.add(pubkey)
                }
            }
            
            // Add quote tags found in content
            val quoteTags = viewModel.relayInfoService.contentTags(content)
            // Tags returned by contentTags for the reply text are appended unchanged after the
            // mention tags.
            if (quoteTags.isNotEmpty()) {
                Log.d("NoteDetailViewModel", "💬 Adding ${quoteTags.size} quote tags to reply")
                newTags.addAll(quoteTags)
            }

            // Add client tag
            newTags.add(listOf("client", "RelayTools-android"))

            // NIP-92 imeta tags for attachments
            for (att in attachments) {
                // Attachments without a url are skipped silently and get no imeta tag.
                val url = att.url ?: continue
                newTags.add(
                    ImetaUtils.buildImetaTag(
                        url = url,
                        mimeType = att.mimeType,
                        sha256 = att.sha256,
                        sizeBytes = att.sizeBytes,
                        dim = att.dim,
                        durationSec = att.durationSec,
                        waveform = att.waveform,
                        alt = att.alt
                    )
                )
            }
                    
            // CRITICAL: For article replies (NIP-22), kind MUST be 1111, NOT 1!
            // useNip22 is true for articles, threads or when NIP-22 replies are preferred
            val eventKind = if (useNip22) 1111 else 1
            
            Log.d("NoteDetailViewModel", "💬 Creating reply event with kind=$eventKind (target was kind ${targetNote.kind})")
            
            // Build unsigned event
            val eventTags = newTags.map { it.toTypedArray() }.toTypedArray()
            
            // id, pubKey and sig are left empty for the signer to fill; createdAt is in Unix
            // seconds.
            val unsignedEvent = Event(
                id = "",
                pubKey = "",
                createdAt = System.currentTimeMillis() / 1000,
                kind = eventKind,
                tags = eventTags,
                content = content,
                sig = ""
            )
            
            Log.d("NoteDetailViewModel", "💬 🔴 CRITICAL: Created UNSIGNED event with kind=${unsignedEvent.kind} (should be $eventKind)")
            
            Log.d("NoteDetailViewModel", "💬 Reply event created with ${newTags.size} tags")
            Log.d("NoteDetailViewModel", "💬 Tags: ${newTags.joinToString { it.joinToString(",") }}")
            
            // Sign with the signing helper if present, else with Amber
            val signedEvent = if (viewModel.amberSigningHelper != null) {
                // The signing helper, when present, is used instead of the manager; both results
                // are handled as nullable, and null means signing failed.
                viewModel.amberSigningHelper.signEventWithFallback(unsignedEvent)
            } else {
                amberSignerManager.signEvent(unsignedEvent)
            }
            
            // On signing failure no broadcast status is set and nothing is sent; the error state
            // also clears isSubmitting.
            if (signedEvent == null) {
                Log.e("NoteDetailViewModel", "❌ Failed to sign reply event with Amber")
                viewModel._replyState.value =
                    ReplyUiState(
                        lastResult = ReplyResult(success = false, errorMessage = "Failed to sign reply with Amber. Please try again."),
                        showErrorMessage = true
                    )
                return
            }
            
            Log.d("NoteDetailViewModel", "💬 ✅ Reply signed successfully: ${signedEvent.id.take(8)}")
            Log.d("NoteDetailViewModel", "💬 🔴 CRITICAL: SIGNED event has kind=${signedEvent.kind} (should be $eventKind)")

            // Status starts as SENDING with no broadcast relays; the submit callbacks update it
            // with copy, so they depend on this value being set first.
            viewModel._detailedBroadcastStatus.value =
                DetailedBroadcastStatus(
                    mainRelayUrl = viewModel.relayUrl,
                    mainRelayStatus = RelayStatus.SENDING,
                    broadcastRelays = emptyList(),
                    isComplete = false
                )

            // Extract mentions for potential broadcast
            val mentions = newTags.filter { it.size >= 2 && it[0] == "p" }.map { it[1] }
            // Only lowercase p values are collected, in tag order, so a root author present only
            // in a P tag is left out of the mention broadcast and the refresh.
            Log.d("NoteDetailViewModel", "🔍 Extracted ${mentions.size} mentioned pubkeys for potential broadcast: ${mentions.map { it.take(8) }}")

            // Submit to main relay
            viewModel.relayInfoService.submitEvent(
                relayUrl = viewModel.relayUrl,
                eventJson = signedEvent.toJson(),
                onSuccess = { successMsg: String ->
                    Log.i("NoteDetailViewModel", "✅ Reply submitted successfully to main relay: ${signedEvent.id.take(8)} - $successMsg")
                    viewModel._detailedBroadcastStatus.value =
                        viewModel._detailedBroadcastStatus.value?.copy(
                            mainRelayStatus = RelayStatus.SUCCESS,
                            isComplete = !broadcastToMentions
                        )
                    
                    viewModel._replyState.value =
                        ReplyUiState(
                            lastResult = ReplyResult(success = true, eventId = signedEvent.id),
                            showSuccessMessage = true
                        )
                    
                    // Broadcast to mention relays in a new coroutine
                    viewModel.viewModelScope.launch {
                        // The reply shows in the thread at once, then the thread is read back.
                        viewModel.replyToNoteRefresh(signedEvent, mentions)
                    }
                },
                onError = { error: String ->
                    Log.e("NoteDetailViewModel", "❌ Failed to submit reply to main relay: $error")
                    viewModel._detailedBroadcastStatus.value =
                        viewModel._detailedBroadcastStatus.value?.copy(
                            mainRelayStatus = RelayStatus.FAILED
                        )
                    viewModel._replyState.value =
                        ReplyUiState(
                            lastResult = ReplyResult(success = false, errorMessage = "Main relay failed: $error. Broadcasting to user relays..."),
                            showErrorMessage = true
                        )
                }
            )

            // Broadcast to own relays and, if requested, to the relays of mentioned users
            val shouldBroadcast = broadcastToMentions && mentions.isNotEmpty()
            // Rebroadcast to mentioned users' relays only happens when requested and at least one
            // p tag exists; the user's own relays are always included.
            Log.d("NoteDetailViewModel", "🚀 Broadcasting reply (includeOwn=true, includeMentions=$shouldBroadcast)…")
            
            // Launched without waiting for the main relay callbacks, so the rebroadcast runs even
            // when the main relay fails, which the onError message relies on; on success
            // isComplete stays false when broadcastToMentions is set.
            viewModel.viewModelScope.launch {
                viewModel.broadcastReplyToRelays(amberSignerManager, shouldBroadcast, mentions, signedEvent)
            }
        } catch (e: Exception) {
            // Catches failures from tag building, signing and the submitEvent call itself;
            // exceptions thrown later inside the launched coroutines or callbacks do not reach
            // this handler.
            Log.e("NoteDetailViewModel", "❌ Exception submitting reply", e)
            viewModel._replyState.value =
                ReplyUiState(
                    lastResult = ReplyResult(success = false, errorMessage = e.message ?: "Unknown error occurred while submitting reply"),
                    showErrorMessage = true
                )
        }
    }
}
