/*
 * Starts profile loading on a mutable copy of the pending pubkeys, so loadPendingProfiles never
 * changes the caller's set.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

private suspend fun processPendingProfilesBatch(
    pendingProfilePubkeys: Set<String>,
    profileBatchSize: Int,
    service: RelayInfoService,
    notesClient: QuartzRelayClient,
) {
    loadPendingProfiles(pendingProfilePubkeys.toMutableSet(), profileBatchSize, service, notesClient)
}
