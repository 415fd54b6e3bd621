/*
 * Keeps the map of group id to home relay in step with the profile's groups. Signer-validated
 * groups are removed from the map, and each other group without an entry is resolved one at a
 * time.
 */
package tools.relay.relaytools.ui

import android.content.Context
import androidx.compose.runtime.State
import tools.relay.relaytools.data.GroupHome
import tools.relay.relaytools.service.GroupHomeResolver

internal suspend fun resolveMissingGroupHomes(
    uiState: State<RelayProfileUiState>,
    groupHomeRelays: androidx.compose.runtime.MutableState<Map<String, GroupHome>>,
    relayUrl: String,
    context: Context,
) {
    val groups = uiState.value.profile?.groups.orEmpty()
    val validatedGroupIds = groups.filter { it.signerValidated }.map { it.groupId }.toSet()
    if (validatedGroupIds.isNotEmpty()) {
        groupHomeRelays.value = groupHomeRelays.value - validatedGroupIds
    }
    // Groups already in the map are skipped, and a null result leaves the group absent so it is
    // retried on the next call.
    val groupsNeedingHome = groups
        .filterNot { it.signerValidated }
        .filterNot { groupHomeRelays.value.containsKey(it.groupId) }
    for (group in groupsNeedingHome) {
        val home = GroupHomeResolver.resolveHome(group, relayUrl, context)
        if (home != null) {
            groupHomeRelays.value = groupHomeRelays.value + (group.groupId to home)
        }
    }
}
