package tools.relay.relaytools.service

import android.util.Log

import tools.relay.relaytools.data.DiscoveredRelay

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withTimeoutOrNull

private const val TAG = "RelayDiscoveryService"

/**
 * Fetch the NIP-11 document for a single [DiscoveredRelay] and merge
 * any metadata it carries into the relay record.
 *
 * - Uses [semaphore] to bound concurrent NIP-11 HTTP requests.
 * - Wraps the request in [timeoutMs] so a slow relay does not stall the
 *   batch.
 * - Sets [DiscoveredRelay.nip11Fetched] to `true` regardless of success
 *   so callers can distinguish "attempted" from "not yet started".
 */
internal suspend fun RelayDiscoveryService.enrichRelay(
    semaphore: Semaphore,
    timeoutMs: Long,
    relay: DiscoveredRelay,
): DiscoveredRelay {
    // The permit is held for the whole fetch, timeout included, so at most the semaphore's permit
    // count of fetches run at once.
    semaphore.withPermit {
        try {
            val info = withTimeoutOrNull(timeoutMs) {
                fetchNip11(relay.url)
            }
            // A null result means the timeout expired (or fetchNip11 returned null); either way
            // the relay keeps its existing fields.
            return if (info != null) {
                relay.copy(
                    name = info.name ?: relay.name,
                    description = info.description ?: relay.description,
                    iconUrl = info.icon ?: relay.iconUrl,
                    // Keep NIPs already known for the relay; only fall back to the NIP-11 list
                    supportedNips = if (relay.supportedNips.isEmpty()) {
                        // A missing NIP-11 list becomes empty, so later passes fall back to NIP-11
                        // again.
                        info.supported_nips ?: emptyList()
                    } else {
                        relay.supportedNips
                    },
                    paymentsUrl = info.payments_url ?: relay.paymentsUrl,
                    paymentRequired = info.limitation?.payment_required,
                    authRequired = info.limitation?.auth_required,
                    nip11Fetched = true,
                )
            } else {
                // The relay is still marked as fetched, so it reads as attempted rather than
                // pending.
                relay.copy(nip11Fetched = true)
            }
        } catch (e: Exception) {
            // Failures are logged at debug level only, so one bad relay never fails the batch.
            Log.d(TAG, "NIP-11 fetch failed for ${relay.url}: ${e.message}")
            return relay.copy(nip11Fetched = true)
        }
    }
}
