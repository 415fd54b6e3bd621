/*
 * Turns incoming media-kind events into MediaPost entries. For each event, process first queues
 * the author for a profile fetch when no profile is known. It then builds the post, stores it in
 * the shared background collection, and advances the per-relay timestamp and unread counters.
 * Events that yield no post are reported as Ignored, and any thrown exception becomes an Error
 * result.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.MediaPost

/**
 * Converts media events (see ``MEDIA_KINDS``) into ``MediaPost`` entries on
 * the ``mediaCollection``. Events without renderable media are ignored.
 */
class MediaEventProcessor() : EventProcessor {

    /**
     * 20 is also the first entry of MEDIA_KINDS, which kinds exposes as the full handled set.
     */
    override val kind: Int = 20
    override val kinds: List<Int> = MEDIA_KINDS

    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext,
    ): ProcessingResult {
        Log.d(TAG, "\uD83C\uDFAC Processing kind ${event.kind} event: ${event.id?.take(8)}")
        return try {
            val authorPubkey = event.pubKey

            // Prefetch profile if missing (independent of whether this
            // event turns out to be renderable media).
            val hasProfile = context.profileService?.getProfile(authorPubkey) != null
            // A blank pubkey is never queued, and when profileService is null hasProfile is false,
            // so every non-blank author is queued.
            if (authorPubkey.isNotBlank() && !hasProfile) {
                context.pendingProfilePubkeys.add(authorPubkey)
            }

            // A null from fromEvent makes the return inside run leave process itself with Ignored,
            // so neither the collection nor the counters change for that event.
            val media = MediaPost.fromEvent(
                id = event.id ?: "",
                pubkey = authorPubkey,
                kind = event.kind,
                createdAt = event.createdAt,
                content = event.content ?: "",
                tags = event.tags?.map { it.toList() } ?: emptyList(),
                authorProfile = context.profileService?.getProfile(authorPubkey),
            ) ?: run {
                Log.v(TAG, "\uD83C\uDFAC Skipping kind ${event.kind} ${event.id?.take(8)} \u2014 no renderable media")
                return ProcessingResult.Ignored
            }

            // Posts are keyed by their addressable id when present, otherwise by event id.
            context.mediaCollection.addToBackground(media) { it.addressableId ?: it.id }

            // Both trackers receive the post's createdAt, keyed by relay and event kind, and only
            // after the post has been stored.
            context.timestampTracker.updateLatest(relayUrl, event.kind, media.createdAt)
            context.unreadCounter.incrementIfNewer(relayUrl, event.kind, media.createdAt)

            Log.v(TAG, "\uD83C\uDFAC Collected ${media.type} '${media.displayTitle}' (kind ${event.kind})")

            ProcessingResult.Success()
        } catch (e: Exception) {
            // Any exception, including one from the collection or the trackers, is turned into an
            // Error result rather than propagating to the caller.
            Log.w(TAG, "Failed to parse media event: ${e.message}")
            ProcessingResult.Error("Failed to parse media event: ${e.message}")
        }
    }

    companion object {
        val MEDIA_KINDS = listOf(20, 21, 22, 1222, 34235, 34236)

        private const val TAG = "MediaEventProcessor"
    }
}
