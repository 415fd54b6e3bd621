package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

// Suspends until the trust lens subscription signals EOSE or an error
internal suspend fun awaitEose(eose: CompletableDeferred<Unit>) {
    // Has no timeout of its own, so it only returns once EOSE or an error completes the deferred.
    eose.await()
}

/**
 * Suspends until the deferred completes; true means EOSE, false means a relay error.
 */
@JvmName("awaitEoseResult")
suspend fun awaitEose(eose: CompletableDeferred<Boolean>): Boolean {
    return eose.await()
}
