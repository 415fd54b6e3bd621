package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

// Suspends until the end-of-stored-events signal has been completed.
private suspend fun awaitEose(eose: CompletableDeferred<Unit>) {
    // This has no timeout of its own; the caller must bound it.
    eose.await()
}
