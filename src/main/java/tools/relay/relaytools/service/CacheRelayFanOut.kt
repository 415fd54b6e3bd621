/*
 * Starts one IO-dispatched coroutine per cache relay URL in the caller's scope and waits for all
 * of them. Every coroutine gets the same shared remaining-id set, semaphore, relay sets,
 * found-note map and callbacks. Results come back in the order of cacheRelays.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tools.relay.relaytools.data.RelayNote

/**
 * Fan out to cache relays
 */
internal class CacheRelayFanOut(
    private val cacheRelays: List<String>,
    private val remainingIds: MutableSet<String>,
    private val fetchGate: kotlinx.coroutines.sync.Semaphore,
    private val service: RelayInfoService,
    private val onRelayProgress: ((tools.relay.relaytools.service.ThreadReconstructionService.RelayProgress) -> Unit)?,
    private val cacheSet: HashSet<String>,
    private val hintSet: HashSet<String>,
    private val foundById: MutableMap<String, RelayNote>,
    private val onProgressUpdate: ((List<RelayNote>, Int, Int) -> Unit)?,
    private val missingEventIds: List<String>
) {
    suspend fun fanOut(scope: CoroutineScope): List<Any?> {
        // An empty cacheRelays gives an empty list at once. Every async block starts before
        // awaitAll, so the fetches run concurrently rather than one after another. If any of them
        // fails, awaitAll throws.
        return cacheRelays.map { cacheRelayUrl ->
            scope.async(Dispatchers.IO) {
                fetchFromCacheRelay(
                    remainingIds = remainingIds,
                    fetchGate = fetchGate,
                    cacheRelayUrl = cacheRelayUrl,
                    service = service,
                    onRelayProgress = onRelayProgress,
                    cacheSet = cacheSet,
                    hintSet = hintSet,
                    foundById = foundById,
                    onProgressUpdate = onProgressUpdate,
                    missingEventIds = missingEventIds
                )
            }
        }.awaitAll()
    }
}
