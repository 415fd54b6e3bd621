/*
 * Receives events for the temporary older-articles subscription and fills the collections that
 * loadOlderArticles owns. Once the deferred completes, by EOSE or by error, later events are
 * ignored, so nothing is added after the caller stops waiting.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.CompletableDeferred

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Article

import unnamed.ViewHelpers

/**
 * Temporary subscription handler for loading older articles
 */
internal class LoadOlderArticlesHandler(
    private val eose: CompletableDeferred<Boolean>,
    private val service: RelayInfoService,
    private val seen: MutableSet<String>,
    private val sinceTimestamp: Long,
    private val untilTimestamp: Long,
    private val collectedArticles: MutableList<Article>,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val relayUrl: String
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Events of other kinds are dropped silently.
        if (event.kind == 30023 && !eose.isCompleted) {
            try {
                val article = service.eventToArticle(event) ?: return
                // Duplicates are detected by the converted article's id; an id is marked seen only
                // after it passes the range check, so a rejected out-of-range copy blocks nothing
                // later.
                if (seen.contains(article.id)) return

                // Verify article is in time range
                if (article.createdAt < sinceTimestamp || article.createdAt > untilTimestamp) return

                collectedArticles.add(article)
                seen.add(article.id)

                // Only authors with a non-blank pubkey and no cached profile are queued for the
                // background fetch.
                if (article.pubkey.isNotBlank() && service.getFileService()?.getProfile(article.pubkey) == null) {
                    newPubkeysForProfiles.add(article.pubkey)
                }

                // Records this createdAt under the same relay and kind that loadOlderArticles
                // reads through getOldest.
                service.timestampTracker.updateOldest(relayUrl, 30023, article.createdAt)
            } catch (e: Exception) {
                ViewHelpers.logWarn("Failed to parse older article: ", e.message, "RelayInfoService")
            }
        }
    }

    override fun onEOSE() {
        eose.complete(true)
    }

    override fun onError(error: RelayMessage.Error) {
        ViewHelpers.logWarn("❌ older articles error: ", error.message, "RelayInfoService")
        eose.complete(false)
    }
}
