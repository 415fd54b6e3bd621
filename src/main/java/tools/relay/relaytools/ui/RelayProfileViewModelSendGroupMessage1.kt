/*
 * Builds a kind 9 group chat event for one relay group, signs it, shows it at once as a pending
 * message and then submits it to the relay. Tags go in this order: the h tag with the group id, a
 * previous tag when the relay info service has earlier refs, one p tag per mentioned pubkey, and
 * an imeta tag when media was uploaded. The id read from the signed JSON links the inserted
 * message to the submit callbacks. Success clears the pending flag and failure removes the
 * message, and both turn off isSending.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

import tools.relay.relaytools.data.GroupChatMessage
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.utils.ImetaUtils

/** Group message: h + previous tags, mention p tags, optional imeta, then sign and submit. */
internal class RelayProfileViewModelSendGroupMessage1(
    private val group: Nip29Group,
    private val viewModel: RelayProfileViewModel,
    private val relayUrl: String,
    private val mentionedPubkeys: List<String>,
    private val attachment: MediaAttachment?,
    private val mediaUrl: String?,
    private val content: String,
    private val ownPubkey: String?,
) {
    /**
     * Both submit callbacks, a failed sign and a caught exception each set isSending to false in
     * the group chat state.
     */
    suspend fun invoke(scope: CoroutineScope) {
        try {
            val tags = mutableListOf(listOf("h", group.groupId))
            val prevRefs = viewModel.relayInfoService.getGroupPreviousRefs(relayUrl, group.groupId)
            if (prevRefs.isNotEmpty()) {
                // All refs go into one tag whose first element is "previous", so refs a and b give
                // the tag ["previous", "a", "b"].
                tags.add(listOf("previous") + prevRefs)
            }
            // Mentioning the same user twice adds only one p tag, and blank pubkeys add none; for
            // example [x, x, " "] yields just ["p", "x"].
            for (pk in mentionedPubkeys.distinct()) {
                if (pk.isNotBlank()) {
                    tags.add(listOf("p", pk))
                }
            }
            // Both values are needed, so an attachment without an uploaded URL adds no imeta tag.
            if (attachment != null && mediaUrl != null) {
                val imeta =
                        ImetaUtils.buildImetaTag(
                                url = mediaUrl,
                                mimeType = attachment.mimeType,
                                sha256 = attachment.sha256,
                                sizeBytes = attachment.sizeBytes,
                                dim = attachment.dim,
                                durationSec = attachment.durationSec,
                                alt = attachment.alt,
                        )
                tags.add(imeta)
            }

            // The result is the signed event as a JSON string, or null when signing fails, which
            // is handled in the else branch.
            val signed =
                    viewModel.relayInfoService.signGroupEvent(
                            kind = 9,
                            tags = tags,
                            content = content,
                    )

            if (signed != null) {
                // Insert the message optimistically, then submit to relay
                val eventId = JSONObject(signed).optString("id")
                val groupMessage =
                        GroupChatMessage(
                                id = eventId,
                                groupId = group.groupId,
                                pubkey = ownPubkey ?: "",
                                createdAt = System.currentTimeMillis() / 1000L,
                                content = content,
                                tags = tags,
                                isMine = true,
                                isPending = true, // Will be cleared when confirmed
                        )
                // The list is re-sorted after the append so the new message sits in time order,
                // and sortedBy is stable, so messages with the same timestamp keep their current
                // order.
                viewModel._groupChatState.value =
                        viewModel._groupChatState.value
                                .copy(
                                        messages =
                                                (viewModel._groupChatState.value.messages +
                                                                groupMessage)
                                                        .sortedBy { it.createdAt }
                                )

                // Confirmed: clear the flag on the inserted message
                val onSuccess: (String) -> Unit = {
                    val state = viewModel._groupChatState.value
                    viewModel._groupChatState.value =
                            state.copy(
                                    messages =
                                            viewModel._groupChatState.value.messages.map { message ->
                                                if (message.id == eventId) {
                                                    // Only the message whose id matches the signed event
                                                    // is changed, and all other messages are kept as
                                                    // they are.
                                                    message.copy(isPending = false)
                                                } else {
                                                    message
                                                }
                                            },
                                    isSending = false
                            )
                }
                // Rejected: drop the inserted message and show the error
                val onFailure: (String) -> Unit = { error ->
                    val state = viewModel._groupChatState.value
                    viewModel._groupChatState.value =
                            state.copy(
                                    messages =
                                            viewModel._groupChatState.value.messages.filter {
                                                // Removing by id undoes the insert above, so a
                                                // rejected message does not stay in the chat.
                                                it.id != eventId
                                            },
                                    isSending = false,
                                    errorMessage = viewModel.stripRelayPrefix(error)
                            )
                }
                viewModel.relayInfoService.submitEvent(
                        relayUrl = relayUrl,
                        eventJson = signed,
                        onSuccess = onSuccess,
                        onError = onFailure
                )
            } else {
                // When signing fails nothing has been inserted, so only the sending flag and the
                // error need to change.
                viewModel._groupChatState.value =
                        viewModel._groupChatState.value.copy(
                                isSending = false,
                                errorMessage = "Failed to sign message"
                        )
            }
        } catch (e: Exception) {
            // Exceptions from building the tags, signing, inserting or starting the submit end up
            // here, and a null exception message is printed as "null" in the text.
            viewModel._groupChatState.value =
                    viewModel._groupChatState.value.copy(
                            isSending = false,
                            errorMessage = "Send failed: ${e.message}"
                    )
        }
    }
}
