package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.RelayNote

/**
 * Event processor for Kind 1111 reply events.
 *
 * This processor parses Kind 1111 thread replies and routes them to the RepliesRepository.
 * Kind 1111 replies are linked to threads via E (root) and e (parent) tags.
 */
class RepliesEventProcessor(
    private val repliesRepository: RepliesRepository
) : EventProcessor {

    companion object {}

    override val kind: Int = 1111

    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        Log.d("RepliesEventProcessor", "🧵 Processing Kind 1111 reply event")

        return try {
            // Queue author profile for fetching if not already known
            val authorPubkey = event.pubKey
            // The profile lookup runs even for a blank pubkey; only the queueing below is skipped
            // for blank keys.
            val hasProfile = context.profileService?.getProfile(authorPubkey) != null
            if (authorPubkey.isNotBlank() && !hasProfile) {
                // add returns false for a key already queued, so the log fires once per pubkey;
                // the queue size may exceed profileBatchSize, which is only reported here.
                if (context.pendingProfilePubkeys.add(authorPubkey)) {
                    Log.v("RepliesEventProcessor", "👤 Added ${authorPubkey.take(8)} to profile queue (${context.pendingProfilePubkeys.size}/${context.profileBatchSize})")
                }
                // Background launch; its body does no work
                CoroutineScope(Dispatchers.IO).launch {
                }
            }

            // Extract event tags as strings
            val content = event.content ?: ""
            val tags = event.tags?.map { it.toList() } ?: emptyList()

            // Parse tags manually following NIP-22 Kind 1111 thread spec.
            val rootThreadId = event.tags
                ?.firstOrNull { it.size >= 2 && it[0] == "E" }
                ?.get(1)
            // Only the first E and first e tag count; with no e tag replyThreadId is null, so a
            // reply with a root but no parent is treated as nested.
            val replyThreadId = event.tags
                ?.firstOrNull { it.size >= 2 && it[0] == "e" }
                ?.get(1)

            // True when the parent (e) differs from the root (E)
            val isNestedReply = (replyThreadId != rootThreadId)

            // A reply to another reply sits one level below the thread.
            val reply = Kind1111Reply(
                id = event.id ?: "",
                pubkey = authorPubkey,
                content = content,
                createdAt = event.createdAt,
                tags = tags,
                // Look up author profile for display name
                authorProfile = context.profileService?.getProfile(authorPubkey),
                imageUrls = Kind1111Reply.extractImageUrls(content),
                rootThreadId = rootThreadId,
                replyToId = replyThreadId,
                threadLevel = if (isNestedReply) 1 else 0
            )

            // Add to repliesRepository (for notifications) if we have a root ID
            if (rootThreadId != null) {
                // Replies without an E tag never reach the repository, so notification counts miss
                // them, but they still go to notesCollection below.
                repliesRepository.addReply(relayUrl, rootThreadId, reply)
                Log.d("RepliesEventProcessor", "🧵 Collected reply from ${reply.authorShort} to thread ${rootThreadId.take(8)}")

                // Proactively update topic counts for notification badges
                // Only update during live streaming, not during initial load
                if (afterEOSE && context.getInitialLoadComplete()) {
                    // Counts are refreshed only after EOSE and once the initial load finishes, so
                    // the historical backlog does not trigger one recount per event.
                    context.scope.launch {
                        context.onUpdateTopicCounts(relayUrl, rootThreadId)
                    }
                }
            } else {
                Log.w("RepliesEventProcessor", "🧵 Reply has no rootThreadId - tags: $tags")
            }

            // Also add to notesCollection (for thread feed display)
            val relayNote = RelayNote(
                id = event.id ?: "",
                pubkey = authorPubkey,
                content = content,
                createdAt = event.createdAt,
                tags = tags,
                authorProfile = context.profileService?.getProfile(authorPubkey),
                imageUrls = RelayNote.extractImageUrls(content),
                kind = 1111
            )
            // Keyed by note id; an event with no id maps to an empty id, so such events share one
            // key.
            context.notesCollection.addToBackground(relayNote) { note -> note.id }

            // Update activity tracker with thread replies timestamp
            context.timestampTracker.updateLatest(
                relayUrl,
                1111,
                relayNote.createdAt
            )

            // Update unread count for notification badges
            context.unreadCounter.incrementIfNewer(relayUrl, 1111, relayNote.createdAt)

            // Reached even when rootThreadId is null; a missing root is logged, not treated as an
            // error.
            ProcessingResult.Success()

        } catch (e: Exception) {
            // Any exception during parsing or storage becomes an Error result instead of
            // propagating to the caller.
            Log.w("RepliesEventProcessor", "Failed to parse thread reply: ${e.message}")
            ProcessingResult.Error("Failed to parse thread reply: ${e.message}")
        }
    }
}
