package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

/**
 * Looks for a kind 10040 trust lens event by [pubkeyHex] on [relayUrl].
 *
 * Returns true if one was seen, false if the subscription finished without one, and null if the
 * relay has no profile client or the result could not be determined.
 */
internal suspend fun hasTrustLensOn(
    service: ProfileService,
    pubkeyHex: String,
    timeoutMs: Long,
    relayUrl: String,
): Boolean? {
    // A failure to build the clients is treated like having none, so the caller gets null rather
    // than an exception.
    val clients = runCatching { service.ensureProfileRelayClients() }.getOrDefault(emptyMap())
    val client = clients.entries
        .firstOrNull { service.normalizeUrl(it.key) == service.normalizeUrl(relayUrl) }
        ?.value ?: return null

    // The millisecond timestamp keeps this id apart from earlier lens subscriptions on the same
    // client.
    val subId = "lens_${System.currentTimeMillis()}"
    var found = false
    val eose = CompletableDeferred<Unit>()

    val handler = object : SubscriptionHandler {
        override fun onEvent(event: Event, afterEOSE: Boolean) {
            if (event.kind == 10040 && event.pubKey == pubkeyHex) {
                found = true
            }
        }

        override fun onEOSE() {
            eose.complete(Unit)
        }

        // An error ends the wait without an answer, so the outcome is undetermined (null) unless
        // an event already arrived.
        override fun onError(error: RelayMessage.Error) {
            eose.completeExceptionally(IllegalStateException(error.message))
        }
    }

    val filter = Filter(
        authors = listOf(pubkeyHex),
        kinds = listOf(10040),
        limit = 1,
        search = service.readGateSearch(relayUrl),
    )

    val completed = try {
        client.registerSubscriptionHandler(subId, handler)
        client.subscribeWithFilter(subId, filter)
        // Null from the timeout means EOSE never came, so a missing lens stays undetermined
        // instead of false.
        withTimeoutOrNull(timeoutMs) { eose.await() } != null
    } catch (_: Exception) {
        false
    } finally {
        // Closing runs even after a timeout or exception; a failure to close is ignored so it
        // cannot hide the result.
        runCatching { client.closeSubscription(subId) }
    }

    Log.i("ProfileService", "🔍 Trust lens for ${pubkeyHex.take(8)} on $relayUrl: found=$found completed=$completed")
    // A seen event wins over completion, so a lens found before a timeout still reports true.
    return when {
        found -> true
        completed -> false
        else -> null
    }
}
