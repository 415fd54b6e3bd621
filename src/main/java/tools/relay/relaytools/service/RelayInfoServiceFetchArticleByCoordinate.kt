/*
 * Fetches one long-form article of kind 30023 from a single relay by its "30023:pubkey:d"
 * coordinate. It parses the coordinate, obtains a client, and subscribes with a filter on kind,
 * author and d tag. It then waits up to timeoutMs for EOSE or an error, and unsubscribes. The
 * handler writes each event into a captured variable, so the last event delivered before
 * unsubscribing wins. It returns null on a malformed coordinate, when no client is available, or
 * when no event arrives.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Article
import unnamed.ErrorLogger
import unnamed.UtilHelpers
import unnamed.ViewHelpers

suspend fun RelayInfoService.fetchArticleByCoordinateBody(
    addressableId: String,
    relayUrl: String,
    timeoutMs: Long
): Article? {
    // The limit of 3 keeps colons inside the d tag: "30023:abc:x:y" yields pubkey abc and dTag
    // "x:y".
    val parts = addressableId.split(":", limit = 3)
    if (parts.size != 3 || parts[0] != "30023") {
        Log.w("RelayInfoService", "📰 fetchArticleByCoordinate: invalid id '$addressableId'")
        return null
    }

    val pubkey = parts[1]
    val dTag = parts[2]

    val client = connectionManager.getOrCreateClient(
        relayUrl = relayUrl,
        scope = ErrorLogger.createScope(null, 1, null, Dispatchers.IO),
        authManager = authService?.authManager
    ) ?: return null

    var foundArticle: Article? = null
    val subId = UtilHelpers.concatLongString(System.currentTimeMillis(), "fetch_article_")
    val eose = CompletableDeferred<Boolean>()

    val handler = object : SubscriptionHandler {
        override fun onEvent(event: Event, afterEOSE: Boolean) {
            if (event.kind != 30023) return

            val imageUrl = event.tags?.find { it.size >= 2 && it[0] == "image" }?.get(1)
            val summary = event.tags?.find { it.size >= 2 && it[0] == "summary" }?.get(1)
            // Each later event overwrites the earlier one, and dTag comes from the requested
            // coordinate rather than from the event's tags.
            foundArticle = Article(
                id = event.id ?: "",
                title = event.tags?.find { it.size >= 2 && it[0] == "title" }?.get(1) ?: "",
                content = event.content ?: "",
                summary = summary,
                imageUrl = imageUrl,
                publishedAt = event.tags?.find { it.size >= 2 && it[0] == "published_at" }?.get(1)?.toLongOrNull(),
                pubkey = event.pubKey ?: "",
                createdAt = event.createdAt,
                dTag = dTag,
                tags = event.tags.map { it.toList() },
                authorProfile = fileService?.getProfile(event.pubKey)
            )
        }

        override fun onError(error: RelayMessage.Error) {
            ViewHelpers.logWarn("❌ fetchArticleByCoordinate failed: ", error.message, "RelayInfoService")
            eose.complete(false)
        }

        override fun onEOSE() {
            eose.complete(true)
        }
    }

    try {
        val subscriptionConfig = SubscriptionManager.SubscriptionConfig(
            id = subId,
            filter = Filter(
                kinds = listOf(30023),
                authors = listOf(pubkey),
                tags = mapOf("d" to listOf(dTag))
            ),
            handler = handler
        )

        subscriptionManager.subscribe(relayUrl, client, subscriptionConfig)
        // A timeout yields null and falls through to unsubscribe, so an article received before
        // the deadline is still returned without EOSE.
        withTimeoutOrNull(timeoutMs) {
            awaitEose(eose)
        }
        subscriptionManager.unsubscribe(relayUrl, client, subId)
    } catch (e: Exception) {
        ViewHelpers.logError("❌ fetchArticleByCoordinate failed: ", e.message, "RelayInfoService", e)
        // A failure during cleanup is ignored so the method still returns whatever was found.
        try {
            subscriptionManager.unsubscribe(relayUrl, client, subId)
        } catch (_: Exception) {
        }
    }

    return foundArticle
}
