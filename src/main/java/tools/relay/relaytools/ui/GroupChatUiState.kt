/*
 * Immutable snapshot of a group chat screen: the group, its loaded messages, pending join
 * requests, loading and sending flags, join progress and two separate error texts. The defaults
 * describe an empty, idle screen.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.GroupChatMessage
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PendingJoinRequest

data class GroupChatUiState(
    val group: Nip29Group? = null,
    val messages: List<GroupChatMessage> = emptyList(),
    val pendingJoinRequests: List<PendingJoinRequest> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingOlder: Boolean = false,
    val isSending: Boolean = false,
    val joinState: GroupJoinState = GroupJoinState.IDLE,
    val errorMessage: String? = null,
    val loadError: String? = null,
)
