/*
 * Turns a kind 30023 event into an Article and stores it in the shared articles collection, keyed
 * by its addressable id or, lacking one, its event id. Before building, it queues the author's
 * pubkey for a profile fetch when no profile is cached. After storing, it advances the relay's
 * latest timestamp and unread counter for kind 30023. Any exception is caught and returned as an
 * Error result.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.Article

class ArticlesEventProcessor : EventProcessor {
    override val kind = 30023
    
    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        Log.d("ArticlesEventProcessor", "📰 Processing Kind 30023 event: ${event.id?.take(8)}")
        
        try {
            // Ensure author profile is available or queued for fetch
            val pubkey = event.pubKey
            // When profileService is null this is false, so every nonblank pubkey gets queued.
            val profileReady = context.profileService?.getProfile(pubkey) != null
            if (pubkey.isNotBlank() && !profileReady) {
                context.pendingProfilePubkeys.add(pubkey)
            }
            
            // No tag is required before building, unlike the book processor; null tags give an
            // empty list, and a null id or content gives an empty string.
            val article = Article(
                id = event.id ?: "",
                pubkey = event.pubKey,
                content = event.content ?: "",
                createdAt = event.createdAt,
                title = Article.extractTitle(event.tags?.map { it.toList() } ?: emptyList()),
                summary = Article.extractSummary(event.tags?.map { it.toList() } ?: emptyList()),
                imageUrl = Article.extractImageUrl(event.tags?.map { it.toList() } ?: emptyList()),
                publishedAt = Article.extractPublishedAt(event.tags?.map { it.toList() } ?: emptyList()),
                dTag = Article.extractDTag(event.tags?.map { it.toList() } ?: emptyList()),
                tags = event.tags?.map { it.toList() } ?: emptyList(),
                authorProfile = context.profileService?.getProfile(pubkey)
            )
            
            // Articles are keyed by their addressable id, falling back to the event id
            context.articlesCollection.addToBackground(article) { it.addressableId ?: it.id }
            // Update timestamp and unread counters similar to other processors
            context.timestampTracker.updateLatest(relayUrl, 30023, article.createdAt)
            context.unreadCounter.incrementIfNewer(relayUrl, 30023, article.createdAt)
            Log.v("ArticlesEventProcessor", "📰 Collected article: ${article.getDisplayTitle()}")
            
            return ProcessingResult.Success()
        } catch (e: Exception) {
            // Failures end as an Error result, so the article is neither stored nor counted.
            Log.w("ArticlesEventProcessor", "Failed to parse article: ${e.message}")
            return ProcessingResult.Error("Failed to parse article: ${e.message}")
        }
    }
    
    companion object
}
