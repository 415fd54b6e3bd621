package tools.relay.relaytools.service

import android.util.Log

import tools.relay.relaytools.data.Kind1111Reply

/**
 * Repository for collecting Kind 1111 thread reply events independently from notes.
 * Kind 1111 replies are organized by root thread ID (per NIP-22).
 *
 * This storage allows notifications to count replies without requiring the reply
 * to appear as a note in the feed.
 */
class RepliesRepository(
    private val profileService: ProfileService?
) {
    companion object

    // Replies stored by relayUrl -> rootThreadId -> List<Kind1111Reply>
    // Root thread ID is extracted from the uppercase E tag
    private val repliesByRelay = mutableMapOf<String, MutableMap<String, MutableList<Kind1111Reply>>>()

    /**
     * Get the stored replies for a thread.
     *
     * @param relayUrl The relay URL
     * @param threadId The thread ID to get replies for (root E tag)
     * @return List of Kind1111Reply for the thread, most recently added first
     */
    fun getReplies(relayUrl: String, threadId: String): List<Kind1111Reply> {
        // Not synchronized: the nested maps and lists are plain mutable collections, so concurrent
        // add and read are unguarded.
        Log.d("RepliesRepository", "🧵 getReplies called for thread ${threadId.take(8)} (full: $threadId) on $relayUrl")

        // Return stored replies if they exist
        val collectionsByRelay = repliesByRelay[relayUrl]
        if (collectionsByRelay == null) {
            Log.d("RepliesRepository", "🧵 No replies collection found for relay $relayUrl")
            return emptyList()
        }

        val replies = collectionsByRelay[threadId]
        if (replies == null) {
            Log.d("RepliesRepository", "🧵 No replies found for thread ${threadId.take(8)} (available threads: ${collectionsByRelay.keys.map { it.take(8) }})")
            return emptyList()
        }

        Log.d("RepliesRepository", "🧵 Returning ${replies.size} replies for thread ${threadId.take(8)}")
        // Returns a snapshot copy so callers do not see later inserts or trims.
        return replies.toList()
    }

    /**
     * Get the count of Kind 1111 replies for a specific thread from the repository.
     *
     * @param relayUrl The relay URL
     * @param threadId The thread ID to count replies for
     * @return Number of Kind 1111 replies for the thread
     */
    fun getReplyCount(relayUrl: String, threadId: String): Int {
        // Zero when the relay or thread was never seen; at most 100 because addReply trims.
        return repliesByRelay[relayUrl]?.get(threadId)?.size ?: 0
    }

    /**
     * Add a Kind 1111 reply to the repository.
     *
     * @param relayUrl The relay URL
     * @param threadId The root thread ID (from E tag)
     * @param reply The Kind1111Reply to add
     */
    fun addReply(relayUrl: String, threadId: String, reply: Kind1111Reply) {
        val collectionsByRelay = repliesByRelay.getOrPut(relayUrl) { mutableMapOf() }
        // Creates empty buckets before the duplicate check, so even a rejected reply leaves its
        // relay and thread keys in place.
        val replies = collectionsByRelay.getOrPut(threadId) { mutableListOf() }

        // Check for duplicates by ID
        if (replies.any { it.id == reply.id }) {
            // Duplicate detection scans the list linearly, at most 100 entries.
            return // Already added
        }

        // Add at the beginning for newest-first ordering
        replies.add(0, reply)

        // Keep only recent replies per thread (limit to 100)
        if (replies.size > 100) {
            // Removes one from the tail, the oldest by insertion order; since each add grows the
            // list by one, size never exceeds 100. Order is by arrival, not createdAt.
            replies.removeAt(replies.size - 1)
        }

        Log.v("RepliesRepository", "Added reply ${reply.id.take(8)} to thread ${threadId.take(8)} (${replies.size} total)")
    }

    /**
     * Clear all replies from the repository.
     */
    fun clearAll() {
        repliesByRelay.clear()
        Log.d("RepliesRepository", "Cleared all replies")
    }

    /**
     * Clear replies for a specific relay.
     *
     * @param relayUrl The relay URL to clear replies for
     */
    fun clear(relayUrl: String) {
        // Removes every thread for this relay; other relays are untouched.
        repliesByRelay.remove(relayUrl)
        Log.d("RepliesRepository", "Cleared all replies for relay $relayUrl")
    }
}
