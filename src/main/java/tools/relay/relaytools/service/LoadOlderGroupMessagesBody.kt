/*
 * Fetches one page of group chat history from a relay by opening a temporary subscription,
 * collecting matching events until end of stored events, an error or a timeout, then closing it.
 * An anonymous handler fills a local list and id set and completes a deferred, which the
 * suspending body waits on before unsubscribing. The collected messages come back sorted newest
 * first.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.GroupChatMessage

/**
 * Loads kind-9 group chat messages of [groupId] from the [timeRangeSeconds] window ending at
 * [beforeTimestamp], newest first.
 */
suspend fun RelayInfoService.loadOlderGroupMessagesBody(relayUrl: String, groupId: String, beforeTimestamp: Long, timeRangeSeconds: Long): List<GroupChatMessage> {
    val newestCreatedAt = beforeTimestamp
    // The window is inclusive at both ends, e.g. beforeTimestamp 10000 and timeRangeSeconds 3600
    // give 6400..10000.
    val oldestCreatedAt = newestCreatedAt - timeRangeSeconds
    val manager = connectionManager
    // SupervisorJob keeps one failing child coroutine from cancelling its siblings in the scope
    // handed to the client.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val authMgr = authService?.getAuthManager()
    // With no client the call returns an empty list without subscribing.
    val client = manager.getOrCreateClient(relayUrl, scope, authMgr) ?: return emptyList()

    val currentUserPubkey = getCurrentUserHexPubkey()
    val messages = mutableListOf<GroupChatMessage>()
    val seenIds = mutableSetOf<String>()
    // A millisecond timestamp makes the id differ between calls; the same id is needed later to
    // unsubscribe.
    val subId = "older_group_chat_${System.currentTimeMillis()}"
    val eoseDeferred = CompletableDeferred<Boolean>()

    try {
        val handler = object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) {
                if (event.kind != 9) return
                // Once end of stored events or an error has completed the deferred, later events
                // are dropped.
                if (eoseDeferred.isCompleted) return
                val profile = getFileService()?.getProfile(event.pubKey)
                // fromEvent may yield null, and such events are skipped.
                val msg = GroupChatMessage.fromEvent(event, profile, currentUserPubkey)
                // Filter by group ID and time range, deduplicate
                if (msg != null && msg.groupId == groupId && msg.id !in seenIds &&
                    msg.createdAt in oldestCreatedAt..newestCreatedAt) {
                    messages.add(msg)
                    seenIds.add(msg.id)
                }
            }

            override fun onEOSE() {
                // Only completion matters to the waiter; the true or false value is not inspected
                // here.
                eoseDeferred.complete(true)
            }

            override fun onError(error: RelayMessage.Error) {
                Log.e("RelayInfoService", "\uD83D\uDC65 older group chat error: ${error.message}")
                eoseDeferred.complete(false)
            }
        }

        val filter = Filter(
            kinds = listOf(9),
            tags = mapOf("h" to listOf(groupId)),
            since = oldestCreatedAt,
            until = newestCreatedAt
        )

        val config = SubscriptionManager.SubscriptionConfig(
            id = subId,
            filter = filter,
            handler = handler
        )
        subscriptionManager.subscribe(relayUrl, client, config)

        // Wait for EOSE with timeout
        withTimeoutOrNull(10_000) {
            // After 10 seconds the wait returns null and the messages gathered so far are used.
            eoseDeferred.await()
        }

        // Runs after EOSE, error or timeout alike, closing the subscription.
        subscriptionManager.unsubscribe(relayUrl, client, subId)
    } catch (e: Exception) {
        Log.e("RelayInfoService", "\uD83D\uDC65 loadOlderGroupMessages failed: ${e.message}", e)
        // A failing cleanup is swallowed so that any messages already collected are still
        // returned.
        try { subscriptionManager.unsubscribe(relayUrl, client, subId) } catch (ex: Exception) { /* ignore */ }
    }

    // For example, createdAt values 300, 100 and 200 come back as 300, 200, 100.
    return messages.sortedByDescending { it.createdAt }
}
