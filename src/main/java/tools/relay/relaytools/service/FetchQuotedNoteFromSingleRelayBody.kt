/*
 * Fetches a single note from one relay and returns it, or null on a bad address, a timeout, a miss
 * or any exception. The event id picks the filter: an "naddr:" form queries by author, kind and d
 * tag, and anything else queries by id over kinds 1, 11 and 1111. The code reuses the shared
 * client only when it is already connected to this relay; otherwise it opens a short-lived client
 * in its own scope. A handler is registered before the subscription is sent, and the result is
 * awaited against timeoutMs. The subscription is closed afterwards, and any short-lived client is
 * torn down in the outer finally.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.RelayNote

internal suspend fun RelayInfoService.fetchQuotedNoteFromSingleRelayBody(relayUrl: String, eventId: String, timeoutMs: Long): RelayNote? {
        // Both stay null when the shared client is reused, which lets the outer finally skip
        // disconnecting a connection it does not own.
        var ephemeralScope: CoroutineScope? = null
        var ephemeralClient: QuartzRelayClient? = null

        try {
            Log.d(RelayInfoService.TAG, "📝 Fetching quoted note ${eventId.take(16)} from $relayUrl")

            // The id embeds the current millisecond, so fetches of the same note started at
            // different times get different subscription ids.
            val subscriptionId = "quoted_note_${eventId.take(8)}_${System.currentTimeMillis()}"
            val noteCompletable = CompletableDeferred<RelayNote?>()

            // Check if this is an addressable event (naddr format)
            val filter = if (eventId.startsWith("naddr:")) {
                // Parse naddr format (naddr:kind:pubkey:d-tag)
                val addrParts = eventId.substringAfter("naddr:").split(":")
                // For example, "naddr:30023:abc:my:slug" splits into [30023, abc, my, slug]; fewer
                // than three parts means the kind, pubkey or d tag is missing.
                if (addrParts.size < 3) {
                    Log.w(RelayInfoService.TAG, "📝 Invalid naddr format: $eventId")
                    return null
                }
                // A non-numeric kind returns null without logging.
                val kind = addrParts[0].toIntOrNull() ?: return null
                val pubkey = addrParts[1]
                // In the example above, dTag becomes "my:slug".
                val dTag = addrParts.drop(2).joinToString(":") // dTag may contain colons

                Log.d(RelayInfoService.TAG, "📝 Fetching addressable event: kind=$kind, author=${pubkey.take(8)}, dTag=$dTag")
                Filter(
                    authors = listOf(pubkey),
                    kinds = listOf(kind),
                    tags = mapOf("d" to listOf(dTag)),
                    limit = 1
                )
            } else {
                // Regular event ID filter
                // Support kinds 1, 11 and 1111
                Filter(
                    ids = listOf(eventId),
                    kinds = listOf(1, 11, 1111),
                    limit = 1
                )
            }

            // Reuse connected client if possible, otherwise create ephemeral
            val activeClient = (if (connectionManager.isConnectedTo(relayUrl)) {
                // A connected client is reused only when connectionManager reports a connection to
                // this exact relayUrl; a null here falls through to the run block.
                connectionManager.activeClient
            } else {
                null
            }) ?: run {
                ephemeralScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                ephemeralClient = QuartzRelayClient(ephemeralScope, authService?.authManager)
                ephemeralClient.connect(relayUrl)
                // The loop polls every 25 ms for up to 5 s and exits at the deadline even if still
                // unconnected; the subscription is then attempted anyway, and the result rests on
                // timeoutMs.
                val connectDeadline = System.currentTimeMillis() + 5000L
                while (!ephemeralClient.isConnected() && System.currentTimeMillis() < connectDeadline) {
                    delay(25)
                }
                ephemeralClient
            }

            // Register handler before subscribing
            activeClient.registerSubscriptionHandler(subscriptionId, QuotedNoteHandler(this, noteCompletable, eventId))
            activeClient.subscribeWithFilter(subscriptionId, filter)

            // Wait for the note with timeout
            val fetchedNote = try {
                // A timeout yields null, just like a handler completing with null, so both end in
                // the same "timeout or not found" log.
                withTimeoutOrNull(timeoutMs) {
                    noteCompletable.await()
                }
            } finally {
                // Clean up subscription
                try {
                    // Runs on timeout, cancellation and success, so the relay subscription is closed
                    // either way; a failure here is logged and does not discard a fetched note.
                    subscriptionManager.unsubscribe(relayUrl, activeClient, subscriptionId)
                } catch (e: Exception) {
                    Log.w(RelayInfoService.TAG, "Failed to close subscription $subscriptionId: ${e.message}")
                }
            }

            if (fetchedNote != null) {
                Log.d(RelayInfoService.TAG, "📝 Successfully fetched quoted note ${eventId.take(8)}")
            } else {
                Log.w(RelayInfoService.TAG, "📝 Failed to fetch quoted note ${eventId.take(8)} (timeout or not found)")
            }

            return fetchedNote
        } catch (e: Exception) {
            // Failures in the filter, connect or subscribe steps are logged and turned into null,
            // so callers see them as a miss.
            Log.e(RelayInfoService.TAG, "📝 Exception fetching quoted note: ${e.message}", e)
            return null
        } finally {
            // Tear down the ephemeral connection, if one was created
            ephemeralClient?.let {
                try {
                    // Disconnect errors are swallowed so that the scope cancel below still runs.
                    it.disconnect()
                } catch (_: Exception) {
                }
            }
            ephemeralScope?.cancel()
        }

    }
