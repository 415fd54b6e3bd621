package tools.relay.relaytools.ui

import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group

/**
 * Leaves a NIP-29 group by sending a kind 9022 event tagged with the group id; membership changes
 * only once the relay accepts it.
 */
internal suspend fun RelayProfileViewModel.runLeaveGroup(group: Nip29Group, relayUrl: String) {
    val tags = listOf(listOf("h", group.groupId))
    // A null signature ends the call silently: nothing is submitted and neither join state nor
    // error message changes.
    val signed = relayInfoService.signGroupEvent(9022, tags) ?: return
    relayInfoService.submitEvent(
        relayUrl = relayUrl,
        eventJson = signed,
        onSuccess = { _ ->
            // Accepted by the relay: drop the local membership and reset the join state.
            persistAndRefreshMembership(relayUrl, group, GroupMembership.NONE)
            _groupChatState.value = _groupChatState.value.copy(
                joinState = GroupJoinState.IDLE,
            )
        },
        onError = { message ->
            // Submit-level error: membership is left unchanged, only the message is shown.
            _groupChatState.value = _groupChatState.value.copy(
                errorMessage = stripRelayPrefix(message),
            )
        },
    )
}
