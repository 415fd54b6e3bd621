/*
 * Fetches a single kind-11 topic by ID from one relay and builds a Kind11Note with its title,
 * image URLs and an author profile taken from fileService when that is present. The subscription
 * goes through subscriptionManager with a SubscriptionConfig. The handler keeps storing each
 * parsed event in result until EOSE or an error completes the deferred, and ignores events after
 * that. Failures while subscribing or waiting are logged, an unsubscribe is retried, and whatever
 * result holds is returned.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Kind11Note
import unnamed.ViewHelpers
import unnamed.UtilHelpers

/**
 * Fetch one Kind 11 topic by event ID from [relayUrl]. Returns null if [eventId] is blank, no
 * client is available, or the topic is not found within [timeoutMs].
 */
suspend fun RelayInfoService.fetchKind11ById(
    eventId: String,
    relayUrl: String,
    timeoutMs: Long,
): Kind11Note? {
    if (eventId.isBlank()) return null
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val client = connectionManager.getOrCreateClient(relayUrl, scope, authService?.authManager) ?: return null
    var result: Kind11Note? = null
    val subId = UtilHelpers.concatLongString(System.currentTimeMillis(), "fetch_kind11_")
    val eose = CompletableDeferred<Boolean>()
    val handler = object : SubscriptionHandler {
        override fun onEvent(event: Event, afterEOSE: Boolean) {
            // Events arriving after EOSE or an error are ignored, as is any non-kind-11 event,
            // even though the filter already asks only for kind 11.
            if (event.kind != 11 || eose.isCompleted) return
            try {
                val tags = event.tags?.map { it.toList() } ?: emptyList()
                val content = event.content ?: ""
                // An event without an ID is skipped silently and leaves result unchanged.
                val id = event.id ?: return
                val pubkey = event.pubKey
                val createdAt = event.createdAt
                val title = Kind11Note.extractTitle(tags)
                // The profile is null when fileService is null; the lookup runs inside the handler
                // callback.
                val authorProfile = fileService?.getProfile(event.pubKey)
                // If more than one matching event arrives before EOSE, the last one overwrites the
                // earlier ones.
                result = Kind11Note(
                    id,
                    pubkey,
                    content,
                    createdAt,
                    title,
                    tags,
                    authorProfile,
                    Kind11Note.extractImageUrls(content),
                )
            } catch (e: Exception) {
                // After a parse failure, result keeps its previous value, which is null if nothing
                // parsed before.
                ViewHelpers.logWarn("Failed to parse fetched Kind 11 topic: ", e.message, "RelayInfoService")
            }
        }
        override fun onEOSE() { eose.complete(true) }
        override fun onError(error: RelayMessage.Error) {
            ViewHelpers.logWarn("❌ fetchKind11ById error: ", error.message, "RelayInfoService")
            // The false value is never read; completing the deferred only ends the wait.
            eose.complete(false)
        }
    }
    try {
        val filter = Filter(ids = listOf(eventId), kinds = listOf(11))
        subscriptionManager.subscribe(relayUrl, client, SubscriptionManager.SubscriptionConfig(subId, filter, handler))
        // On timeout this yields null, which is ignored; result is whatever was parsed by then.
        withTimeoutOrNull(timeoutMs) { eose.await() }
        subscriptionManager.unsubscribe(relayUrl, client, subId)
    } catch (e: Exception) {
        ViewHelpers.logError("❌ fetchKind11ById failed: ", e.message, "RelayInfoService", e)
        // This is a second unsubscribe attempt after a failure, and its own failure is swallowed.
        try { subscriptionManager.unsubscribe(relayUrl, client, subId) } catch (_: Exception) {}
    }
    // The result is null when no kind-11 event with this ID was parsed in time.
    return result
}
