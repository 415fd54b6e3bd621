/*
 * Receives relay callbacks for one group's chat subscription and forwards them to the caller's
 * lambdas. Events of kinds 9, 9000, 9001 and 9021 are converted and must match groupId before
 * onMessage runs, and kind 9 also updates the optional store. When the relevant profile is not
 * cached, a background fetch starts, but delivery does not wait for it, so a message can arrive
 * without profile data.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.GroupChatMessage

/**
 * Subscription handler for a group's chat timeline. Passes matching chat and
 * moderation events on as [GroupChatMessage]s, warms the profile cache for the
 * people they concern, and turns relay errors into user-facing messages.
 */
internal class GroupTimelineSubscriptionHandler(
    private val service: RelayInfoService,
    private val groupId: String,
    private val ownPubkey: String?,
    private val store: GroupStateStore?,
    private val onMessage: (GroupChatMessage, Boolean) -> Unit,
    private val onError: (String) -> Unit,
    private val onEose: () -> Unit,
    private val client: QuartzRelayClient,
) : SubscriptionHandler {
    override fun onEOSE() = onEose()

    override fun onError(error: RelayMessage.Error) {
        // A null relay message still gives a string, so the matching below always has text to
        // test.
        val msg = error.message ?: "unknown error"
        Log.w("RelayInfoService", "👥 group timeline error: $msg")
        onError(
            when {
                // The substring checks ignore case, and limit wording is tested first, so a
                // message containing both "too many" and "auth" gets the limit text.
                msg.contains("too many", ignoreCase = true) || msg.contains("rate-limit", ignoreCase = true) ->
                    "This relay hit its subscription limit, so the chat couldn't load. Close and reopen, or ask the relay operator to raise max_subscriptions."

                msg.contains("auth", ignoreCase = true) || msg.contains("restricted", ignoreCase = true) ->
                    "This relay requires authentication to read this group. Make sure you're signed in and a member."

                else -> "Couldn't load messages: $msg"
            },
        )
    }

    override fun onEvent(event: Event, afterEOSE: Boolean) {
        if (event.kind !in intArrayOf(9, 9000, 9001, 9021)) return
        if (event.kind == 9) {
            // Activity is recorded before the group check below, so kind 9 events from other
            // groups still reach the store.
            store?.recordActivity(event, ownPubkey)
        }
        val profile = service.fileService?.getProfile(event.pubKey)
        // When fromEvent returns null, the event is dropped silently.
        val chat = GroupChatMessage.fromEvent(event, profile, ownPubkey) ?: return
        if (chat.groupId != groupId) return
        // Resolve the profile of whoever the message is about: for system messages
        // that is `chat.subjectPubkey`, otherwise the event's author.
        val pubkeyToResolve: String? = if (chat.isSystem()) chat.subjectPubkey else event.pubKey
        if (!pubkeyToResolve.isNullOrBlank() &&
            service.fileService?.getProfile(pubkeyToResolve) == null
        ) {
            // A new IO scope runs the fetch and runCatching discards any failure, so onMessage
            // below is not delayed.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    service.fileService?.requestProfiles(listOf(pubkeyToResolve), client)
                }
            }
        }
        // afterEOSE is passed on unchanged, so the caller can tell live messages from stored ones.
        onMessage(chat, afterEOSE)
    }
}
