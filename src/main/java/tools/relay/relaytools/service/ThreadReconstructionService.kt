package tools.relay.relaytools.service

import tools.relay.relaytools.SubscriptionHandler
import android.util.Log

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.client.reqs.SubscriptionListener
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip10Notes.TextNoteEvent

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.utils.RelayHintUtils
import tools.relay.relaytools.utils.ThreadUtils

/**
 * Service responsible for reconstructing complete conversation threads.
 *
 * This service handles:
 * - Ancestor fetching: Finding root and parent notes
 * - Reply crawling: Finding child notes with depth level
 * - Relay optimization: Minimizing duplicate queries
 * - Best effort approach: Returns partial results on failures
 */
class ThreadReconstructionService(
    internal val relayInfoService: RelayInfoService,
    private val profileService: ProfileService
) {

    /**
     * Empty companion object; it holds no constants, and limits such as the depth cap live inside
     * the methods.
     */
    companion object

    /**
     * Progress information for UI updates
     */
    data class ReconstructionProgress(
        val currentDepth: Int,
        val maxDepth: Int,
        val totalRelays: Int,
        val completedRelays: Int,
        val relayProgress: List<RelayProgress>,
        val totalNotesFound: Int
    )

    /**
     * Status of individual relay queries
     */
    data class RelayProgress(
        val relayUrl: String,
        val status: RelayQueryStatus,
        val notesFound: Int = 0,
        val depth: Int = 0,
        val authorPubkeys: List<String> = emptyList(),
        val source: String = "" // "current", "cache", "hint" or an author pubkey
    )

    enum class RelayQueryStatus {
        /**
         * FAILED is set only by a connect timeout. Exceptions during the query leave the status to
         * be overwritten as EMPTY.
         */
        PENDING,     // waiting to start
        CONNECTING,  // connecting to relay
        QUERYING,    // query in progress
        FOUND,       // found notes
        EMPTY,       // no notes found
        FAILED       // connection/query failed
    }

    /**
     * Result of thread reconstruction
     */
    data class ReconstructionResult(
        val foundNotes: List<RelayNote>,
        val noteSourceMap: Map<String, String>, // eventId → relayUrl
        val relaysQueried: Set<String>,
        val missingEventIds: List<String>,
        val partialReconstruction: Boolean
    )

    // Connection cache for reusing relay connections during thread reconstruction
    // Guarded by synchronized(clientCache) where entries are created from parallel fetches
    internal val clientCache = mutableMapOf<String, QuartzRelayClient>()

    /**
     * Reconstruct a thread starting from a target note.
     * This is the main entry point for thread reconstruction.
     */
    suspend fun reconstructThread(
        currentRelayUrl: String,
        targetNote: RelayNote,
        currentNotes: List<RelayNote>,
        includeCache: Boolean,
        includeOutbox: Boolean,
        includeHints: Boolean,
        onProgress: (ReconstructionProgress) -> Unit
    ): ReconstructionResult = withContext(Dispatchers.IO) {

        /**
         * Query the root event, then recursively crawl its replies.
         */
        suspend fun reconstructFromRoot(
            rootEventId: String,
            currentRelayUrl: String,
            targetNote: RelayNote,
            currentNotes: List<RelayNote>,
            includeCache: Boolean,
            includeOutbox: Boolean,
            includeHints: Boolean,
            onProgress: (ReconstructionProgress) -> Unit
        ): ReconstructionResult {

            val relaysQueried = mutableSetOf<String>()
            val noteSourceMap = mutableMapOf<String, String>() // eventId → relayUrl
            var allFoundNotes = currentNotes.toMutableList()

            // Mark current notes as from current relay
            currentNotes.forEach { noteSourceMap[it.id] = currentRelayUrl }

            // STEP 1: Query current relay FIRST to check if root exists here
            Log.d("ThreadReconstruction", "🔍 Querying current relay FIRST: $currentRelayUrl")
            // maxDepth 3 matches MAX_DEPTH in the reply crawl.
            onProgress(ReconstructionProgress(
                currentDepth = 1,
                maxDepth = 3,
                totalRelays = 1,
                completedRelays = 0,
                relayProgress = listOf(RelayProgress(currentRelayUrl, RelayQueryStatus.PENDING, 0, 0, emptyList(), "current")),
                totalNotesFound = currentNotes.size
            ))

            // A set of its own, so asking the current relay for the root does not mark it as
            // queried and the reply crawl still asks it for replies.
            val currentRelayNotes = queryRelaysForEvents(
                mapOf(rootEventId to listOf(currentRelayUrl)),
                mutableSetOf(),
                noteSourceMap,
                allFoundNotes
            )

            if (currentRelayNotes.isNotEmpty()) {
                allFoundNotes.addAll(currentRelayNotes)
                Log.d("ThreadReconstruction", "✅ Found root on current relay, ${allFoundNotes.size} total notes")
            }

            // STEP 2: Recursively crawl replies from root (with depth level)
            val replyNotes = crawlRepliesRecursive(
                noteId = rootEventId,
                currentRelayUrl = currentRelayUrl,
                depth = 0,
                relaysQueried = relaysQueried,
                noteSourceMap = noteSourceMap,
                alreadyFound = allFoundNotes.map { it.id }.toSet(),
                rootAuthorPubkey = targetNote.pubkey,
                onProgress = onProgress,
                totalNotesFound = allFoundNotes.size,
                accumulatedNotes = allFoundNotes,
                hintPool = RelayHintUtils.extractAllEventHints(allFoundNotes).values.flatten().toMutableSet(),
                includeCache = includeCache,
                includeOutbox = includeOutbox,
                includeHints = includeHints
            )

            allFoundNotes.addAll(replyNotes)

            // Check which events we're still missing after full crawl
            val missingEventIds = extractAllThreadEventIds(targetNote)
                .filter { eventId -> !allFoundNotes.any { it.id == eventId } }

            if (missingEventIds.isNotEmpty()) {
                Log.w("ThreadReconstruction", "⚠️ Could not find ${missingEventIds.size} event(s)")
            }

            return ReconstructionResult(
                // The root query and the crawl can come back to the target itself, which is no
                // note found for it.
                foundNotes = allFoundNotes.filter { it.id != targetNote.id },
                noteSourceMap = noteSourceMap,
                relaysQueried = relaysQueried,
                missingEventIds = missingEventIds,
                partialReconstruction = missingEventIds.isNotEmpty()
            )
        }

        // STEP 1: Find root event ID and extract missing parent IDs
        Log.d("ThreadReconstruction", "📊 Analyzing thread structure...")

        // Analyze ALL threads and take the longest one
        val longestThread = ThreadUtils.extractLongestThread(targetNote)

        // If we can't extract a thread, we only know the note itself
        if (longestThread == null || longestThread.size == 1) {
            // A thread of one element means no ancestor could be determined, so the target is
            // treated as its own root.
            Log.d("ThreadReconstruction", "  ⚠️ Could not extract thread structure, querying only the note itself")
            return@withContext reconstructFromRoot(
                targetNote.id, currentRelayUrl, targetNote, emptyList(),
                includeCache, includeOutbox, includeHints, onProgress
            )
        }

        // reversed() to get from root → target (not target → root)
        val orderedThread = longestThread.reversed()
        /**
         * Non-null here because orderedThread has at least two elements.
         */
        val rootEventId = orderedThread.firstOrNull()?.id

        Log.d("ThreadReconstruction", "  ✅ Thread root: ${rootEventId?.take(8)}")
        Log.d("ThreadReconstruction", "  ✅ Thread length: ${orderedThread.size} events")

        // Start from the events referenced in 'e' tags; they lead up to the root
        Log.d("ThreadReconstruction", "🔍 Querying current relay FIRST: $currentRelayUrl")

        /**
         * The walk up starts from the ancestors listed before the target in root → target order.
         * Only those with the smallest orderDepth are used, so the first round asks for the
         * nearest-to-root events.
         */
        var currentLevelIds = if (orderedThread.size > 1) {
            // Get ALL e-referenced events, but only the topmost ones
            // Since orderedThread is reversed (root → target), the first ones are topmost
            val allEReferencedEvents = ArrayList<RelayNote>()
            for (node in orderedThread) {
                if (node.id == targetNote.id) break
                allEReferencedEvents.add(node)
            }
            
            if (allEReferencedEvents.isNotEmpty()) {
                // allEReferencedEvents is non-empty here, so minOf cannot throw.
                val minDepth = allEReferencedEvents.minOf { it.orderDepth }
                val topmostEvents = allEReferencedEvents.filter { it.orderDepth == minDepth }
                
                Log.d("ThreadReconstruction", "  📍 Starting crawl from ${topmostEvents.size} topmost e-referenced events (depth=$minDepth):")
                topmostEvents.take(3).forEach {
                    Log.d("ThreadReconstruction", "     ${it.id.take(8)} (depth=${it.orderDepth})")
                }
                
                topmostEvents.map { it.id }
            } else {
                listOf(targetNote.id)
            }
        } else {
            listOf(targetNote.id) // Fallback: start from target note itself
        }

        val allFoundNotes = currentNotes.toMutableList()
        val noteSourceMap = mutableMapOf<String, String>() // eventId → relayUrl

        // Mark all current notes as from current relay
        currentNotes.forEach { noteSourceMap[it.id] = currentRelayUrl }

        // Track which relays we've already queried to avoid duplicates
        val relaysQueried = mutableSetOf<String>()

        // Extract relay hints from current notes
        val relayHintPool = RelayHintUtils.extractAllEventHints(currentNotes).values.flatten().toMutableSet()

        if (relayHintPool.isNotEmpty()) {
            Log.d("ThreadReconstruction", "  🔌 Found ${relayHintPool.size} relay hint(s)")
        }

        try {
            var globalDepth = 0

            // Each round fetches one level of parents, then moves up using the e-tags of what it
            // found. The loop ends when a round yields no new ids or after 20 rounds.
            while (currentLevelIds.isNotEmpty()) {
                // Filter to only IDs we haven't found yet
                val uniqueIds = currentLevelIds.filter { id ->
                    !allFoundNotes.any { it.id == id }
                }

                // Stops as soon as every id of the level is already known, which also ends any
                // cycle of e-tags pointing back at found notes.
                if (uniqueIds.isEmpty()) break

                // Build relay map for this level
                val relayMap = buildRelayMapForEvents(
                    uniqueIds,
                    targetNote,
                    allFoundNotes,
                    currentRelayUrl,
                    includeCache,
                    includeOutbox,
                    includeHints
                )

                // Report initial progress for this root-level depth
                val totalRelays = relayMap.values.flatten().distinct().size
                onProgress(ReconstructionProgress(
                    currentDepth = globalDepth + 1,
                    maxDepth = 3,
                    totalRelays = totalRelays,
                    completedRelays = 0,
                    relayProgress = relayMap.values.flatten().distinct().map { url ->
                        RelayProgress(url, RelayQueryStatus.PENDING, 0, globalDepth + 1)
                    },
                    totalNotesFound = allFoundNotes.size
                ))

                // Query relays for this level using event query (not replies query)
                val foundNotes = queryRelaysForEvents(
                    relayMap,
                    relaysQueried,
                    noteSourceMap,
                    allFoundNotes
                )

                allFoundNotes.addAll(foundNotes)

                // Extract next level of parent IDs from found notes (going UP to root)
                currentLevelIds = foundNotes
                    .flatMap { note ->
                        note.tags
                            .filter { it.size >= 2 && it[0] == "e" }
                            .map { it[1] }
                    }
                    .distinct()

                globalDepth++

                // Safety limit: don't go more than 20 levels deep
                if (globalDepth >= 20) break
            }

            val rootNotes = allFoundNotes.filter { it.id !in noteSourceMap.keys }
            if (rootNotes.isNotEmpty()) {
                Log.d("ThreadReconstruction", "✅ Root-level reconstruction complete, found ${rootNotes.size} root notes")
            }
        } finally {
            // Cleanup: disconnect all relay connections after root-level crawling
            disconnectAllClients()
        }

        // STEP 2: With ALL root notes in hand, identify the ONE canonical root
        // The canonical root is the OLDEST parentless note found
        val canonicalRootNote = findConversationRoot(
            allFoundNotes.ifEmpty { listOf(targetNote) } // fallback to target if somehow empty
        ) ?: targetNote

        val canonicalRootId = canonicalRootNote.id

        Log.d("ThreadReconstruction", "  ✅ Canonical root: ${canonicalRootId.take(8)} (authored: ${canonicalRootNote.createdAt})")


        // STEP 3: Reconstruct from the canonical root ID ONLY
        // This ensures ALL notes in the conversation thread are found, not just branches from target
        Log.d("ThreadReconstruction", "🔍 Starting reconstruction from canonical root: ${canonicalRootId.take(8)}")
        /**
         * Every note found on the way up is passed as a current note. Inside, each is attributed
         * to currentRelayUrl in the fresh source map, whichever relay actually served it.
         */
        val finalResult = reconstructFromRoot(
            canonicalRootId, currentRelayUrl, targetNote, allFoundNotes,
            includeCache, includeOutbox, includeHints, onProgress
        )

        return@withContext finalResult
    }

    /**
     * Extract all thread event IDs (e-tag references) from a note.
     */
    internal fun extractAllThreadEventIds(note: RelayNote): List<String> {
        return note.tags
            .filter { it.size >= 2 && it[0] == "e" }
            .map { it[1] }
            .distinct()
    }

    /**
     * Query relays for specific events (e-tag references) by their IDs.
     */
    internal suspend fun queryRelaysForEvents(
        eventToRelays: Map<String, List<String>>,
        relaysQueried: MutableSet<String>,
        noteSourceMap: MutableMap<String, String>,
        accumulatedNotes: MutableList<RelayNote>
    ): List<RelayNote> {
        val allNotes = Collections.synchronizedList(mutableListOf<RelayNote>())
        val seenNoteIds = ConcurrentHashMap.newKeySet<String>()

        withContext(Dispatchers.IO) {
            // For each event, query its specific relays for that exact event
            eventToRelays.forEach { (eventId, relayUrls) ->
                relayUrls.forEach { relayUrl ->
                    if (relayUrl.isBlank()) return@forEach

                    // Every relay listed for an event is asked for that event; relaysQueried
                    // records which relays were contacted.
                    relaysQueried.add(relayUrl)

                    try {
                        val note = fetchNoteFromRelay(relayUrl, eventId)

                        if (note != null) {
                            // A note is kept only the first time it is seen in this call and only
                            // if the caller has not already accumulated it. noteSourceMap
                            // therefore records the first relay that returned it, not later ones.
                            if (seenNoteIds.add(note.id) && !accumulatedNotes.any { it.id == note.id }) {
                                allNotes.add(note)
                                noteSourceMap[note.id] = relayUrl
                            }
                            Log.d("ThreadReconstruction", "    ✅ Found event ${eventId.take(8)} on $relayUrl")
                        }
                    } catch (e: Exception) {
                        Log.w("ThreadReconstruction", "    ❌ Error querying $relayUrl for event ${eventId.take(8)}: ${e.message}")
                    }
                }
            }
        }

        // The result holds at most one note per id, in the order the relays answered.
        val deduped = allNotes.distinctBy { it.id }
        return deduped
    }

    /**
     * Crawl replies recursively with depth tracking.
     *
     * - Searches up to 3 depth levels
     * - Adds cache relays at ALL depths
     * - Adds the root author's read relays at depth 0
     * - Handles sub-replies at any depth
     */
    internal suspend fun crawlRepliesRecursive(
        noteId: String,
        currentRelayUrl: String,
        depth: Int,
        relaysQueried: MutableSet<String>,
        noteSourceMap: MutableMap<String, String>,
        alreadyFound: Set<String>,
        rootAuthorPubkey: String?,
        onProgress: ((ReconstructionProgress) -> Unit)?,
        totalNotesFound: Int,
        accumulatedNotes: MutableList<RelayNote>,
        hintPool: MutableSet<String>,
        includeCache: Boolean,
        includeOutbox: Boolean,
        includeHints: Boolean
    ): List<RelayNote> {
        val MAX_DEPTH = 3

        // Depths 0, 1 and 2 are searched; a call at depth 3 returns nothing. Replies nested more
        // than three levels below the starting note are not collected.
        if (depth >= MAX_DEPTH) {
            Log.d("ThreadReconstruction", "  ⚠️ Max reply depth reached")
            return emptyList()
        }

        // Build relay list for this depth level
        val relaysToSearch = mutableSetOf<String>()
        val relaysByDepth = mutableMapOf<String, MutableList<String>>() // URL → sources

        // STRATEGY 1: ALWAYS include current relay
        relaysToSearch.add(currentRelayUrl)
        relaysByDepth.getOrPut(currentRelayUrl) { mutableListOf() }.add("current")

        // STRATEGY 2: Use cache relays at ALL depths
        val cacheRelays = if (includeCache) relayInfoService.getCacheRelays() else emptyList()
        cacheRelays.forEach { url ->
            relaysToSearch.add(url)
            relaysByDepth.getOrPut(url) { mutableListOf() }.add("cache")
        }

        // STRATEGY 3: Add accumulated hint pool
        var newFromHints = 0
        if (includeHints) {
            // Iterates over a snapshot because hintPool is shared with the recursive calls below,
            // which add to it while this round is still in use.
            hintPool.toList().forEach { hintUrl ->
                if (relaysToSearch.add(hintUrl)) {
                    newFromHints++
                    relaysByDepth.getOrPut(hintUrl) { mutableListOf() }.add("hint")
                }
            }
        }

        // STRATEGY 4: Root author's read relays (only at depth 0)
        var addedAuthorRelays = 0
        if (includeOutbox && rootAuthorPubkey != null && depth == 0) {
            val rootAuthorRelayList = profileService.getRelayList(rootAuthorPubkey)
            // At most the first five read relays of the root author are added, and only at depth
            // 0.
            val rootAuthorReadRelays = rootAuthorRelayList?.readRelays?.take(5) ?: emptyList()
            rootAuthorReadRelays.forEach { url ->
                if (relaysToSearch.add(url)) addedAuthorRelays++
                relaysByDepth.getOrPut(url) { mutableListOf() }.add(rootAuthorPubkey)
            }
        }

        // Filter out relays already queried
        val originalSize = relaysToSearch.size
        // relaysQueried is shared by the whole crawl, so a relay already marked at one depth or
        // branch is not searched again for other notes in the same reconstruction.
        relaysToSearch.removeAll(relaysQueried)
        val skippedRelays = originalSize - relaysToSearch.size

        // Early return if no new relays
        if (relaysToSearch.isEmpty()) {
            Log.d("ThreadReconstruction", "  ⏭️ Depth $depth: All relays already queried, skipping")
            return emptyList()
        }

        // Log depth-specific discovery
        val sourceBreakdown = buildString {
            append("1 current + ")
            append("${cacheRelays.size} cache + ")
            append("$addedAuthorRelays author ")
        }
        Log.d("ThreadReconstruction", "  🔄 Depth $depth: Querying ${relaysToSearch.size} relays for replies to ${noteId.take(8)}")
        Log.d("ThreadReconstruction", "    📡 Breakdown: $sourceBreakdown| $skippedRelays already queried")

        // Report initial progress for this depth level with source tracking
        val relayProgressList = relaysToSearch.map { url ->
            val sources = relaysByDepth[url] ?: emptyList()
            // Priority: current > cache > author
            val primarySource = when {
                sources.contains("current") -> "current"
                sources.contains("cache") -> "cache"
                // Priority for display: "current", then "cache", then the first other source. Any
                // other source is either a hint marker or the root author's pubkey.
                sources.any { it != "current" && it != "cache" } -> sources.firstOrNull { it != "current" && it != "cache" } ?: ""
                else -> ""
            }
            // Author relays at this depth
            val authorsAtThisRelay = sources.filter { it != "current" && it != "cache" }
            RelayProgress(url, RelayQueryStatus.PENDING, 0, depth, authorsAtThisRelay, primarySource)
        }.toMutableList()
        onProgress?.invoke(ReconstructionProgress(
            currentDepth = depth,
            maxDepth = MAX_DEPTH,
            totalRelays = relaysToSearch.size,
            completedRelays = 0,
            relayProgress = relayProgressList.toList(),
            totalNotesFound = totalNotesFound
        ))

        val newReplies = mutableListOf<RelayNote>()

        // Within each depth level, use supervisorScope for parallel execution
        supervisorScope {
            val completedCount = java.util.concurrent.atomic.AtomicInteger(0)
            relaysToSearch.forEach { relayUrl ->
                launch {
                    // relayProgressList was built from relaysToSearch and each URL appears once,
                    // so this lookup finds the slot reserved for this relay.
                    val index = relayProgressList.indexOfFirst { it.relayUrl == relayUrl }
                    val replies = fetchRepliesFromRelay(relayUrl, noteId) { status ->
                        synchronized(relayProgressList) {
                            // Status callbacks arrive from several launched coroutines, so every
                            // write to the shared progress list happens under its lock.
                            relayProgressList[index] = relayProgressList[index].copy(status = status)
                        }
                    }

                    // Both locks are taken in the same order, progress list then replies, by every
                    // coroutine. Merging and the progress snapshot therefore happen together for
                    // each relay.
                    val progressSnapshot = synchronized(relayProgressList) {
                        synchronized(newReplies) {
                            replies.forEach { reply ->
                                if (newReplies.none { it.id == reply.id } && accumulatedNotes.none { it.id == reply.id }) {
                                    newReplies.add(reply)
                                }
                            }
                        }
                        val relayProgress = relayProgressList[index]
                        // A FAILED status set during connect is kept; only relays that reached the
                        // query step are turned into FOUND or EMPTY.
                        if (relayProgress.status != RelayQueryStatus.FAILED) {
                            relayProgressList[index] = relayProgress.copy(
                                status = if (replies.isEmpty()) RelayQueryStatus.EMPTY else RelayQueryStatus.FOUND,
                                notesFound = replies.size
                            )
                        }
                        relayProgressList.toList()
                    }

                    onProgress?.invoke(ReconstructionProgress(
                        currentDepth = depth,
                        maxDepth = MAX_DEPTH,
                        totalRelays = relaysToSearch.size,
                        completedRelays = completedCount.incrementAndGet(),
                        relayProgress = progressSnapshot,
                        totalNotesFound = totalNotesFound + synchronized(newReplies) { newReplies.size }
                    ))
                }
            }
        }

        // Mark these relays as queried
        newReplies.forEach { reply ->
            if (!alreadyFound.contains(reply.id)) {
                // Relays are marked as queried only when this round produced at least one reply
                // not in alreadyFound. A round that found nothing new leaves its relays available
                // to deeper rounds and sibling branches.
                relaysQueried.addAll(relaysToSearch)
            }
        }

        val allDepthReplies = mutableListOf<RelayNote>()
        allDepthReplies.addAll(newReplies)

        // Update hint pool with newly discovered reply URLs
        val newReplyHints = RelayHintUtils.extractAllEventHints(newReplies).values.flatten().toSet()
        if (newReplyHints.isNotEmpty()) {
            // count() is used for its side effect. Each URL that hintPool did not already contain
            // is added and counted, so the log only reports hints new to this reconstruction.
            newReplyHints.count { hintPool.add(it) }.let { added ->
                if (added > 0) {
                    Log.d("ThreadReconstruction", "  📍 +$added new relay hint(s) discovered from this round")
                }
            }
        }

        val newReplyIds = newReplies.map { it.id }.toSet()
        // Children are checked against ids found so far in this branch plus this round's replies.
        // Siblings processed later do not see replies found under earlier siblings.
        val updatedFound = alreadyFound + newReplyIds

        // Recursively crawl nested replies
        newReplies.forEach { reply ->
            val childReplies = crawlRepliesRecursive(
                noteId = reply.id,
                currentRelayUrl = currentRelayUrl,
                depth = depth + 1,
                relaysQueried = relaysQueried,
                noteSourceMap = noteSourceMap,
                alreadyFound = updatedFound,
                rootAuthorPubkey = rootAuthorPubkey,
                onProgress = onProgress,
                totalNotesFound = totalNotesFound + allDepthReplies.size,
                accumulatedNotes = accumulatedNotes,
                hintPool = hintPool,
                includeCache = includeCache,
                includeOutbox = includeOutbox,
                includeHints = includeHints
            )
            allDepthReplies.addAll(childReplies)
        }

        Log.d("ThreadReconstruction", "  ✅ Depth $depth: Found ${allDepthReplies.size} total replies")
        return allDepthReplies
    }

    /**
     * Build relay map for specific events.
     * Combines current relay, relay hints, cache relays and author outbox; keeps at most 5 relays per event.
     */
    internal suspend fun buildRelayMapForEvents(
        missingEventIds: List<String>,
        targetNote: RelayNote,
        allKnownNotes: List<RelayNote>,
        currentRelayUrl: String,
        includeCache: Boolean,
        includeOutbox: Boolean,
        includeHints: Boolean
    ): Map<String, List<String>> {

        val relayMap = mutableMapOf<String, MutableSet<String>>()

        // Extract all relay hints from all known notes
        val allHints = RelayHintUtils.extractAllEventHints(allKnownNotes)

        for (eventId in missingEventIds) {
            val relaysForEvent = mutableSetOf<String>()

            // STRATEGY 1: ALWAYS start with current relay
            relaysForEvent.add(currentRelayUrl)

            // STRATEGY 2: Add relay hints from ALL notes if enabled
            if (includeHints) {
                val hints = allHints[eventId]
                if (!hints.isNullOrEmpty()) {
                    Log.d("ThreadReconstruction", "  📍 ${hints.size} relay hint(s) for ${eventId.take(8)}: $hints")
                    relaysForEvent.addAll(hints)
                }
            }

            // STRATEGY 3: Add cache relays if enabled
            if (includeCache) {
                val cacheRelays = relayInfoService.getCacheRelays()
                relaysForEvent.addAll(cacheRelays)
            }

            // STRATEGY 4: Use author outbox if enabled
            if (includeOutbox) {
                // The author pubkey is the first "p" tag of the target note, not the pubkey of the
                // event being looked up.
                val authorPubkey = targetNote.tags.firstOrNull { it.size >= 2 && it[0] == "p" }?.get(1)
                if (authorPubkey != null) {
                    val authorRelayList = profileService.getRelayList(authorPubkey)
                    val authorOutbox = authorRelayList?.writeRelays
                    if (authorOutbox != null) {
                        relaysForEvent.addAll(authorOutbox.take(5))
                        // The count logged is the author's full write list, though at most five of
                        // those relays were added above.
                        Log.d("ThreadReconstruction", "  ✍️ Added ${authorOutbox.size} write relays for author ${authorPubkey.take(8)}")
                    }
                }
            }

            // STRATEGY 5: Add relay hints for the p-tag author if includeHints
            if (includeHints) {
                val authorPubkey = targetNote.tags.firstOrNull { it.size >= 2 && it[0] == "p" }?.get(1)
                if (authorPubkey != null) {
                    val authorHintRelays = allKnownNotes.flatMap { note ->
                        RelayHintUtils.extractAuthorRelayHints(note, authorPubkey)
                    }.toSet()
                    if (authorHintRelays.isNotEmpty()) {
                        Log.d("ThreadReconstruction", "  👤 ${authorHintRelays.size} p-tag hint(s) for author ${authorPubkey.take(8)}: $authorHintRelays")
                        relaysForEvent.addAll(authorHintRelays)
                    }
                }
            }

            // Keep relays in insertion order
            val finalRelays = relaysForEvent
                .take(5) // Take first 5 relays
            relayMap[eventId] = finalRelays.toMutableSet()
        }

        return relayMap.mapValues { it.value.toList() }
    }

    /**
     * Fetch a single note from a specific relay.
     * Used during reconstruction to get missing parent notes.
     * Uses connection caching to reuse relay connections during thread reconstruction.
     */
    internal suspend fun fetchNoteFromRelay(
        relayUrl: String,
        noteId: String
    ): RelayNote? {
        // Get or create client for this relay (connection pooling)
        val client = synchronized(clientCache) {
            clientCache.getOrPut(relayUrl) {
                Log.d("ThreadReconstruction", "    🔌 Creating new client for $relayUrl")
                QuartzRelayClient(CoroutineScope(SupervisorJob() + Dispatchers.IO))
            }
        }

        return try {
            // Connect if not already connected (instant if reusing connection)
            if (client.isConnected()) {
                Log.d("ThreadReconstruction", "    ♻️ Reusing connection to $relayUrl")
            } else {
                client.connect(relayUrl)

                // The connection is polled every 100 ms for up to 3000 ms, so about 30 checks
                // before giving up.
                val connectStartTime = System.currentTimeMillis()
                val maxWaitTime = 3000L
                while (!client.isConnected() && System.currentTimeMillis() - connectStartTime < maxWaitTime) {
                    delay(100)
                }

                if (!client.isConnected()) {
                    Log.w("ThreadReconstruction", "    ⚠️ Failed to connect to $relayUrl within ${maxWaitTime}ms")
                    return null
                } else {
                    Log.d("ThreadReconstruction", "    ✅ Connected to $relayUrl")
                }
            }

            // Query for the specific note
            val subscriptionId = "fetch_note_${noteId.take(8)}_${System.currentTimeMillis()}"

            // A relay that never answers gives null after 5000 ms.
            withTimeoutOrNull(5000L) { suspendCancellableCoroutine<RelayNote?> { continuation ->
                var isCompleted = false

                val handler = object : SubscriptionHandler {
                    override fun onEvent(event: Event, afterEOSE: Boolean) {
                        if (isCompleted) return
                        // Only a kind 1 text note with exactly the requested id completes the
                        // fetch. Anything else is ignored, and EOSE then resolves to null.
                        if (event is TextNoteEvent && event.id == noteId) {
                            val displayName = "Unknown"
                            val profile = RelayNote(
                                id = event.id,
                                pubkey = event.pubKey,
                                content = event.content,

                                createdAt = event.createdAt,
                                tags = event.tags.map { it.toList() }
                            )
                            isCompleted = true
                            client.unregisterSubscriptionHandler(subscriptionId)
                            client.closeSubscription(subscriptionId)
                            continuation.resume(profile)
                        }
                    }

                    override fun onEOSE() {
                        if (isCompleted) return
                        isCompleted = true
                        // Unsubscribing is moved out of the listener callback into its own
                        // coroutine. The continuation is resumed right away without waiting for
                        // the close.
                        CoroutineScope(Dispatchers.IO).launch {
                            client.unregisterSubscriptionHandler(subscriptionId)
                            client.closeSubscription(subscriptionId)
                        }
                        continuation.resume(null)
                    }
                }

                // If the caller is cancelled before EOSE or a match, the subscription is still
                // unregistered and closed on the relay.
                continuation.invokeOnCancellation {
                    isCompleted = true
                    CoroutineScope(Dispatchers.IO).launch {
                        client.unregisterSubscriptionHandler(subscriptionId)
                        client.closeSubscription(subscriptionId)
                    }
                }

                val filter = Filter(ids = listOf(noteId))

                client.registerSubscriptionHandler(subscriptionId, handler)
                client.subscribeWithFilter(subscriptionId, filter)

                // Wait for EOSE
                CoroutineScope(Dispatchers.IO).launch {
                    while (!isCompleted) {
                        delay(100)
                    }
                }
            } }
        } catch (e: Exception) {
            Log.w("ThreadReconstruction", "    ❌ Error fetching note from $relayUrl: ${e.message}")
            null
        }
    }

    /**
     * Fetch the kind 1 replies to a note from a specific relay, reporting status changes.
     * Returns an empty list when the relay can't be reached or the query fails.
     */
    internal suspend fun fetchRepliesFromRelay(
        relayUrl: String,
        noteId: String,
        onStatusChange: ((RelayQueryStatus) -> Unit)?
    ): List<RelayNote> {
        // Get or create client for this relay (connection pooling)
        val client = synchronized(clientCache) {
            clientCache.getOrPut(relayUrl) {
                Log.d("ThreadReconstruction", "    🔌 Creating new client for $relayUrl")
                QuartzRelayClient(CoroutineScope(SupervisorJob() + Dispatchers.IO))
            }
        }

        return try {
            if (client.isConnected()) {
                Log.d("ThreadReconstruction", "    ♻️ Reusing connection to $relayUrl")
            } else {
                onStatusChange?.invoke(RelayQueryStatus.CONNECTING)
                client.connect(relayUrl)

                // Same 3000 ms connect budget as single-note fetches. A relay that does not
                // connect reports FAILED and contributes no replies.
                val connectStartTime = System.currentTimeMillis()
                val maxWaitTime = 3000L
                while (!client.isConnected() && System.currentTimeMillis() - connectStartTime < maxWaitTime) {
                    delay(100)
                }

                if (!client.isConnected()) {
                    Log.w("ThreadReconstruction", "    ⚠️ Failed to connect to $relayUrl within ${maxWaitTime}ms")
                    onStatusChange?.invoke(RelayQueryStatus.FAILED)
                    return emptyList()
                }
                Log.d("ThreadReconstruction", "    ✅ Connected to $relayUrl")
            }

            onStatusChange?.invoke(RelayQueryStatus.QUERYING)

            // A relay that never sends EOSE gives no replies after 5000 ms.
            withTimeoutOrNull(5000L) { suspendCancellableCoroutine<List<RelayNote>> { continuation ->
                val subscriptionId = "fetch_replies_${noteId.take(8)}_${System.currentTimeMillis()}"
                val replies = ArrayList<RelayNote>()
                var isCompleted = false

                val handler = object : SubscriptionHandler {
                    override fun onEvent(event: Event, afterEOSE: Boolean) {
                        if (isCompleted) return
                        if (event is TextNoteEvent) {
                            synchronized(replies) {
                                // A relay may send the same event more than once; only the first
                                // copy per id is kept.
                                if (replies.none { it.id == event.id }) {
                                    replies.add(
                                        RelayNote(
                                            id = event.id,
                                            pubkey = event.pubKey,
                                            content = event.content,

                                            createdAt = event.createdAt,
                                            tags = event.tags.map { it.toList() }
                                        )
                                    )
                                }
                            }
                        }
                    }

                    override fun onEOSE() {
                        if (isCompleted) return
                        isCompleted = true
                        CoroutineScope(Dispatchers.IO).launch {
                            client.unregisterSubscriptionHandler(subscriptionId)
                            client.closeSubscription(subscriptionId)
                        }
                        // Replies are delivered only once EOSE arrives. Events after EOSE are
                        // dropped through isCompleted.
                        continuation.resume(synchronized(replies) { replies.toList() })
                    }
                }

                continuation.invokeOnCancellation {
                    isCompleted = true
                    CoroutineScope(Dispatchers.IO).launch {
                        client.unregisterSubscriptionHandler(subscriptionId)
                        client.closeSubscription(subscriptionId)
                    }
                }

                // Asks for kind 1 notes carrying an e-tag for noteId. This includes notes that
                // only mention it, not just direct replies.
                val filter = Filter(kinds = listOf(1), tags = mapOf("e" to listOf(noteId)))

                client.registerSubscriptionHandler(subscriptionId, handler)
                client.subscribeWithFilter(subscriptionId, filter)

                // Wait for EOSE
                CoroutineScope(Dispatchers.IO).launch {
                    while (!isCompleted) {
                        delay(100)
                    }
                }
            } } ?: emptyList()
        } catch (e: Exception) {
            Log.w("ThreadReconstruction", "    ❌ Error fetching replies from $relayUrl: ${e.message}")
            emptyList()
        }
    }

    /**
     * Find the conversation root among a flat list of notes.
     *
     * 1. Prefer notes with no e-tags at all (true roots)
     * 2. Among these, pick the one with the earliest timestamp
     *
     * Falls back to walking up reply chains from the oldest note if no parentless note exists.
     */
    internal fun findConversationRoot(notes: List<RelayNote>): RelayNote? {
        /**
         * Get the direct reply parent of a note using NIP-10 parsing:
         * - an explicit "reply" marker wins
         * - a "root" marker counts when it is the only e-tag
         * - otherwise the last e-tag is used
         *
         * Returns null for notes without e-tags.
         */
        fun getParentId(note: RelayNote): String? {
            // Tags with fewer than two entries are ignored. A note with no usable e-tag has no
            // parent.
            val eTags = note.tags.filter { it.size >= 2 && it[0] == "e" }
            if (eTags.isEmpty()) return null

            // Look for explicit "reply" marker first (most specific)
            val replyTag = eTags.firstOrNull { it.size >= 4 && it[3] == "reply" }
            // An explicit "reply" marker wins over position. With tags [e,R,,root] and
            // [e,P,,reply], the parent is P.
            if (replyTag != null) return replyTag[1]

            // If only a "root" marker present, this note is a direct reply to root
            val rootTag = eTags.firstOrNull { it.size >= 4 && it[3] == "root" }
            // A lone "root"-marked tag means a direct reply to the root. With several tags and no
            // "reply" marker, the last e-tag is taken instead.
            if (rootTag != null && eTags.size == 1) return rootTag[1]

            // Otherwise fall back to the last e-tag
            return eTags.lastOrNull()?.get(1)
        }

        if (notes.isEmpty()) return null

        val notesById = notes.associateBy { it.id }

        // PRIMARY: Find notes with no e-tags — these are the true roots
        val parentlessNotes = notes.filter { note ->
            note.tags.none { it.size >= 2 && it[0] == "e" }
        }

        // Any note with no e-tag counts as a root. If several exist, the one with the smallest
        // createdAt wins.
        if (parentlessNotes.isNotEmpty()) {
            // Pick the OLDEST note
            return parentlessNotes.minByOrNull { it.createdAt }
        }

        // FALLBACK: Walk up reply parent chains, stopping at the last note we have.
        // Use a visited set to prevent circular tag cycles (A → B → A).
        var current = notes.minByOrNull { it.createdAt } ?: return null
        val visited = mutableSetOf<String>()
        // The visited set ends reference cycles. For A → B → A starting at A, the loop visits A
        // and B, then stops with current = A.
        while (current.id !in visited) {
            visited += current.id
            val parentId = getParentId(current) ?: break
            current = notesById[parentId] ?: break
        }
        return current
    }

    /**
     * Disconnect all cached relay clients to free up resources.
     * Should be called after thread reconstruction completes or is cancelled.
     */
    internal fun disconnectAllClients() {
        clientCache.forEach { (url, client) ->
            try {
                Log.d("ThreadReconstruction", "    🔌 Disconnecting from $url")
                client.disconnect()
            } catch (e: Exception) {
                Log.w("ThreadReconstruction", "    ⚠️ Error disconnecting from $url: ${e.message}")
            }
        }
        // Clearing the cache means the next reconstruction creates new clients instead of reusing
        // disconnected ones.
        clientCache.clear()
    }
}
