/*
 * Handles kind 7 reaction events. Each event that names a target event becomes a Kind7Reaction,
 * stored in ReactionsRepository under its relay and target id. Authors without a cached profile
 * are added to the shared pendingProfilePubkeys set in the ProcessingContext. Only when the relay
 * has sent EOSE and the context reports that the initial load is complete does it launch a count
 * refresh for the target in the context's scope.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.Kind7Reaction

/**
 * EventProcessor for Kind 7 reaction events.
 * 
 * Processes reaction events (👍/👎) from connected relays and stores them
 * in the [ReactionsRepository].
 */
class ReactionsEventProcessor(
    private val reactionsRepository: ReactionsRepository
) : EventProcessor {
    
    /**
     * Kind 7 is the Nostr reaction kind, which this processor declares as the one it handles.
     */
    override val kind: Int = 7
    
    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        Log.d("ReactionsEventProcessor", "👍 Processing Kind 7 reaction event")
        
        try {
            val authorPubkey = event.pubKey
            val reactionContent = event.content ?: ""
            // Tags are converted to plain string lists so the Kind7Reaction helpers and the stored
            // reaction use one form; null tags become an empty list.
            val eventTags = event.tags?.map { it.toList() } ?: emptyList()
            
            // Queue author profile for fetching if not already cached
            val profile = context.profileService?.getProfile(authorPubkey)
            val hasProfile = profile != null
            
            // A blank pubkey is never queued.
            if (authorPubkey.isNotBlank() && !hasProfile) {
                // The set's add returns false for a pubkey that is already pending, so the log
                // fires once per pubkey, reporting the queue size against profileBatchSize.
                val isNewPubkey = context.pendingProfilePubkeys.add(authorPubkey)
                if (isNewPubkey) {
                    Log.v("ReactionsEventProcessor", "👤 Added ${authorPubkey.take(8)} to profile queue (${context.pendingProfilePubkeys.size}/${context.profileBatchSize})")
                }
                
                CoroutineScope(Dispatchers.IO).launch {
                    // Does nothing
                }
            }
            
            // Extract target event from tags
            val targetEventId = Kind7Reaction.extractTargetEventId(eventTags)
            // Target author and kind may be null; only the presence of targetEventId decides
            // whether the reaction is kept.
            val targetAuthorPubkey = Kind7Reaction.extractTargetAuthorPubkey(eventTags)
            val targetKind = Kind7Reaction.extractTargetEventKind(eventTags)
            
            // Only collect reactions that target an event
            if (targetEventId != null) {
                // Create reaction object with profile data and target info
                val reaction = Kind7Reaction(
                    id = event.id ?: "",
                    pubkey = event.pubKey,
                    createdAt = event.createdAt,
                    content = reactionContent,
                    tags = eventTags,
                    targetEventId = targetEventId,
                    targetAuthorPubkey = targetAuthorPubkey,
                    targetEventKind = targetKind,
                    authorProfile = context.profileService?.getProfile(authorPubkey)
                )
                
                // Store in reactions repository
                reactionsRepository.addReaction(relayUrl, targetEventId, reaction)
                
                Log.d("ReactionsEventProcessor", "👍 Collected ${reaction.content} reaction from ${reaction.authorShort} on topic ${targetEventId.take(8)}")
                
                // Check initial load status for UI updates
                val initialLoadComplete = context.getInitialLoadComplete()
                Log.d("ReactionsEventProcessor", "👍 Reaction update check: afterEOSE=$afterEOSE, initialLoadComplete=$initialLoadComplete")
                
                // Trigger vote count update only after EOSE and once the initial load is complete
                if (afterEOSE && initialLoadComplete) {
                    Log.d("ReactionsEventProcessor", "👍 Triggering UI update for topic ${targetEventId.take(8)}")
                    // The refresh runs in the context scope, so process returns without waiting
                    // for it. While the initial backlog is still loading, no per-reaction refresh
                    // is triggered.
                    context.scope.launch {
                        context.onUpdateTopicCounts(relayUrl, targetEventId)
                    }
                } else {
                    Log.d("ReactionsEventProcessor", "👍 Skipping UI update (waiting for initial load or EOSE)")
                }
                
                return ProcessingResult.Success()
            } else {
                // Ignore reactions without a target event
                Log.v("ReactionsEventProcessor", "👍 Reaction missing target event ID - ignoring")
                // Untargeted reactions never reach the repository, although their author may
                // already have been queued for a profile fetch above.
                return ProcessingResult.Ignored
            }
        } catch (e: Exception) {
            Log.w("ReactionsEventProcessor", "Failed to parse reaction: ${e.message}")
            // Any Exception from parsing, storing or launching is reported as an Error result
            // instead of being thrown to the caller.
            return ProcessingResult.Error("Failed to parse reaction: ${e.message}")
        }
    }

    companion object
}
