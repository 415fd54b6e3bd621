/*
 * Drains a shared set of author keys into profile requests, either in batches or all at once.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

/**
 * Takes up to [batchSize] authors off [pendingProfilePubkeys] and requests their profiles.
 */
internal suspend fun loadPendingProfiles(
    pendingProfilePubkeys: MutableSet<String>,
    batchSize: Int,
    service: RelayInfoService,
    notesClient: QuartzRelayClient
) {
    // Taking and removing under the set's lock keeps two callers from requesting the same key.
    // take follows the set's iteration order.
    val batch = synchronized(pendingProfilePubkeys) {
        pendingProfilePubkeys.take(batchSize).toSet().also { pendingProfilePubkeys.removeAll(it) }
    }
    // An empty set sends no request.
    if (batch.isNotEmpty()) service.requestNewProfiles(batch, notesClient)
}

/** Requests the profiles of every pending author. */
internal suspend fun flushPendingProfiles(
    pendingProfilePubkeys: MutableSet<String>,
    service: RelayInfoService,
    notesClient: QuartzRelayClient
) = loadPendingProfiles(pendingProfilePubkeys, Int.MAX_VALUE, service, notesClient)
