package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends until the deferred completes; true means EOSE, false means a relay error.
 */
suspend fun awaitEose(eose: CompletableDeferred<Boolean>): Boolean {
    return eose.await()
}
