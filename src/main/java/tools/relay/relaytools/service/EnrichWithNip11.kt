package tools.relay.relaytools.service

import tools.relay.relaytools.data.DiscoveredRelay

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

/**
 * Enrich a batch of relays with NIP-11 metadata (name, description, icon,
 * NIP list, payment flags). Fetches the per-relay reads in parallel bounded
 * by [concurrency], each wrapped in [timeoutMs] so a slow relay doesn't
 * stall the whole discovery cycle.
 *
 * @param relays      Relays to enrich.
 * @param concurrency Maximum parallel NIP-11 requests.
 * @param timeoutMs   Per-relay fetch timeout in milliseconds.
 * @return Enriched relay list with NIP-11 metadata merged in.
 */
suspend fun RelayDiscoveryService.enrichWithNip11(
    relays: List<DiscoveredRelay>,
    concurrency: Int = RelayDiscoveryService.DEFAULT_NIP11_CONCURRENCY,
    timeoutMs: Long = RelayDiscoveryService.DEFAULT_NIP11_TIMEOUT_MS,
): List<DiscoveredRelay> {
    // Skip creating a semaphore and scope when there is nothing to fetch.
    if (relays.isEmpty()) return relays

    // Semaphore requires concurrency of at least 1 and throws otherwise.
    val nip11Semaphore = Semaphore(concurrency)

    // awaitAll keeps input order, and one failed child cancels the rest of the scope.
    return coroutineScope {
        relays.map { relay ->
            async {
                enrichRelay(nip11Semaphore, timeoutMs, relay)
            }
        }.awaitAll()
    }
}
