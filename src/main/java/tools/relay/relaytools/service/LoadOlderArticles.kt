/*
 * Fetches one page of long-form articles (kind 30023) from a single relay, walking back in time
 * from the oldest timestamp already tracked for that relay. It opens a temporary subscription
 * whose LoadOlderArticlesHandler fills the collectedArticles, seen and newPubkeysForProfiles
 * collections created here. It then waits up to ten seconds for end of stored events or an error,
 * and unsubscribes. The results are sorted newest first and enriched with profiles, while profiles
 * for unknown authors are requested in the background without delaying the return.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.relay.filters.Filter

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import tools.relay.relaytools.data.Article

import unnamed.UtilHelpers
import unnamed.ViewHelpers

/**
 * Load older articles from a relay going backwards in time
 */
internal suspend fun loadOlderArticles(
    service: RelayInfoService,
    relayUrl: String,
    beforeTimestamp: Long,
    timeRangeSeconds: Long
): List<Article> {
    Log.i("RelayInfoService", ("\uD83D\uDCF0 STARTING loadOlderArticles for " + relayUrl) + " (before=" + beforeTimestamp + ", range=" + timeRangeSeconds + "s)")

    // Determine time window using stored oldest timestamp when available
    val oldest = service.timestampTracker.getOldest(relayUrl, 30023)
    // A tracked oldest timestamp takes priority over beforeTimestamp: oldest 1_700_000_000 with
    // range 86_400 gives until 1_700_000_000 and since 1_699_913_600, while with nothing tracked
    // the window ends at beforeTimestamp.
    val untilTimestamp = oldest ?: beforeTimestamp
    val sinceTimestamp = untilTimestamp - timeRangeSeconds

    val connectionManager = service.connectionManager
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    // A null client ends the call at once with an empty list, before any subscription exists.
    val client = connectionManager.getOrCreateClient(relayUrl, coroutineScope, service.getAuthService()?.getAuthManager())
        ?: return emptyList()

    val collectedArticles = mutableListOf<Article>()
    val seen = mutableSetOf<String>()
    val newPubkeysForProfiles = mutableSetOf<String>()

    // Built from the current millisecond time and a fixed prefix; the same id is used again for
    // both unsubscribe calls.
    val temporaryArticlesSubId = UtilHelpers.concatLongString(
        System.currentTimeMillis(),
        "older_articles_temp_"
    )
    // The handler completes this with true in onEOSE or false in onError; only completion matters
    // here, since the boolean is never read.
    val eoseReceived = CompletableDeferred<Boolean>()

    val handler = LoadOlderArticlesHandler(
        eose = eoseReceived,
        service = service,
        seen = seen,
        sinceTimestamp = sinceTimestamp,
        untilTimestamp = untilTimestamp,
        collectedArticles = collectedArticles,
        newPubkeysForProfiles = newPubkeysForProfiles,
        relayUrl = relayUrl
    )

    try {
        // Build filter for Long-Form Content
        val filter = Filter(
            kinds = listOf(30023),
            since = sinceTimestamp,
            until = untilTimestamp
        )

        service.subscriptionManager.subscribe(
            relayUrl = relayUrl,
            client = client,
            config = SubscriptionManager.SubscriptionConfig(
                id = temporaryArticlesSubId,
                filter = filter,
                handler = handler
            )
        )

        // Gives up after 10 000 ms without completion and ignores the null result, so a slow relay
        // still yields whatever arrived before the timeout.
        withTimeoutOrNull(10000L) {
            eoseReceived.await()
        }

        service.subscriptionManager.unsubscribe(
            relayUrl = relayUrl,
            client = client,
            subscriptionId = temporaryArticlesSubId
        )
    } catch (e: Exception) {
        // After a failure the articles already collected are still sorted, enriched and returned
        // below rather than discarded.
        ViewHelpers.logError("❌ loadOlderArticles failed: ", e.message, "RelayInfoService", e)
        try {
            service.subscriptionManager.unsubscribe(
                relayUrl = relayUrl,
                client = client,
                subscriptionId = temporaryArticlesSubId
            )
        } catch (ignored: Exception) {
            // Best-effort cleanup of the temporary subscription
        }
    }

    // Sorting by createdAt descending puts the newest article first before profile enrichment.
    val enrichedArticles = service.enrichArticlesWithLatestProfiles(
        collectedArticles.sortedByDescending { it.createdAt }
    )

    // Background fetch profiles for uncached pubkeys
    if (newPubkeysForProfiles.isNotEmpty()) {
        // Launched in a fresh IO scope and not awaited, so the returned list never waits for the
        // profile requests.
        CoroutineScope(Dispatchers.IO).launch {
            LoadOlderArticlesProfileFetch(service, newPubkeysForProfiles, client).fetch()
        }
    }

    Log.i("RelayInfoService", "\uD83D\uDCF0 RETURNING " + enrichedArticles.size + " older articles from " + relayUrl)

    return enrichedArticles
}
