package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends until EOSE (End Of Stored Events) is received.
 */
suspend fun RelayInfoService.awaitEose(eose: CompletableDeferred<Unit>) {
    // Suspends indefinitely if the deferred is never completed; cancellation of the caller is the
    // only way out.
    eose.await()
}

/**
 * Requests profiles for the given pubkeys from the profile service.
 */
suspend fun RelayInfoService.requestPubkeyProfiles(pubkeys: List<String>) {
    // Does nothing when fileService is null.
    fileService?.requestProfiles(pubkeys)
}
