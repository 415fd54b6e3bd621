package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

// Suspends until the subscription reports EOSE or an error
internal suspend fun awaitEose(eoseReceived: CompletableDeferred<Boolean>): Boolean {
    // Returns true on EOSE and false on a relay error; it has no timeout of its own.
    return eoseReceived.await()
}
