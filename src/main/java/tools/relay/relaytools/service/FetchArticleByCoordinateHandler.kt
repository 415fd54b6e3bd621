/*
 * Gathers kind 30023 events from one subscription into a shared holder and keeps the newest
 * article. The shared deferred completes with true on EOSE or false on error.
 * FetchArticleByCoordinateWait awaits that deferred, after which the caller can read the holder.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Article

import unnamed.ViewHelpers

class FetchArticleByCoordinateHandler(
    private val service: RelayInfoService,
    private val eose: CompletableDeferred<Boolean>,
    private val resolved: Ref.ObjectRef<Article?>
) : SubscriptionHandler {
  override fun onEvent(event: Event, afterEOSE: Boolean): Unit {
    // Once the deferred is completed, further events are ignored, so the chosen article stays
    // fixed.
    if (event.kind != 30023 || eose.isCompleted) return
    try {
      val tags = event.tags?.map { tag ->
        tag.toList()
      } ?: emptyList()
      // An event with a null id returns without changing the holder. The author profile is null
      // when fileService is absent.
      val article = Article(id = event.id ?: return, pubkey = event.pubKey, content = event.content ?: "", createdAt = event.createdAt, title = Article.extractTitle(tags), summary = Article.extractSummary(tags), imageUrl = Article.extractImageUrl(tags), publishedAt = Article.extractPublishedAt(tags), dTag = Article.extractDTag(tags), tags = tags, authorProfile = service.fileService?.getProfile(event.pubKey))
      val current = resolved.element
      // Ties keep the first article seen. For example, createdAt 100 then 100 keeps the first,
      // while 100 then 120 replaces it.
      if (current == null || article.createdAt > current.createdAt) {
        resolved.element = article
      }
    } catch (e: Exception) {
      ViewHelpers.logWarn("Failed to parse fetched article: ", e.message, "RelayInfoService")
    }
  }

  override fun onError(error: RelayMessage.Error): Unit {
    ViewHelpers.logWarn("❌ fetchArticleByCoordinate error: ", error.message, "RelayInfoService")
    // complete has no effect on an already completed deferred, so whichever of error or EOSE
    // arrives first decides the result.
    eose.complete(false)
  }

  override fun onEOSE(): Unit {
    eose.complete(true)
  }
}
