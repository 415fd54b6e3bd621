/*
 * Loads notifications for the signed-in user from one relay over a closed time window ending at
 * beforeTimestamp. It opens a temporary subscription and waits up to ten seconds for its
 * end-of-stored-events signal, then unsubscribes. The list, id set and pubkey set handed to
 * OlderNotificationsHandler are read back afterwards. Pubkeys collected there are sent for a
 * profile request on the same client, and the notes are returned newest first. Any missing pubkey,
 * missing client or uncaught failure yields an empty list rather than an exception.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NPub
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.data.RelayNote
import unnamed.ErrorLogger

/**
 * Holds the relay, the window end and the window length for one request; each invoke call builds
 * its own subscription and collections.
 */
internal class RelayInfoServiceLoadOlderNotifications(
    private val relayUrl: String,
    private val beforeTimestamp: Long,
    private val timeRangeSeconds: Long,
    private val service: RelayInfoService
) {
    suspend operator fun invoke(scope: CoroutineScope): List<RelayNote> {
        Log.i("RelayInfoService", "\uD83D\uDD14 \uD83D\uDD35 STARTING loadOlderNotifications for $relayUrl (beforeTimestamp=$beforeTimestamp, timeRange=${timeRangeSeconds}s)")

        // The signer may give a bech32 npub, but the "p" tag filter needs the hex key, so it is
        // converted here when the prefix matches.
        var userPubkey = service.amberSignerManager?.getCurrentPubKey()
        if (userPubkey != null && userPubkey.startsWith("npub1")) {
            try {
                val parsed = Nip19Parser.uriToRoute(userPubkey)
                if (parsed?.entity is NPub) {
                    val npub = parsed.entity as NPub
                    userPubkey = npub.hex
                    Log.d("RelayInfoService", "\uD83D\uDD14 Converted user npub to hex: ${userPubkey.take(16)}...")
                }
            } catch (e: Exception) {
                ErrorLogger.logError("\uD83D\uDD14 Failed to convert npub to hex: ", e.message, "RelayInfoService")
            }
        }

        if (userPubkey == null) {
            Log.w("RelayInfoService", "\uD83D\uDD14 No user pubkey available - cannot load notifications")
            return emptyList()
        }

        return try {
            // The window is inclusive on both ends, for example beforeTimestamp 1000 with
            // timeRangeSeconds 600 gives since 400 and until 1000.
            val sinceTimestamp = beforeTimestamp - timeRangeSeconds
            val untilTimestamp = beforeTimestamp
            Log.i("RelayInfoService", "\uD83D\uDD14 Loading older notifications in time range: since=$sinceTimestamp, until=$untilTimestamp (${timeRangeSeconds}s range)")

            // The client is given its own IO scope with a SupervisorJob, not the scope passed to
            // invoke, so its lifetime does not follow the caller's.
            val client = service.connectionManager.getOrCreateClient(relayUrl, CoroutineScope(Dispatchers.IO + SupervisorJob()), service.authService?.getAuthManager())
            if (client == null) {
                Log.w("RelayInfoService", "\u274C Failed to get/create client for $relayUrl")
                return emptyList()
            }

            val notifications = mutableListOf<RelayNote>()
            val seenIds = mutableSetOf<String>()
            // The millisecond suffix keeps ids apart between calls, so a late unsubscribe does not
            // close a newer request's subscription.
            val olderNotificationsSubId = "older_notifications_temp_${System.currentTimeMillis()}"
            val newPubkeysForProfiles = mutableSetOf<String>()

            try {
                val filter = Filter(
                    kinds = listOf(1, 7, 1111, 9735),
                    tags = mapOf("p" to listOf(userPubkey)),
                    since = sinceTimestamp,
                    until = untilTimestamp
                )
                Log.d("RelayInfoService", "\uD83D\uDD14 Filter created for user: ${userPubkey.take(16)}...")

                // A Ref.IntRef lets the handler bump a counter that lives in this method's frame.
                val eventCount = Ref.IntRef().apply { element = 0 }
                val eoseReceived = CompletableDeferred<Boolean>()
                val handler = OlderNotificationsHandler(
                    eventCount,
                    eoseReceived,
                    seenIds,
                    service,
                    sinceTimestamp,
                    untilTimestamp,
                    notifications,
                    newPubkeysForProfiles,
                    olderNotificationsSubId
                )

                service.subscriptionManager.subscribe(
                    relayUrl,
                    client,
                    SubscriptionManager.SubscriptionConfig(olderNotificationsSubId, filter, handler)
                )
                Log.i("RelayInfoService", "\uD83D\uDCE4 \u2705 SENT temporary older notifications subscription $olderNotificationsSubId to $relayUrl")

                // withTimeoutOrNull yields null after ten seconds, which maps to false; whatever
                // the handler collected before then is still returned.
                val success = withTimeoutOrNull(10_000) {
                    eoseReceived.await()
                } ?: false
                if (success) {
                    Log.i("RelayInfoService", "\u2705 EOSE received for temporary older notifications subscription - collected ${notifications.size} notifications")
                } else {
                    Log.w("RelayInfoService", "\u23F0 Timeout waiting for EOSE - collected ${notifications.size} notifications")
                }
                // The temporary subscription is closed on both the success and failure paths so it
                // does not stay open on the relay.
                service.subscriptionManager.unsubscribe(relayUrl, client, olderNotificationsSubId)
            } catch (e: Exception) {
                Log.e("RelayInfoService", "\u274C Failed to create temporary older notifications subscription for $relayUrl", e)
                service.subscriptionManager.unsubscribe(relayUrl, client, olderNotificationsSubId)
            }

            // The profile request runs after unsubscribing and reuses the same client; a null
            // fileService skips it silently.
            if (newPubkeysForProfiles.isNotEmpty()) {
                Log.d("RelayInfoService", "\uD83D\uDC64 [Older Notifications] Fetching ${newPubkeysForProfiles.size} new profiles in background")
                service.fileService?.requestProfiles(newPubkeysForProfiles.toList(), client)
            }

            Log.i("RelayInfoService", "\uD83D\uDCDC \u2705 RETURNING ${notifications.size} older notifications from $relayUrl")
            Log.d("RelayInfoService", "\uD83D\uDD13 Older notifications loading completed for $relayUrl")
            // Sorting by createdAt descending puts the newest notification first, whatever order
            // the relay sent them in.
            notifications.sortedByDescending { it.createdAt }
        } catch (e: Exception) {
            Log.e("RelayInfoService", "\u274C Failed to load older notifications for $relayUrl", e)
            emptyList()
        }
    }
}
