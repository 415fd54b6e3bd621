/*
 * Fetches notes that are referenced but not yet loaded, in background batches through
 * RelayInfoService, and publishes what it finds as observable maps. enqueue records each id under
 * a mutex and signals a conflated channel. One worker, started at construction, waits on that
 * channel, pauses briefly, then drains up to 50 requests at a time in priority and arrival order
 * into an in-flight set. Each batch tries the main relay, then address-style ids one by one, then
 * an optional fan-out. Results are pushed into resolved as they arrive. Unresolved ids get a
 * failure time that blocks re-enqueueing for five minutes.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.utils.RelayHintUtils

/**
 * Coordinates background fetching of missing quoted/reply-to notes.
 *
 * Callers can enqueue missing ids with a priority. The prefetcher:
 * - batches requests
 * - coalesces duplicate ids
 * - emits a resolved map that callers can observe without per-note fetches
 * - exposes fetch state so callers can tell queued, fetching and failed ids apart
 *
 * Fan-out to cache, outbox and hinted relays only happens when enabled in the service,
 * and always runs in the background.
 */
class MissingNotePrefetcher(
    private val service: RelayInfoService,
    private val scope: CoroutineScope,
) {
    /**
     * One pending fetch. referencers are notes that point at the id and supply relay hints and
     * fan-out context. enqueuedAt orders requests within the same priority.
     */
    data class Request(
        val id: String,
        val priority: Priority,
        val referencers: List<RelayNote>,
        val enqueuedAt: Long,
    )

    /**
     * Keyed by trimmed id, so repeated enqueues of one id coalesce into a single Request. This
     * map, inFlight and failedAt are only touched while holding mutex.
     */
    private val queue = LinkedHashMap<String, Request>()
    /**
     * Holds ids taken by takeBatch until runBatch finishes them. enqueue skips these ids, so one
     * id is never fetched by two batches at once.
     */
    private val inFlight = LinkedHashSet<String>()
    /**
     * Last unresolved attempt time per id. An entry stays until retry or clearFailures removes it
     * or a later batch overwrites it.
     */
    private val failedAt = LinkedHashMap<String, Long>()
    private val mutex = Mutex()
    /**
     * Conflated, so many trySend calls made while the worker is busy collapse into one pending
     * signal, and trySend never suspends the caller.
     */
    private val wakeup = Channel<Unit>(capacity = Channel.CONFLATED)

    /**
     * Written by callers and read once at the start of each batch from the worker coroutine.
     */
    @Volatile
    private var mainRelayUrl: String? = null

    /**
     * Each update builds a new map and assigns it, so collectors always receive a fresh instance.
     * publishResolved bounds its size to 2000.
     */
    private val _resolved = MutableStateFlow<Map<String, RelayNote>>(emptyMap())
    val resolved: StateFlow<Map<String, RelayNote>> = _resolved.asStateFlow()

    /**
     * Only ids that are QUEUED, FETCHING or FAILED have an entry. Resolved or idle ids are
     * removed.
     */
    private val _states = MutableStateFlow<Map<String, FetchState>>(emptyMap())
    val states: StateFlow<Map<String, FetchState>> = _states.asStateFlow()

    enum class FetchState {
        QUEUED,
        FETCHING,
        FAILED,
    }

    // Lower ordinal is fetched first.
    enum class Priority {
        /**
         * Also the priority retry uses.
         */
        VISIBLE_SOON,
        BULK_FEED,
        BACKGROUND,
    }

    init {
        startWorker()
    }

    fun setMainRelayUrl(url: String?) {
        // With no main relay, phases 1 and 1b are skipped and only the fan-out can resolve ids.
        mainRelayUrl = url?.takeIf { it.isNotBlank() }
    }

    fun clearQueue() {
        // Runs asynchronously, so a following enqueue may land before or after the clear.
        // In-flight ids are not affected.
        scope.launch {
            mutex.withLock {
                queue.clear()
            }
        }
    }

    fun clearFailures() {
        scope.launch {
            mutex.withLock {
                // Keys are copied before clearing so their state entries can still be removed.
                val ids = failedAt.keys.toList()
                failedAt.clear()
                setStates(ids = ids, state = null)
            }
        }
    }

    /**
     * Publishes notes obtained elsewhere right away, so resolved changes before this returns. Only
     * notes with a non-blank id not already present are added, and state cleanup happens later
     * under the lock.
     */
    fun seedResolved(notes: Collection<RelayNote>) {
        if (notes.isEmpty()) return
        val existing = _resolved.value
        val missing = notes.filter { it.id.isNotBlank() && !existing.containsKey(it.id) }
        if (missing.isEmpty()) return
        publishResolved(missing)
        scope.launch {
            mutex.withLock {
                // Clear state for the ids we just seeded.
                setStates(ids = missing.map { it.id }, state = null)
            }
        }
    }

    fun retry(ids: Collection<String>, referencers: Collection<RelayNote>) {
        if (ids.isEmpty()) return
        scope.launch {
            // Clear failure time and move to the front (visible soon).
            mutex.withLock {
                for (id in ids) {
                    // Removing the failure time lets the five-minute check in enqueue pass for
                    // these ids.
                    failedAt.remove(id)
                }
                setStates(ids = ids, state = null)
            }
            enqueue(ids = ids, referencers = referencers, priority = Priority.VISIBLE_SOON)
        }
    }

    /**
     * Skips blank, already resolved, in-flight and recently failed ids. Example: an id queued as
     * BACKGROUND (ordinal 2) and re-enqueued as VISIBLE_SOON (ordinal 0) is upgraded and its
     * referencers merged by id. Its enqueuedAt is kept, so it sorts by its original time among
     * VISIBLE_SOON entries. The same or a lower priority changes nothing.
     */
    suspend fun enqueue(ids: Collection<String>, referencers: Collection<RelayNote>, priority: Priority) {
        if (ids.isEmpty()) return
        val now = System.currentTimeMillis()
        val referencersNow = referencers.toList()
        var changed = false
        mutex.withLock {
            val resolvedNow = _resolved.value
            for (raw in ids) {
                val id = raw.trim()
                if (id.isBlank()) continue
                val existingResolved = resolvedNow[id]
                if (existingResolved != null) {
                    continue
                }
                if (inFlight.contains(id)) {
                    continue
                }
                val fail = failedAt[id]
                // 5 * 60 * 1000 = 300000 ms, so a failure at t=0 blocks this id until t=300000.
                if (fail != null && now - fail < 5 * 60 * 1000L) {
                    continue
                }
                val existing = queue[id]
                if (existing == null) {
                    queue[id] = Request(id, priority, referencersNow, enqueuedAt = now)
                    changed = true
                    setStates(listOf(id), FetchState.QUEUED)
                } else {
                    // Upgrade priority and merge a bit more context.
                    if (priority.ordinal < existing.priority.ordinal) {
                        val merged = (existing.referencers + referencersNow).distinctBy { it.id }
                        queue[id] = existing.copy(priority = priority, referencers = merged)
                        changed = true
                    }
                }
            }
        }
        // The worker is only woken when the queue actually changed.
        if (changed) {
            wakeup.trySend(Unit)
        }
    }

    /**
     * Convenience: enqueue in a fire-and-forget way.
     */
    fun enqueueAsync(ids: Collection<String>, referencers: Collection<RelayNote>, priority: Priority) {
        if (ids.isEmpty()) return
        scope.launch {
            enqueue(ids, referencers, priority)
        }
    }

    private fun startWorker() {
        scope.launch {
            for (tick in wakeup) {
                // Small delay so bursts of enqueue() coalesce.
                delay(250)
                // Loops until takeBatch returns null, so one wakeup empties the whole queue,
                // including requests added while a batch was running.
                while (true) {
                    val batch = mutex.withLock { takeBatch() } ?: break
                    runBatch(batch)
                }
            }
        }
    }

    /**
     * Must be called with mutex held. Example: 120 queued ids are taken as 50, 50, then 20, with
     * the highest priority first and the oldest first within a priority.
     */
    private fun takeBatch(): List<Request>? {
        if (queue.isEmpty()) return null
        val ordered = queue
            .values
            .sortedWith(compareBy({ it.priority.ordinal }, { it.enqueuedAt }))
        val batchSize = 50
        val batch = ordered.take(batchSize)
        for (req in batch) {
            queue.remove(req.id)
            inFlight.add(req.id)
        }
        setStates(ids = batch.map { it.id }, state = FetchState.FETCHING)
        return batch
    }

    /**
     * Runs outside the mutex, so enqueue is not blocked during network calls. Service flags are
     * read once, and the batch uses that snapshot throughout.
     */
    private suspend fun runBatch(batch: List<Request>) {
        val ids = batch.map { it.id }
        // Referencers are merged across the whole batch and deduplicated by note id.
        val refs = batch.flatMap { it.referencers }.distinctBy { it.id }
        val autoLoadFromCache = service.autoLoadFromCacheRelay
        val autoLoadFromOutbox = service.autoLoadFromOutboxRelay
        val autoLoadFromHints = service.autoLoadFromRelayHints
        val main = mainRelayUrl

        android.util.Log.d("MissingNotePrefetcher", "\ud83d\ude80 Prefetch batch: ${ids.size} ids (main=${main != null}, cache=${autoLoadFromCache}, outbox=${autoLoadFromOutbox}, hints=${autoLoadFromHints}, refs=${refs.size})")

        val resolvedNow = mutableListOf<RelayNote>()
        val resolvedIds = mutableSetOf<String>()

        // Phase 1: main relay (plain ids only).
        if (main != null) {
            val plainIds = ids.filter { !it.startsWith("naddr:") }
            if (plainIds.isNotEmpty()) {
                val main1 = try {
                    // A timeout yields null and an exception is caught, and both become an empty
                    // list. A failed phase only leaves its ids for the later phases.
                    withTimeoutOrNull(PHASE_TIMEOUT_MS) {
                        service.fetchEventsByIdsFromMainRelay(plainIds, main, null, PHASE_TIMEOUT_MS)
                    } ?: emptyList()
                } catch (e: Exception) {
                    android.util.Log.w("MissingNotePrefetcher", "\u274c Prefetch main-relay phase failed: ${e.message}")
                    emptyList()
                }
                if (main1.isNotEmpty()) {
                    resolvedNow.addAll(main1)
                    resolvedIds.addAll(main1.map { it.id })
                    publishResolved(main1)
                    android.util.Log.d("MissingNotePrefetcher", "\u2705 Main-relay phase: resolved ${main1.size}/${plainIds.size}")
                }
            }
        }

        // Phase 1b: address-style ids (naddr:...)
        val naddrIds = ids.filter { it.startsWith("naddr:") && !resolvedIds.contains(it) }
        if (naddrIds.isNotEmpty() && main != null) {
            // Fetched sequentially. Each id has its own 8000 ms outer limit, and 5000 ms is passed
            // to the service call.
            for (naddrId in naddrIds) {
                val note = try {
                    withTimeoutOrNull(PHASE_TIMEOUT_MS) {
                        // Hints are collected from every referencer in the batch for this address
                        // id.
                        val hints = refs.flatMap { ref ->
                            RelayHintUtils.extractEventRelayHints(ref, naddrId)
                        }.distinct()
                        service.fetchQuotedNote(main, hints, naddrId, 5000L)
                    }
                } catch (e: Exception) {
                    android.util.Log.w("MissingNotePrefetcher", "\u274c Prefetch naddr phase failed for ${naddrId.take(24)}: ${e.message}")
                    null
                }
                if (note != null) {
                    resolvedNow.add(note)
                    // Tracked under naddrId, not note.id, so the final bookkeeping counts this
                    // address as resolved.
                    resolvedIds.add(naddrId)
                    // publish immediately to reduce perceived latency
                    val existing0 = _resolved.value
                    // Written directly because the key is naddrId. The later
                    // publishResolved(resolvedNow) also stores the same note under note.id.
                    val updated0 = existing0.toMutableMap()
                    updated0[naddrId] = note
                    _resolved.value = updated0
                    android.util.Log.d("MissingNotePrefetcher", "\u2705 naddr phase: resolved ${naddrId.take(32)}")
                }
            }
        }

        // Phase 2: optional fan-out (only for remaining plain ids).
        val remaining = ids.filter { !resolvedIds.contains(it) }
        val remainingPlain = remaining.filter { !it.startsWith("naddr:") }
        // Runs only when at least one fan-out source is enabled in the service.
        if (remainingPlain.isNotEmpty() && (autoLoadFromCache || autoLoadFromOutbox || autoLoadFromHints)) {
            val fan = try {
                withTimeoutOrNull(FAN_OUT_TIMEOUT_MS) {
                    service.fetchMissingNotesFromCacheRelays(
                        missingEventIds = remainingPlain,
                        referencingNotes = refs,
                        includeCache = autoLoadFromCache,
                        includeOutbox = autoLoadFromOutbox,
                        includeHints = autoLoadFromHints,
                        onRelayProgress = null,
                        onProgressUpdate = { notes, _, _ ->
                            publishResolved(notes)
                        },
                    )
                } ?: run {
                    android.util.Log.w("MissingNotePrefetcher", "\u23f0 Prefetch fan-out phase timed out after ${FAN_OUT_TIMEOUT_MS}ms")
                    emptyList()
                }
            } catch (e: Exception) {
                android.util.Log.w("MissingNotePrefetcher", "\u274c Prefetch fan-out phase failed: ${e.message}")
                emptyList()
            }
            resolvedNow.addAll(fan)
            resolvedIds.addAll(fan.map { it.id })
        }

        // Publish resolved + update states.
        publishResolved(resolvedNow)

        // Every batch id leaves inFlight here. Ids not in resolvedIds get a failure time and the
        // FAILED state, while resolved ids lose their state entry.
        mutex.withLock {
            val now = System.currentTimeMillis()
            val failedIds = mutableListOf<String>()
            for (id in ids) {
                inFlight.remove(id)
                if (!resolvedIds.contains(id)) {
                    failedAt[id] = now
                    failedIds.add(id)
                }
            }
            setStates(ids = resolvedIds.toList(), state = null)
            setStates(ids = failedIds, state = FetchState.FAILED)
        }
        android.util.Log.d("MissingNotePrefetcher", "\u2705 Prefetch batch done: resolved ${resolvedIds.size}/${ids.size}")
    }

    /**
     * Insertion order decides eviction, and overwriting an existing key keeps its original
     * position. Example: 1990 entries plus 15 new ids gives 2005, so the 5 earliest-inserted keys
     * are dropped.
     */
    private fun publishResolved(notes: Collection<RelayNote>) {
        if (notes.isEmpty()) return
        val existing = _resolved.value
        val updated = LinkedHashMap<String, RelayNote>(existing)
        notes.forEach { note ->
            if (note.id.isNotBlank()) {
                updated[note.id] = note
            }
        }
        // Bound the size by evicting the oldest entries.
        while (updated.size > 2000) {
            val first = updated.keys.firstOrNull() ?: break
            updated.remove(first)
        }
        _resolved.value = updated
    }

    /**
     * Copies the current map, applies the change, then assigns it. A null state removes the ids
     * instead of storing a value.
     */
    private fun setStates(ids: Collection<String>, state: FetchState?) {
        if (ids.isEmpty()) return
        val existing = _states.value
        val updated = LinkedHashMap<String, FetchState>(existing)
        for (id in ids) {
            if (state == null) {
                updated.remove(id)
            } else {
                updated[id] = state
            }
        }
        _states.value = updated
    }

    companion object {
        /**
         * Applied to the main-relay call and to each address lookup separately. FAN_OUT_TIMEOUT_MS
         * caps the whole fan-out phase.
         */
        private const val PHASE_TIMEOUT_MS = 8000L
        private const val FAN_OUT_TIMEOUT_MS = 20000L
    }
}
