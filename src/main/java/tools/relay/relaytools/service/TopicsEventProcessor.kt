/*
 * Handles kind 11 thread events in the shared processing pipeline. It builds a Kind11Note, adds it
 * to the background topic collection, and queues it for reply and reaction loading only when it is
 * new. Any exception becomes an Error result instead of escaping the processor.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.Kind11Note

/**
 * Processor for kind 11 (NIP-7D threads); queues each new thread for its replies and reactions.
 */
class TopicsEventProcessor : EventProcessor {
    override val kind = 11

    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        return try {
            // A missing author profile puts the pubkey in pendingProfilePubkeys; the note is still
            // built, with a null authorProfile.
            if (context.profileService?.getProfile(event.pubKey) == null) {
                context.pendingProfilePubkeys.add(event.pubKey)
            }
            val tags = event.tags.map { it.toList() }
            val topic = Kind11Note(
                id = event.id,
                pubkey = event.pubKey,
                content = event.content,
                createdAt = event.createdAt,
                title = Kind11Note.extractTitle(tags),
                tags = tags,
                authorProfile = context.profileService?.getProfile(event.pubKey),
                imageUrls = Kind11Note.extractImageUrls(event.content)
            )
            // The thread is queued only when addToBackground returns true and its id is not among
            // the processed topics, so a repeat delivery is not queued again.
            if (context.topicsCollection.addToBackground(topic) { it.id } &&
                event.id !in context.processedTopicIds
            ) {
                context.pendingTopicIds.add(event.id)
            }
            // The timestamp and unread count are updated for every event, duplicates included.
            context.timestampTracker.updateLatest(relayUrl, kind, event.createdAt)
            context.unreadCounter.incrementIfNewer(relayUrl, kind, event.createdAt)
            ProcessingResult.Success()
        } catch (e: Exception) {
            ProcessingResult.Error("Failed to parse thread: ${e.message}")
        }
    }
}
