/*
 * Collects kind 1111 comment events for one thread root from a single relay and returns them
 * sorted by creation time. An extension on RelayInfoService gets a client from the connection
 * manager and opens a subscription. Its handler appends each parsed event to a shared list, while
 * the caller stays suspended until the handler resumes it. End of stored events resumes with the
 * sorted list after a half-second grace period. A relay error, a startup exception or the timeout
 * all yield an empty list, and the error, end-of-stored-events and cancellation paths each
 * unsubscribe.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Kind1111Reply

import unnamed.UtilHelpers
import unnamed.ViewHelpers

import tools.relay.relaytools.service.RelayInfoService.Companion.TAG

/**
 * Fetch NIP-22 thread replies (kind 1111) for a specific thread
 * Uses uppercase E tag to reference root events (vs lowercase e tag for direct replies)
 */
internal suspend fun RelayInfoService.fetchThreadReplies(
    scope: CoroutineScope,
    threadId: String,
    relayUrl: String,
    timeoutMs: Long
): List<Kind1111Reply> {
    Log.d(TAG, "🧵 Fetching replies for thread ${threadId.take(8)} (full: $threadId) from $relayUrl")

    // Is null when authService is absent, and is passed through to client creation either way.
    val authManager = authService?.authManager
    val client = connectionManager.getOrCreateClient(relayUrl, scope, authManager)

    // On expiry this returns null, which cancels the suspended continuation so the cancellation
    // hook unsubscribes, and control falls to the empty-list branch at the end.
    return withTimeoutOrNull(timeoutMs) {
        // Built from wall-clock milliseconds plus a fixed prefix. The same id is used for
        // subscribe and for every unsubscribe below.
        val subscriptionId = UtilHelpers.concatLongString(
            System.currentTimeMillis(),
            "thread_replies_"
        )
        // Shared by onEvent and the delayed EOSE coroutine, so events arriving during the 500 ms
        // grace period are still included.
        val replies = mutableListOf<Kind1111Reply>()

        suspendCancellableCoroutine<List<Kind1111Reply>> { continuation ->
            try {
                // Filter for kind 1111 with uppercase "E" tag matching our thread ID
                // This catches ALL replies in the thread tree (not just direct replies)
                val filter = Filter(
                    kinds = listOf(1111),  // NIP-22 comment events only
                    tags = mapOf(
                        "E" to listOf(threadId)  // Uppercase E = root event reference
                    ),
                    limit = 100
                )

                val handler = object : SubscriptionHandler {
                    override fun onEvent(event: Event, afterEOSE: Boolean) {
                        try {
                            Log.v(TAG, "🧵 Received reply event: ${event.id?.take(8)} for thread ${threadId.take(8)}")

                            // Extract tag information
                            val pubkey = event.pubKey
                            val content = event.content
                            val tags = event.tags?.map { it.toList() } ?: emptyList()

                            // Check for uppercase E tag (should match since we filtered)
                            val eRootId = tags.find { it.size >= 2 && it[0] == "E" }?.get(1)

                            // Check for lowercase e tag (direct parent)
                            val eParentId = tags.find { it.size >= 2 && it[0] == "e" }?.get(1)

                            // True when the lowercase e tag points at the thread root
                            val isDirectReply = eParentId == threadId

                            // An event without an id is dropped before being added. If the e tag
                            // equals threadId, threadLevel is 0; if it points at another reply, or
                            // there is no e tag (a null value never equals threadId), it is 1.
                            val reply = Kind1111Reply(
                                id = event.id ?: return@onEvent,
                                pubkey = pubkey,
                                content = content,
                                createdAt = event.createdAt,
                                tags = tags,
                                authorProfile = fileService?.getProfile(pubkey),
                                imageUrls = Kind1111Reply.extractImageUrls(content),
                                rootThreadId = eRootId,
                                replyToId = eParentId,
                                threadLevel = if (isDirectReply) 0 else 1
                            )

                            replies.add(reply)
                            Log.v(TAG, "🧵 Collected reply from ${reply.authorShort} (total: ${replies.size})")
                        } catch (e: Exception) {
                            // A parse failure skips only this event, and the subscription keeps
                            // running.
                            ViewHelpers.logWarn("Failed to parse thread reply: ", e.message, TAG)
                        }
                    }

                    override fun onError(error: RelayMessage.Error) {
                        ViewHelpers.logWarn("❌ Thread replies subscription error: ", error.message, TAG)
                        subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
                        // The isActive guard stops a second resume once EOSE or cancellation has
                        // already finished the continuation.
                        if (continuation.isActive) continuation.resume(emptyList()) { }
                    }

                    override fun onEOSE() {
                        Log.d(TAG, "🧵 EOSE received for thread replies - collected ${replies.size} replies")
                        // Runs in a fresh IO scope, not the caller's scope. If the timeout fires
                        // during the delay, the isActive check below skips the resume.
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(500)
                            subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
                            // sortedBy is stable, so replies with equal createdAt keep their
                            // arrival order.
                            val finalReplies = replies.sortedBy { it.createdAt }
                            Log.d(TAG, "🧵 Final reply count after delay: ${finalReplies.size}")
                            if (continuation.isActive) continuation.resume(finalReplies) { }
                        }
                    }
                }

                val config = SubscriptionManager.SubscriptionConfig(
                    id = subscriptionId,
                    filter = filter,
                    handler = handler
                )

                subscriptionManager.subscribe(relayUrl, client, config)
                Log.d(TAG, "🧵 Started thread replies subscription: $subscriptionId")

                // Timeout and caller cancellation both reach this hook, which closes the relay
                // subscription.
                continuation.invokeOnCancellation {
                    subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
                }

            } catch (e: Exception) {
                Log.w(TAG, "Failed to start thread replies subscription: ${e.message}")
                // A setup failure resolves to an empty list instead of throwing to the caller.
                continuation.resume(emptyList()) { }
            }
        }
    } ?: run {
        Log.w(TAG, "⏰ Thread replies fetch timed out for $threadId")
        // Replies gathered before expiry are discarded; the caller only gets an empty list.
        emptyList()
    }
}
