/*
 * Restores a relay's notes subscriptions when the app resumes, as an extension on RelayInfoService
 * that works through its connection manager, subscription manager and per-relay maps. When the
 * active client is already connected to this exact URL, the subscription IDs held in
 * mainSubscriptionIds are closed. They are then re-created, either by a registered subscription
 * creator or by building notes, topics and notifications filters from timestampTracker. When the
 * relay is not connected, stored subscription records decide the path: with records,
 * connectionManager reconnects and each record is replayed. With none, the kept client is
 * reconnected in place and the creator is used if no subscriptions return. Most successful paths
 * end by calling requestProfilesForDisplayedContent.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NPub

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-resume recovery for the notes client. If the relay is still connected, its main
 * subscriptions are closed and re-created; otherwise the client is reconnected (when there are
 * subscriptions to restore) or the kept client is revived in place.
 */
suspend fun RelayInfoService.reconnectNotesClientOnAppResume(relayUrl: String) {
    Log.d("RelayInfoService", "📱 Triggering notes client reconnection for app resume: $relayUrl")

    // This branch does not always return: after the manual fallback, forceFullReconnection or a
    // client mismatch, control reaches the connection check at its end and may fall into the
    // disconnected logic below.
    if (connectionManager.isConnectedTo(relayUrl)) {
        Log.d("RelayInfoService", "✅ Notes client already connected to $relayUrl")

        Log.i("RelayInfoService", "🔄 Restarting subscriptions with updated filters to fetch new notes")

        val client = connectionManager.activeClient
        val activeUrl = connectionManager.activeRelayUrl

        // The URL match here is an exact string comparison, so a trailing-slash difference skips
        // this branch even though the creator lookup below tolerates it.
        if (client != null && activeUrl == relayUrl) {
            // Get current subscription IDs before closing
            val previousUrls = mainSubscriptionIds[relayUrl]?.toList() ?: emptyList()

            // An empty list means no main IDs were recorded for this relay, which leads to the
            // refresh-channel branch instead of re-creation.
            if (!previousUrls.isNullOrEmpty()) {
                Log.d("RelayInfoService", "🔌 Closing ${previousUrls.size} old subscriptions: $previousUrls")

                // Close old subscriptions
                for (subId in previousUrls) {
                    try {
                        // Each close failure is logged and skipped so one bad ID does not stop the
                        // remaining unsubscribes.
                        subscriptionManager.unsubscribe(relayUrl, client, subId)
                    } catch (e: Exception) {
                        Log.w("RelayInfoService", "⚠️ Error closing subscription $subId: ${e.message}")
                    }
                }

                // Clear subscription IDs list
                mainSubscriptionIds[relayUrl]?.clear()

                Log.w("RelayInfoService", "⚠️ Resume detected - creating subscriptions directly (refresh channel unreliable)")

                // Try subscription creator first
                // Try both URL with and without trailing slash
                var creatorUrl = relayUrl
                var subscriptionCreator = subscriptionCreators[relayUrl]
                if (subscriptionCreator == null) {
                    val alternateUrl = if (relayUrl.endsWith("/")) relayUrl.removeSuffix("/") else "$relayUrl/"
                    subscriptionCreator = subscriptionCreators[alternateUrl]
                    if (subscriptionCreator != null) {
                        creatorUrl = alternateUrl
                    }
                }

                if (subscriptionCreator != null) {
                    Log.i("RelayInfoService", "🔐 ✅ Subscription creator found - invoking to re-create main subscriptions")
                    try {
                        // On success, profiles are refreshed and the function returns, skipping
                        // the final connection check; if invoke throws, the error is logged and
                        // the manual fallback below runs.
                        subscriptionCreator.invoke()
                        Log.i("RelayInfoService", "✅ Main subscriptions re-created via subscription creator for $creatorUrl")
                        requestProfilesForDisplayedContent(relayUrl)
                        return
                    } catch (e: Exception) {
                        Log.e("RelayInfoService", "❌ Failed to invoke subscription creator: ${e.message}", e)
                    }
                }
                Log.w("RelayInfoService", "🔐 ⚠️ No subscription creator found - creating subscriptions manually on resume")
                Log.w("RelayInfoService", "🔐 If relay requires auth, it will send AUTH challenge and we'll handle it")

                // Fallback: create subscriptions directly on the active client
                // Use "now" if no timestamp is stored (first run)
                val oldestNoteTime = timestampTracker.getOldest(relayUrl, 1)
                val oldestUrlTime = timestampTracker.getOldest(relayUrl, 1111)

                // Calculate minimum from notes and URL events for notes/notifications
                val oldestAny = listOfNotNull(oldestNoteTime, oldestUrlTime).minOrNull() ?: (System.currentTimeMillis() / 1000L)
                val sinceNotesAndNotifications = oldestAny

                // For topics, use topic-specific timestamp
                val oldestTopic = timestampTracker.getOldest(relayUrl, 11)
                // Topics (kind 11) use their own oldest timestamp and fall back to the notes value
                // when none is stored.
                val sinceTopics = oldestTopic ?: sinceNotesAndNotifications

                // Convert npub to hex if needed
                val userPubKey = amberSignerManager?.getCurrentPubKey()
                // Only values starting with "npub1" are decoded; a decode that throws or yields a
                // non-NPub entity keeps the original string, and null stays null, which later
                // skips the notifications subscription.
                val userPubKeyHex = if (userPubKey != null && userPubKey.startsWith("npub1")) {
                    try {
                        val decoded = Nip19Parser.uriToRoute(userPubKey)
                        val entity = decoded?.entity
                        if (entity is NPub) {
                            entity.hex
                        } else {
                            userPubKey // Fallback to original if not NPub
                        }
                    } catch (e: Exception) {
                        Log.w("RelayInfoService", "Failed to convert npub to hex: ${e.message}")
                        userPubKey // Fallback to original on error
                    }
                } else {
                    userPubKey // Already hex or null
                }

                // Get stored message handler for this relay
                val messageHandler = activeSubscriptionHandlers[relayUrl]
                // Returning here leaves the old subscriptions closed and mainSubscriptionIds
                // cleared, so nothing is restored until a later call.
                if (messageHandler == null) {
                    Log.e("RelayInfoService", "❌ No stored handler found for $relayUrl - subscriptions will not work!")
                    return
                }

                try {
                    // Subscribe to kind 1 and 1111 (notes and URLs)
                    val mainSubId = "notes_${System.currentTimeMillis()}"
                    val mainFilter = Filter(
                        kinds = listOf(1, 1111),
                        limit = 80,
                        since = sinceNotesAndNotifications
                    )

                    // The handler is registered under the ID before the subscription is sent, so
                    // it is already in place when the first matching events arrive.
                    client.registerSubscriptionHandler(mainSubId, messageHandler)
                    client.subscribeWithFilter(mainSubId, mainFilter)
                    // getOrPut recreates the list when the relay had no entry, since the earlier
                    // clear() only empties an existing list.
                    mainSubscriptionIds.getOrPut(relayUrl) { mutableListOf() }.add(mainSubId)
                    Log.d("RelayInfoService", "✅ Created notes subscription: $mainSubId with since=$sinceNotesAndNotifications")

                    // Subscribe to kind 11 (topics)
                    val topicsSubId = "topics_${System.currentTimeMillis()}"
                    val topicsFilter = Filter(
                        kinds = listOf(11),
                        limit = 20,
                        since = sinceTopics
                    )

                    client.registerSubscriptionHandler(topicsSubId, messageHandler)
                    client.subscribeWithFilter(topicsSubId, topicsFilter)
                    mainSubscriptionIds.getOrPut(relayUrl) { mutableListOf() }.add(topicsSubId)
                    Log.d("RelayInfoService", "✅ Created topics subscription: $topicsSubId with since=$sinceTopics")

                    // Subscribe to notifications for the current user
                    if (userPubKeyHex != null) {
                        // Matches events of kinds 1, 6, 7 and 9735 whose p tag holds the user's
                        // hex key, starting from the same since value as the notes subscription.
                        val notificationsSubId = "notifications_${System.currentTimeMillis()}"
                        // Notification filter matches on the p tag
                        val notificationFilter = Filter(
                            kinds = listOf(1, 6, 7, 9735),
                            tags = mapOf("p" to listOf(userPubKeyHex)),
                            limit = 100,
                            since = sinceNotesAndNotifications
                        )

                        client.registerSubscriptionHandler(notificationsSubId, messageHandler)
                        client.subscribeWithFilter(notificationsSubId, notificationFilter)
                        mainSubscriptionIds.getOrPut(relayUrl) { mutableListOf() }.add(notificationsSubId)
                        Log.d("RelayInfoService", "✅ Created notifications subscription: $notificationsSubId")
                    }

                    Log.d("RelayInfoService", "✅ Subscriptions created on resume - events will flow and update UI naturally")
                } catch (e: Exception) {
                    Log.e("RelayInfoService", "❌ Failed to create subscriptions directly: ${e.message}", e)
                }
            } else {
                Log.d("RelayInfoService", "ℹ️ No main subscriptions to restart - may need to restart collection flow")

                // An open refresh channel means only profiles are refreshed before returning; a
                // missing or closed one triggers forceFullReconnection, then the connection check
                // below.
                val refreshChannel = refreshChannels[relayUrl]
                if (refreshChannel != null && !refreshChannel.isClosedForSend) {
                    requestProfilesForDisplayedContent(relayUrl)
                    return
                } else {
                    Log.w("RelayInfoService", "⚠️ Refresh channel not available - restarting collection flow")
                    forceFullReconnection(relayUrl)
                }
            }
        } else {
            // A mismatch creates nothing; if the relay still reports connected, the check below
            // only refreshes profiles and returns.
            Log.w("RelayInfoService", "⚠️ Client not found for $relayUrl despite connection manager saying it's connected")
        }

        // Verify connection is still active after refresh
        if (connectionManager.isConnectedTo(relayUrl)) {
            // Also refresh profiles
            requestProfilesForDisplayedContent(relayUrl)
            // If the connection dropped during the steps above, control continues into the
            // disconnected logic instead of returning.
            return
        }
    }

    // The subscription manager's stored records decide between a full reconnect with replay and
    // reviving the kept client.
    val activeSubscriptions = subscriptionManager.getActiveSubscriptions(relayUrl)
    if (activeSubscriptions.isNotEmpty()) {
        Log.d("RelayInfoService", "🔌 Reconnecting to $relayUrl with ${activeSubscriptions.size} subscriptions to restore")

        // Use connectionManager instead of creating new client directly
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val authManager = authService?.authManager
        val restoreResult = connectionManager.reconnect(relayUrl, scope, authManager)

        // A null reconnect result ends the call without re-subscribing or refreshing profiles.
        val client = restoreResult ?: run {
            Log.e("RelayInfoService", "❌ Failed to reconnect to $relayUrl")
            return
        }

        // Wait for connection to be established before re-subscribing
        Log.d("RelayInfoService", "⏳ Waiting for connection to establish...")
        val connectionTimeout = 5000L // 5 seconds timeout
        var elapsed = 0L

        // Polls every 100 ms for up to 5000 ms, at most 50 checks; re-subscription proceeds even
        // if the client never reports connected.
        while (!client.isConnected() && elapsed < connectionTimeout) {
            kotlinx.coroutines.delay(100) // Check every 100ms
            elapsed += 100L
        }

        if (client.isConnected()) {
            Log.d("RelayInfoService", "✅ Connection established after ${elapsed}ms")
        } else {
            Log.w("RelayInfoService", "⚠️ Connection not established after ${elapsed}ms - attempting re-subscription anyway")
        }

        // Re-subscribe to all active subscriptions
        Log.d("RelayInfoService", "🔄 Re-subscribing to ${activeSubscriptions.size} subscriptions for $relayUrl")
        for (subId in activeSubscriptions) {
            // IDs without a stored record are skipped silently, and a failing subscribe is logged
            // without stopping the loop.
            subscriptionManager.getSubscription(relayUrl, subId)?.let { subInfo ->
                try {
                    subscriptionManager.subscribe(relayUrl, client, subInfo)
                    Log.v("RelayInfoService", "✅ Re-subscribed: $subId")
                } catch (e: Exception) {
                    Log.w("RelayInfoService", "⚠️ Failed to re-subscribe $subId: ${e.message}")
                }
            }
        }

        // Refresh profiles for displayed content
        requestProfilesForDisplayedContent(relayUrl)

        Log.i("RelayInfoService", "✅ Reconnection complete for $relayUrl")
        return
    } else {
        // No active subscription records to restore: revive the kept client in place if there is one.
        val client = connectionManager.activeClient
        // Reviving applies only when the kept client belongs to this exact URL; connect is called
        // on that same client object.
        if (client != null && connectionManager.activeRelayUrl == relayUrl) {
            Log.i("RelayInfoService", "🔌 No subscriptions to restore - reviving kept client in place for $relayUrl")
            client.connect(relayUrl)

            // Wait for this (kept) client to come up.
            val timeoutMs = 5000L
            var elapsedMs = 0L
            // Uses the same 100 ms polling up to 5000 ms; on timeout, the function returns without
            // a profile refresh and leaves recovery to a later resume.
            while (!client.isConnected() && elapsedMs < timeoutMs) {
                kotlinx.coroutines.delay(100)
                elapsedMs += 100L
            }
            if (!client.isConnected()) {
                Log.w("RelayInfoService", "⚠️ Revived client not connected after ${elapsedMs}ms (network not ready?) - will retry on next resume")
                return
            }
            Log.i("RelayInfoService", "✅ Client revived after ${elapsedMs}ms")

            // Give the revived client time to bring back its subscriptions
            kotlinx.coroutines.delay(2000)

            // If no subscriptions came back, re-create them via the registered creator
            if (subscriptionManager.getSubscriptionCount(relayUrl) == 0) {
                val subCreator = subscriptionCreators[relayUrl]
                    ?: subscriptionCreators[if (relayUrl.endsWith("/")) relayUrl.removeSuffix("/") else "$relayUrl/"]
                if (subCreator != null) {
                    Log.w("RelayInfoService", "⚠️ No subscriptions appeared after revival - invoking subscription creator directly")
                    subCreator.invoke()
                } else {
                    Log.e("RelayInfoService", "❌ No subscription creator registered for $relayUrl - cannot restore subscriptions")
                }
            }
        } else {
            Log.d("RelayInfoService", "ℹ️ No active subscriptions and no kept client for $relayUrl - skipping reconnection")
            return
        }
    }

    // Reached only from the revive path, after the client connected.
    requestProfilesForDisplayedContent(relayUrl)
}
