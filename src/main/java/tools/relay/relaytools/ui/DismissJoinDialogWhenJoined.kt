/*
 * Closes the join dialog when the group chat's join state is JOINED, ALREADY_MEMBER or PENDING;
 * every other join state leaves it untouched.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private suspend fun dismissJoinDialogWhenJoined(groupChatState: State<GroupChatUiState>, showJoinDialog: MutableState<Boolean>) {
    when (groupChatState.value.joinState) {
        GroupJoinState.JOINED, GroupJoinState.ALREADY_MEMBER, GroupJoinState.PENDING -> showJoinDialog.value = false
        else -> {}
    }
}
