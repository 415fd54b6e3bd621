package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

/**
 * Returns true after EOSE and false after a relay error.
 */
internal suspend fun awaitEose(deferred: CompletableDeferred<Boolean>): Boolean {
	return deferred.await()
}
