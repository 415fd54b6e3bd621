package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the "older articles" subscription EOSE.
 */
internal suspend fun awaitOlderArticlesEose(eose: CompletableDeferred<Boolean>): Boolean {
    // This suspends until the deferred completes and returns its value. If it is never completed,
    // this call waits until the coroutine is cancelled.
    return eose.await()
}
