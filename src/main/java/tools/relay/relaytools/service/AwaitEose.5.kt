package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends until eose completes and returns its value, with no timeout of its own.
 */
internal suspend fun awaitEose(eose: CompletableDeferred<Boolean>): Boolean {
    return eose.await()
}
