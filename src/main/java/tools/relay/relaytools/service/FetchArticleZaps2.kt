/*
 * Collects zap receipts that reference one article's addressable id from a single relay for at
 * most timeoutMs, then returns the total sats, the count and the entries. The handler gets the
 * shared entry list, the seen-id set and a deferred. The function waits on that deferred,
 * unsubscribes, and sums whatever the list holds by then.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.relay.filters.Filter

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeoutOrNull

import tools.relay.relaytools.data.Article

import unnamed.UtilHelpers
import unnamed.ViewHelpers

/** Subscribes to the zap receipts (kind 9735) of [article] on [relayUrl] and sums them up. */
internal suspend fun fetchArticleZaps2(
    article: Article,
    relayUrl: String,
    service: RelayInfoService,
    timeoutMs: Long,
): RelayInfoService.ArticleZapSummary {
    // Without an addressable id there is nothing to match, so an empty summary is returned without
    // contacting the relay.
    val addressableEventId = article.addressableId ?: return RelayInfoService.ArticleZapSummary(0, 0, emptyList())
    Log.i("RelayInfoService", "⚡ Fetching article zaps for $addressableEventId from $relayUrl")

    val scope = CoroutineScope(Dispatchers.IO)
    val authManager = service.authService?.authManager
    // If no client can be obtained, the same empty summary is returned.
    val client = service.connectionManager.getOrCreateClient(relayUrl, scope, authManager) ?: return RelayInfoService.ArticleZapSummary(0, 0, emptyList())

    val zapEntries = mutableListOf<RelayInfoService.ArticleZapSummary.ZapperEntry>()
    val processedZapIds = mutableSetOf<String>()

    // This id is reused for the subscribe call and for both unsubscribe paths.
    val subId = UtilHelpers.concatLongString(System.currentTimeMillis(), "article_zaps_")
    val zapsComplete = CompletableDeferred<Boolean>()
    val handler = ArticleZapsHandler(processedZapIds, service, zapEntries, addressableEventId, client, zapsComplete)

    try {
        val filter = Filter(
            kinds = listOf(9735),
            tags = mapOf("a" to listOf(addressableEventId))
        )

        service.subscriptionManager.subscribe(relayUrl, client, SubscriptionManager.SubscriptionConfig(subId, filter, handler))
        // A timeout yields null and is not treated as failure; the partial entries still count.
        withTimeoutOrNull(timeoutMs) { zapsComplete.await() }
        service.subscriptionManager.unsubscribe(relayUrl, client, subId)
    } catch (e: Exception) {
        ViewHelpers.logError("❌ fetchArticleZaps failed: ", e.message, "RelayInfoService", e)
        // The subscription is released on failure as well, and any error from doing so is dropped.
        try { service.subscriptionManager.unsubscribe(relayUrl, client, subId) } catch (_: Exception) {}
    }

    val totalSats = zapEntries.sumOf { it.amountSats }
    Log.i("RelayInfoService", "⚡ Zap summary for ${article.id.take(8)}: $totalSats sats from ${zapEntries.size} zaps")
    // For example, entries of 100, 21 and 500 sats give a total of 621 and a count of 3, ordered
    // 500, 100, 21.
    return RelayInfoService.ArticleZapSummary(totalSats, zapEntries.size, zapEntries.sortedByDescending { it.amountSats })
}
