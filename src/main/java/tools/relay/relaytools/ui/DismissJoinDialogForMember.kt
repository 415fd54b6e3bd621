/*
 * Closes the join dialog once the live group's membership is MEMBER; any other membership value
 * leaves the dialog as it is.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group

private suspend fun dismissJoinDialogForMember(liveGroup: Nip29Group, showJoinDialog: MutableState<Boolean>) {
    if (liveGroup.membership == GroupMembership.MEMBER) {
        showJoinDialog.value = false
    }
}
