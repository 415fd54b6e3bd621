package tools.relay.relaytools.service

import kotlin.jvm.internal.Ref
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import tools.relay.relaytools.data.RelayNote

private const val TAG = "RelayInfoService"

private suspend fun RelayInfoService.loadParentEventsLoop(
        parentEventIds: List<String>,
        relayUrl: String,
        depth: Int,
        visited: MutableSet<String>,
        currentNotes: List<RelayNote>,
        onProgressUpdate: ((List<RelayNote>, Int, Int) -> Unit)?
    ): List<RelayNote> {
        // An empty batch returns an empty list without touching the client, subscriptions or the
        // visited set.
        if (parentEventIds.isEmpty()) {
            Log.d(TAG, "🔗 No parent event IDs to load")
            return emptyList()
        }

        // Mark all in this batch as visited before recursing
        visited.addAll(parentEventIds)

        Log.d(
            TAG,
            "🔗 Loading ${parentEventIds.size} parent events from $relayUrl (depth=$depth)"
        )
        Log.d(TAG, "🔗 Current notes cache size: ${currentNotes.size}")

        // Check which parent events are missing vs already cached
        val cachedParentNotes = mutableListOf<RelayNote>()
        val missingParentIds = mutableListOf<String>()

        for (parentId in parentEventIds) {
            val cachedNote = currentNotes.find { it.id == parentId }
            if (cachedNote != null) {
                cachedParentNotes.add(cachedNote)
                Log.d(TAG, "🔗 ✅ Found cached parent note: ${parentId.take(8)}...")
            } else {
                missingParentIds.add(parentId)
            }
        }

        Log.d(TAG, "🔗 Cache check: ${cachedParentNotes.size} cached, ${missingParentIds.size} missing")

        // Notify about cached parent notes right away
        if (cachedParentNotes.isNotEmpty()) {
            // The totals here use the whole batch: with 3 IDs and 1 cached, this reports (cached
            // notes, 3, 1). Later updates use only the missing count as the total.
            onProgressUpdate?.invoke(cachedParentNotes.toList(), parentEventIds.size, cachedParentNotes.size)
        }

        // If all parent events are cached, return them without creating subscription
        if (missingParentIds.isEmpty()) {
            Log.d(TAG, "🔗 ✅ All parent events found in cache, no subscription needed")
            return cachedParentNotes
        }

        val parentNotes = cachedParentNotes.toMutableList()
        val subscriptionId = "parent_events_${System.currentTimeMillis()}"
        // The key depends on the relay and the content of the missing IDs, so a repeat load of the
        // same missing set on the same relay cancels the earlier one. The subscription id only
        // varies by millisecond.
        val threadLoadKey = "${relayUrl}_${missingParentIds.hashCode()}"

        // Cancel any existing thread load for these events
        cancelParentLoading(threadLoadKey)

        // Get or create the same client used for notes subscriptions
        val notesClient = if (connectionManager.isConnectedTo(relayUrl)) {
            connectionManager.activeClient
        } else {
            Log.d(TAG, "🔄 Creating new notes client for reply events: $relayUrl")
            connectionManager.getOrCreateClient(relayUrl, scope = CoroutineScope(SupervisorJob() + Dispatchers.IO), authManager = getAuthService()?.getAuthManager())
        }

        // Without a client, only the notes found in the cache are returned.
        if (notesClient == null) {
            Log.e(TAG, "❌ Failed to get notes client for reply events")
            return cachedParentNotes
        }

        return try {
            // Ensure connection (timeout-based wait)
            if (!notesClient.isConnected()) {
                Log.d(TAG, "🔗 Connecting to relay for parent events: $relayUrl")
                notesClient.connect(relayUrl)
                var connected = false
                val connectStart = System.currentTimeMillis()
                // Polls every 100 ms for up to 10 s. On timeout the tracking entry and
                // subscription are cleared, and the result is empty rather than the cached notes.
                while (!connected && (System.currentTimeMillis() - connectStart) < 10000) {
                    kotlinx.coroutines.delay(100)
                    connected = notesClient.isConnected()
                }
                if (!connected) {
                    Log.e(TAG, "❌ Failed to connect to relay for parent events: $relayUrl")
                    activeThreadLoads.remove(threadLoadKey)
                    subscriptionManager.unsubscribe(relayUrl, notesClient, subscriptionId)
                    return emptyList()
                }

                Log.d(TAG, "✅ Connected to relay for parent events: $relayUrl")
            }

            // Wait for parent events to be collected
            val collectionComplete = Ref.BooleanRef()
            val newParentPubkeys = mutableSetOf<String>()

        // Register handler for parent events on the shared notes client (only for missing events)
        notesClient.registerSubscriptionHandler(
            subscriptionId,
            ParentEventsHandler(parentNotes, newParentPubkeys, onProgressUpdate, missingParentIds, collectionComplete)
        )

            // Track this active thread load
            activeThreadLoads[threadLoadKey] =
                RelayInfoService.ActiveThreadLoad(relayUrl, notesClient, subscriptionId)

            Log.d(
                TAG,
                "🔗 Subscribing to ${missingParentIds.size} missing parent events with subscription: $subscriptionId"
            )
            notesClient.subscribeToEventIds(subscriptionId, missingParentIds)

            // Wait for collection to complete with timeout
            val startTime = System.currentTimeMillis()
            val maxWaitTime = 15000 // Longer timeout for parent events

            // The handler sets collectionComplete when every missing ID is found or EOSE arrives.
            // Otherwise the loop gives up after 15 s and continues with what it has.
            while (!collectionComplete.element && (System.currentTimeMillis() - startTime) < maxWaitTime) {
                kotlinx.coroutines.delay(100)
            }

            Log.d(
                TAG,
                "🔗 Parent events collection completed: ${parentNotes.size}/${parentEventIds.size} found"
            )

            // Fetch profiles for new parent authors
            if (newParentPubkeys.isNotEmpty()) {
                Log.d(
                    TAG,
                    "🔗 Fetching profiles for ${newParentPubkeys.size} new parent event authors"
                )
                // Profile loading runs in serviceScope and is not awaited, so this function
                // returns without waiting for it.
                serviceScope.launch {
                    fetchAuthorProfiles(newParentPubkeys.toList())
                }
            }

            // Recursively fetch parent events for the newly loaded parent notes (depth guard)
            val allParentNotes = mutableListOf<RelayNote>()
            // Depth starts at 0 and nested calls use depth + 1, so at most four levels load
            // (depths 0 to 3). The shared visited set keeps IDs that point back into the chain
            // from being fetched again.
            if (depth < 3) {
                for (pn in parentNotes) {
                    // Only "e" tags with a value count as parent references. IDs already in
                    // visited, from this batch or an earlier level, are dropped.
                    val nestedParentIds = pn.tags
                        .filter { it.isNotEmpty() && it[0] == "e" && it.size > 1 }
                        .map { it[1] }
                        .filter { !visited.contains(it) }

                    if (nestedParentIds.isEmpty()) continue

                    Log.d(
                        TAG,
                        "🔗 Found ${nestedParentIds.size} additional parent references in ${pn.id.take(8)}..."
                    )
                    val nested = loadParentEvents(
                        relayUrl = relayUrl,
                        parentEventIds = nestedParentIds,
                        depth = depth + 1,
                        visited = visited
                    )
                    allParentNotes.addAll(nested)
                }
            }

            // Merge top-level parents with any nested parents we found (de-duplicated)
            val combined = (parentNotes + allParentNotes).distinctBy { it.id }
            Log.d(
                TAG,
                "🔗 Total parent events loaded: ${combined.size} (including ${allParentNotes.size} recursive)"
            )

            // Clean up thread load tracking and the subscription
            activeThreadLoads.remove(threadLoadKey)
            subscriptionManager.unsubscribe(relayUrl, notesClient, subscriptionId)
            combined
        } catch (e: kotlinx.coroutines.CancellationException) {
            activeThreadLoads.remove(threadLoadKey)
            subscriptionManager.unsubscribe(relayUrl, notesClient, subscriptionId)
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "❌ Failed to load parent events: ${e.message}", e)
            activeThreadLoads.remove(threadLoadKey)
            subscriptionManager.unsubscribe(relayUrl, notesClient, subscriptionId)
            cachedParentNotes
        }
    }

    /**
     * Load parent events for a reply note from the specified relay
     */
    suspend fun RelayInfoService.loadParentEvents(
        relayUrl: String,
        parentEventIds: List<String>,
        currentNotes: List<RelayNote> = emptyList(),
        onProgressUpdate: ((List<RelayNote>, Int, Int) -> Unit)? = null,
        depth: Int = 0,
        visited: MutableSet<String> = mutableSetOf()
    ): List<RelayNote> = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Nested calls pass the same visited set and omit currentNotes
        // and onProgressUpdate, so they check no notes of their own and report no progress.
        loadParentEventsLoop(
            parentEventIds = parentEventIds,
            relayUrl = relayUrl,
            depth = depth,
            visited = visited,
            currentNotes = currentNotes,
            onProgressUpdate = onProgressUpdate
        )
    }
