/*
 * Suspends until the older-media end-of-stored-events signal completes, returning its result.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitOlderMediaEose(deferred: CompletableDeferred<Boolean>): Boolean = deferred.await()
