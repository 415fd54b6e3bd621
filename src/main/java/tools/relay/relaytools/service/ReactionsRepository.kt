package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.data.Kind7Reaction

/**
 * Repository for managing Kind 7 reaction events from relays.
 * 
 * Collects reactions per relay and topic.
 */
class ReactionsRepository(
    private val profileService: ProfileService?
) {
    // Reactions by relay and topic
    // Structure: relayUrl -> topicId -> List<Reaction>
    private val reactionsByRelay = mutableMapOf<String, MutableMap<String, MutableList<Kind7Reaction>>>()
    
    /**
     * Add reaction for a specific relay and topic.
     * Reactions with an already stored ID are skipped.
     */
    fun addReaction(relayUrl: String, topicId: String, reaction: Kind7Reaction) {
        // Missing relay and topic buckets are created here, so callers never need to register a
        // topic first.
        val relayMap = reactionsByRelay.getOrPut(relayUrl) { mutableMapOf() }
        val topicReactions = relayMap.getOrPut(topicId) { mutableListOf() }
        
        // Skip duplicates by reaction ID
        if (topicReactions.any { it.id == reaction.id }) {
            return
        }
        
        // Newest first here means newest to arrive, not newest by createdAt, since relays can
        // deliver events out of order.
        topicReactions.add(0, reaction) // Newest first
        
        // Keep only latest 200 reactions per topic
        if (topicReactions.size > 200) {
            topicReactions.removeAt(topicReactions.size - 1)
        }
        
        Log.v("ReactionsRepository", "Added ${reaction.content} reaction ${reaction.id.take(8)} to topic ${topicId.take(8)} (${topicReactions.size} total)")
    }
    
    /**
     * Get reaction counts (upvotes, downvotes) for a specific relay and topic.
     * Returns: Pair<upvotes, downvotes>
     */
    fun getReactionCounts(relayUrl: String, topicId: String): Pair<Int, Int> {
        val topicReactions = getReactions(relayUrl, topicId)
        val upvotes = topicReactions.count { it.isUpvote }
        val downvotes = topicReactions.count { it.isDownvote }
        return Pair(upvotes, downvotes)
    }
    
    /**
     * Get all reactions for a specific relay and topic.
     * Returns empty list if no reactions exist.
     */
    fun getReactions(relayUrl: String, topicId: String): List<Kind7Reaction> {
        // Returns a copy so callers cannot change the stored list.
        return reactionsByRelay[relayUrl]?.get(topicId)?.toList() ?: emptyList()
    }
    
    /**
     * Get all reactions for a specific relay.
     * Returns all reactions across all topics, sorted by creation time (newest first).
     */
    fun getAllReactions(relayUrl: String): List<Kind7Reaction> {
        val relayMap = reactionsByRelay[relayUrl] ?: return emptyList()
        // Reactions from all topics are merged and then sorted by createdAt, which is needed
        // because each topic's list is ordered by arrival.
        return relayMap.values.flatten().sortedByDescending { it.createdAt }
    }
    
    /**
     * Clear reactions for a specific relay.
     */
    fun clear(relayUrl: String) {
        reactionsByRelay.remove(relayUrl)
        Log.d("ReactionsRepository", "Cleared all reactions for relay $relayUrl")
    }
    
    /**
     * Clear all reactions for all relays.
     */
    fun clearAll() {
        reactionsByRelay.clear()
        Log.d("ReactionsRepository", "Cleared all reactions")
    }

    companion object
}
