/*
 * Leaves the create-group dialog for the new group's chat screen, but only after that group shows
 * up in the loaded profile's group list.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

private suspend fun openCreatedGroup(
    viewModel: RelayProfileViewModel,
    createGroupState: State<CreateGroupUiState>,
    uiState: State<RelayProfileUiState>,
    showCreateDialog: MutableState<Boolean>,
    backStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) {
    // No created id means nothing to open; if the id is not yet among the profile's groups, the
    // dialog stays open and nothing is cleared or navigated.
    val createdGroupId = createGroupState.value.createdGroupId ?: return
    val group = uiState.value.profile?.groups?.find { it.groupId == createdGroupId }
    if (group != null) {
        showCreateDialog.value = false
        viewModel.clearCreateGroupState()
        backStack.navigateTo(currentScreen, DashboardScreen.GroupChat(group))
    }
}
