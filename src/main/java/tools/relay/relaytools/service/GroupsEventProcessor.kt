/*
 * Routes NIP-29 group events into the group state store carried by the processing context.
 * Metadata kinds update group metadata. Membership kinds are applied only when a user pubkey is
 * available. Chat messages record activity, queue unknown senders for a profile fetch, and update
 * per-relay timestamp and unread tracking. Any exception thrown while handling an event becomes an
 * Error result rather than propagating.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event

/**
 * Event processor for NIP-29 group events.
 *
 * Handles:
 * - Kind 39000, 39001, 39002, 39003: Group metadata (addressable)
 * - Kind 9000, 9001: Membership events (put-user, remove-user)
 * - Kind 9: Group messages
 */
class GroupsEventProcessor(
    private val getUserPubkey: () -> String?
) : EventProcessor {

    override val kind: Int = 39000
    override val kinds: List<Int> = GROUP_KINDS

    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        // With no group state store the event is ignored entirely, so the message bookkeeping
        // below is skipped as well.
        val groupStateStore = context.groupStateStore
            ?: return ProcessingResult.Ignored

        return try {
            when (event.kind) {
                39000, 39001, 39002, 39003 -> {
                    groupStateStore.applyMetadata(event)
                }
                9000 -> {
                    val userPubkey = getUserPubkey()
                    // When no user pubkey is known, the membership event is dropped but the result
                    // is still Success.
                    if (userPubkey != null) {
                        groupStateStore.applyMembershipEvent(event, userPubkey)
                    }
                }
                9001 -> {
                    val userPubkey = getUserPubkey()
                    if (userPubkey != null) {
                        groupStateStore.applyMembershipEvent(event, userPubkey)
                    }
                }
                9 -> {
                    groupStateStore.recordActivity(event, getUserPubkey())
                    // Queue chat message sender for profile fetch
                    val senderPubkey = event.pubKey
                    // If profileService is null, the safe call yields null, so the sender is
                    // always queued.
                    if (senderPubkey.isNotBlank() &&
                        context.profileService?.getProfile(senderPubkey) == null) {
                        context.pendingProfilePubkeys.add(senderPubkey)
                    }
                    // Update unread count and timestamp tracker
                    context.timestampTracker.updateLatest(relayUrl, event.kind, event.createdAt)
                    context.unreadCounter.incrementIfNewer(relayUrl, event.kind, event.createdAt)
                }
            }

            // A kind with no branch above also reaches this line and returns Success.
            ProcessingResult.Success()
        } catch (e: Exception) {
            Log.w("GroupsEventProcessor", "Failed to process group event kind ${event.kind}: ${e.message}")
            ProcessingResult.Error("Failed to process group event: ${e.message}")
        }
    }

    companion object {
        val METADATA_KINDS = listOf(39000, 39001, 39002, 39003)
        val MEMBERSHIP_KINDS = listOf(9000, 9001)
        /**
         * Gives seven kinds: 39000 through 39003, 9000, 9001 and 9.
         */
        private val GROUP_KINDS = METADATA_KINDS + MEMBERSHIP_KINDS + 9
    }
}
