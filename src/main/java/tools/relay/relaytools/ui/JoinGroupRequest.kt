/*
 * Sends a kind 9021 group join request with an h tag for the group, an optional trimmed invite
 * code, and the reason as content. The caller must hold a GroupChatUiState in _groupChatState, or
 * the casts throw. Relay rejections are sorted by their text: "duplicate:" counts as membership,
 * "pending" or "review" counts as pending, and anything else is an error. Outcomes that change
 * membership are stored through persistAndRefreshMembership before the UI state changes.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group

internal suspend fun RelayProfileViewModel.joinGroupRequest(
    group: Nip29Group,
    inviteCode: String?,
    reason: String?,
    relayUrl: String
) {
    val tags = mutableListOf<List<String>>(listOf("h", group.groupId))
    // A null or blank code adds no tag. A code of "  abc " becomes ["code", "abc"].
    if (!inviteCode.isNullOrBlank()) {
        tags.add(listOf("code", inviteCode.trim()))
    }
    val content = reason.orEmpty()
    // Kind 9021: group join request
    val signed = relayInfoService.signGroupEvent(9021, tags, content)
    val state = _groupChatState.value as GroupChatUiState
    if (signed == null) {
        _groupChatState.value = state.copy(
            joinState = GroupJoinState.ERROR,
            errorMessage = "Failed to sign join request"
        )
        return
    }
    relayInfoService.submitEvent(
        relayUrl = relayUrl,
        eventJson = signed,
        onError = { message ->
            val stripped = stripRelayPrefix(message)
            if (stripped.startsWith("duplicate:", ignoreCase = true)) {
                persistAndRefreshMembership(relayUrl, group, GroupMembership.MEMBER)
                // Each callback reads the state again instead of using the captured state, so
                // changes made after submission are kept.
                _groupChatState.value = (_groupChatState.value as GroupChatUiState).copy(
                    joinState = GroupJoinState.ALREADY_MEMBER
                )
                return@submitEvent
            }
            if (stripped.contains("pending", ignoreCase = true) ||
                stripped.contains("review", ignoreCase = true)) {
                persistAndRefreshMembership(relayUrl, group, GroupMembership.PENDING)
                _groupChatState.value = (_groupChatState.value as GroupChatUiState).copy(
                    joinState = GroupJoinState.PENDING,
                    errorMessage = stripped
                )
            } else {
                _groupChatState.value = (_groupChatState.value as GroupChatUiState).copy(
                    joinState = GroupJoinState.ERROR,
                    errorMessage = stripped
                )
            }
        },
        onSuccess = { _ ->
            persistAndRefreshMembership(relayUrl, group, GroupMembership.MEMBER)
            _groupChatState.value = (_groupChatState.value as GroupChatUiState).copy(
                joinState = GroupJoinState.JOINED
            )
        }
    )
}
