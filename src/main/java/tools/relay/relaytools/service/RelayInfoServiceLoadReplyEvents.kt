/*
 * Loads replies to one note from one relay, first from notes already held and then from a live
 * subscription. Matching cached replies are reported at once. A client is then reused or created,
 * connected within 10 seconds if needed, and subscribed with a handler that adds and reports each
 * new matching text note. The call waits up to 15 seconds for end of stored events and starts
 * profile fetches for new authors in the background. Once inside the try, finally tears the
 * subscription down.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip10Notes.TextNoteEvent
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.service.RelayInfoService.Companion.TAG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.RelayNote
import unnamed.ErrorLogger

internal suspend fun RelayInfoService.loadReplyEventsFor(
    targetNoteId: String,
    relayUrl: String,
    currentNotes: List<tools.relay.relaytools.data.RelayNote>,
    onProgressUpdate: ((List<tools.relay.relaytools.data.RelayNote>, Int, Int) -> Unit)?
): List<tools.relay.relaytools.data.RelayNote> {
    Log.d(TAG, "🔄 Loading replies for note: ${targetNoteId.take(8)}... from $relayUrl")

    val existingReplies = mutableListOf<tools.relay.relaytools.data.RelayNote>()

    for (note in currentNotes) {
        // A reply is any note with a tag whose first entry is "e" and whose second is the target
        // id, e.g. ["e", targetNoteId, ...]; a null tag list counts as no match.
        val isReply = note.tags?.any { tag ->
            tag.isNotEmpty() && tag[0] == "e" && tag.size > 1 && tag[1] == targetNoteId
        } ?: false

        if (isReply) {
            existingReplies.add(note)
            Log.d(TAG, "🔄 ✅ Found cached reply: ${note.id.take(8)}... from ${note.pubkey.take(8)}...")
        }
    }

    Log.d(TAG, "🔄 Cache check: ${existingReplies.size} cached replies found")

    if (existingReplies.isNotEmpty()) {
        onProgressUpdate?.invoke(existingReplies.toList(), existingReplies.size, existingReplies.size)
    }

    // Starts from the cached replies, so the handler's duplicate check also skips events already
    // in the cache.
    val latestReplies = existingReplies.toMutableList()
    val subscriptionId = "reply_events_${System.currentTimeMillis()}"
    // Built from the relay URL and the note id's hash, so repeated loads of the same note on the
    // same relay share one key with cancelParentLoading and cleanup.
    val loadingKey = "${relayUrl}_replies_${targetNoteId.hashCode()}"

    cancelParentLoading(loadingKey)

    val newAuthorPubkeys = mutableSetOf<String>()

    // Reuses the active client only when the manager reports a connection to this relay; otherwise
    // it obtains one scoped to the IO dispatcher, passing the auth manager if an auth service
    // exists.
    val client = if (connectionManager.isConnectedTo(relayUrl)) {
        connectionManager.activeClient
    } else {
        Log.d(TAG, "🔄 Creating new notes client for reply events: $relayUrl")
        val scope = ErrorLogger.createScope(context = Dispatchers.IO)
        connectionManager.getOrCreateClient(relayUrl, scope, authService?.authManager)
    }

    if (client == null) {
        Log.e(TAG, "❌ Failed to get notes client for reply events")
        return existingReplies
    }

    // Removes this load's map entries and unsubscribes only this subscription id, leaving the
    // client itself open.
    fun cleanup() {
        activeThreadLoads.remove(loadingKey)
        subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
        activeParentLoadingJobs.remove(loadingKey)
    }

    try {
        if (!client.isConnected()) {
            Log.d(TAG, "🔄 Connecting to relay for reply events: $relayUrl")
            client.connect(relayUrl)

            // Poll the connection state until connected or the timeout elapses
            val connectStartTime = System.currentTimeMillis()
            var connected = false
            val connectTimeoutMs = 10000L
            // Checks every 100 ms, so there are at most about 100 polls before it gives up and
            // returns the cached replies.
            while (!connected && System.currentTimeMillis() - connectStartTime < connectTimeoutMs) {
                delay(100)
                connected = client.isConnected()
            }

            if (connected) {
                Log.d(TAG, "✅ Connected to relay for reply events: $relayUrl")
            } else {
                Log.e(TAG, "❌ Failed to connect to relay for reply events: $relayUrl")
                return existingReplies
            }
        }

        // Set by the handler's onEOSE and read by the wait loop below.
        var eoseReceived = false
        val handler = object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) {
                val isHistorical = !afterEOSE
                val subId = subscriptionId
                Log.d(TAG, "🔄 Received event via subscription: kind=${event.kind}, subId=$subId, historical=$isHistorical, id=${event.id.take(8)}...")

                when (event) {
                    is TextNoteEvent -> {
                        // Ids already in the list, cached or received, are dropped before the tag
                        // check.
                        if (latestReplies.none { it.id == event.id }) {
                            val reply = tools.relay.relaytools.data.RelayNote(
                                id = event.id,
                                pubkey = event.pubKey,
                                content = event.content,
                                createdAt = event.createdAt,
                                tags = event.tags.map { it.toList() }
                            )

                            val isReplyToTarget = event.tags.any { tag ->
                                tag.isNotEmpty() && tag[0] == "e" && tag.size > 1 && tag[1] == targetNoteId
                            }

                            Log.d(TAG, "🔄 Checking reply ${event.id.take(8)}... - tags: ${event.tags}, targeting: $targetNoteId, isReply: $isReplyToTarget")

                            if (isReplyToTarget) {
                                latestReplies.add(reply)

                                Log.d(TAG, "🔄 ✅ Added new reply: ${reply.id.take(8)}... from ${reply.pubkey.take(8)}... (total: ${latestReplies.size})")

                                newAuthorPubkeys.add(event.pubKey)

                                // Both counts are the current list size, and the list is a copy,
                                // so later additions do not change what the callback got.
                                onProgressUpdate?.invoke(latestReplies.toList(), latestReplies.size, latestReplies.size)
                            } else {
                                Log.d(TAG, "🔄 ⚠️ Rejected reply ${event.id.take(8)}... - doesn't target $targetNoteId")
                            }
                        } else {
                            Log.d(TAG, "🔄 ⚠️ Duplicate reply filtered: ${event.id.take(8)}...")
                        }
                    }
                    else -> {
                        Log.v(TAG, "🔄 Received non-text event: kind=${event.kind}")
                    }
                }
            }

            override fun onEOSE() {
                Log.d(TAG, "🔄 Reply events EOSE received for: $relayUrl, subscription: $subscriptionId, total replies: ${latestReplies.size}")

                eoseReceived = true
            }

            override fun onError(error: RelayMessage.Error) {
                Log.e(TAG, "🔄 Reply events error from $relayUrl: ${error.message}, subscription: $subscriptionId")
            }
        }

        // Registered before the subscribe call, so it is in place for the first events.
        client.registerSubscriptionHandler(subscriptionId, handler)

        // Recorded under the loading key; cleanup removes it again.
        activeThreadLoads[loadingKey] = RelayInfoService.ActiveThreadLoad(relayUrl, client, subscriptionId)

        Log.d(TAG, "🔄 Subscribing to replies with subscription: $subscriptionId")
        client.subscribeToReplies(subscriptionId, targetNoteId)

        // Wait for EOSE or until the collection timeout elapses
        val collectStartTime = System.currentTimeMillis()
        val collectTimeoutMs = 15000L
        // Ends on EOSE or after 15 seconds; on timeout, whatever replies arrived so far are
        // returned.
        while (!eoseReceived && System.currentTimeMillis() - collectStartTime < collectTimeoutMs) {
            delay(100)
        }

        Log.d(TAG, "🔄 Reply events collection completed: ${latestReplies.size} replies found")

        if (newAuthorPubkeys.isNotEmpty()) {
            Log.d(TAG, "🔄 Fetching profiles for ${newAuthorPubkeys.size} new reply authors")
            // Runs in the service scope and is not awaited, so the result returns without waiting
            // for profiles.
            serviceScope.launch {
                fetchAuthorProfiles(newAuthorPubkeys.toList())
            }
        }

        return latestReplies

    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "❌ Failed to load reply events: ${e.message}", e)
        // Falls back to the cached replies only, dropping any received before the failure.
        return existingReplies
    } finally {
        cleanup()
    }
}
