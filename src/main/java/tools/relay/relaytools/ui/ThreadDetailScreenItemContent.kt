/*
 * Draws the reply at a given lazy-list index as a ThreadedReplyCard, passing most constructor
 * values straight through. Opening a profile stores the pubkey in the shared selected-user state
 * and, if a request callback exists, asks for just that one profile.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlin.collections.listOf

import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.ThreadedReply

/**
 * Serves as the item content lambda, which ignores the LazyItemScope argument; an index outside
 * items throws.
 */
private class ThreadDetailScreenItemContent(
    private val items: List<ThreadedReply>,
    private val profileLookup: (String) -> UserProfile?,
    private val imageSettings: RelayImageSettings,
    private val onReplyToReply: (Kind1111Reply) -> Unit,
    private val onRequestProfiles: ((List<String>) -> Unit)?,
    private val quotedNoteLookup: ((String) -> QuotedNoteData?)?,
    private val focusReplyId: String?,
    private val profilesMapDelegate: State<Map<String, UserProfile>>,
    private val selectedUserPubkeyDelegate: MutableState<String?>,
) : @Composable (LazyItemScope, Int) -> Unit by { _: LazyItemScope, index: Int ->
    val reply = items[index]
    /**
     * Reading value inside the composable lets the card recompose when the profiles map changes.
     */
    val map = profilesMapDelegate.value
    ThreadedReplyCard(
        reply = reply,
        profiles = map,
        profileLookup = profileLookup,
        imageSettings = imageSettings,
        onReplyToReply = onReplyToReply,
        onOpenProfile = { pubkey ->
            selectedUserPubkeyDelegate.value = pubkey
            onRequestProfiles?.invoke(listOf(pubkey))
        },
        onRequestProfiles = onRequestProfiles,
        quotedNoteLookup = quotedNoteLookup,
        focusReplyId = focusReplyId
    )
}
