/*
 * Looks up thread events that are missing locally by asking cache, hint and outbox relays in
 * parallel, with at most six relays running at once. Every relay job asks only for the IDs still
 * left in a shared concurrent pool. It moves the notes it finds into a shared map and reports its
 * status through emitRelay and the progress callbacks. A watcher coroutine checks the jobs and,
 * once the pool is empty, waits a grace period and then cancels the relays still running. The
 * notes found are returned, and their authors' profiles are fetched in the background without
 * waiting.
 */
package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.cancel
import tools.relay.relaytools.service.RelayInfoService.Companion.TAG
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withPermit
import tools.relay.relaytools.BuildConfig
import tools.relay.relaytools.data.RelayNote

/**
 * Fetch missing notes from cache, hint and outbox relays
 * Uses parallel fetching
 */
internal suspend fun RelayInfoService.fetchMissingNotesFromCacheRelays(
    missingEventIds: List<String>,
    includeCache: Boolean,
    includeOutbox: Boolean,
    includeHints: Boolean,
    referencingNotes: Collection<RelayNote>,
    onRelayProgress: ((ThreadReconstructionService.RelayProgress) -> Unit)?,
    onProgressUpdate: (List<RelayNote>, Int, Int) -> Unit
): List<RelayNote> {
    // Empty input and all-sources-disabled both return before any relay lookup or progress
    // callback takes place.
    if (missingEventIds.isEmpty()) {
        Log.d(TAG, "📦 No missing event IDs to fetch from cache relays")
        return emptyList()
    }

    if (!includeCache && !includeOutbox && !includeHints) {
        Log.d(TAG, "📦 All sources (cache, outbox, hints) disabled; skipping fetch")
        return emptyList()
    }

    // Sanitize IDs to 64-hex only
    val hexRegex = Regex("^[0-9a-f]{64}$")
    // IDs are trimmed and lowercased before matching, so an uppercase 64-character hex ID with
    // surrounding spaces is still accepted.
    val all = missingEventIds.map { it.trim().lowercase() }
    val validHex = all.filter { hexRegex.matches(it) }
    val uniqueHex = validHex.distinct()
    // Entries starting with "naddr:" are left out of the warning, but they are still dropped,
    // because only validHex is passed on.
    val invalid = all.filterNot { hexRegex.matches(it) || it.startsWith("naddr:") }
    if (invalid.isNotEmpty()) {
        Log.w(TAG, "📦 ⚠️ Skipping ${invalid.size} invalid event id(s) (not 64-hex). Sample: ${invalid.take(3)}")
    }
    // Duplicates have already collapsed here, so this is reached only when no entry was valid hex.
    if (uniqueHex.isEmpty()) {
        Log.d(TAG, "📦 No hex event IDs to fetch from cache relays after sanitization")
        return emptyList()
    }

    val (cacheRelays, hintRelays, outboxRelays) = buildFindMissingRelaySet(
        uniqueHex, referencingNotes, includeCache, includeOutbox, includeHints
    )
    // These sets exist only so sourceOf can label each relay, and they hold normalized URLs so
    // lookups match the entries of relayUrls.
    val cacheRelaySet = cacheRelays.map { normalizeRelayUrl(it) }.toHashSet()
    val hintRelaySet = hintRelays.map { normalizeRelayUrl(it) }.toHashSet()

    // toSet removes URLs that appear under more than one source while keeping the cache, hint,
    // outbox order, so each relay is queried once; a URL that is both cache and hint is labeled
    // "cache".
    val relayUrls = (cacheRelays.map { normalizeRelayUrl(it) } +
            hintRelays.map { normalizeRelayUrl(it) } +
            outboxRelays.map { normalizeRelayUrl(it) }).toSet().toList()

    if (relayUrls.isEmpty()) {
        Log.d(TAG, "📦 No cache relays configured and no hint / outbox relays available")
        return emptyList()
    }

    // The per-source counts come from the lists before normalization, so they can add up to more
    // than relayUrls.size.
    Log.d(TAG, "📦 Fetching ${uniqueHex.size} missing notes from ${relayUrls.size} relays (${cacheRelays.size} cache + ${hintRelays.size} hint + ${outboxRelays.size} outbox)")
    Log.d(TAG, "📦 Relays: ${relayUrls.joinToString(", ")}")

    // Both collections are written from concurrent IO jobs; a note moves from missingIds into
    // successfulNotes under its ID.
    val successfulNotes = java.util.concurrent.ConcurrentHashMap<String, RelayNote>()
    val missingIds = java.util.concurrent.ConcurrentHashMap.newKeySet<String>().apply {
        addAll(uniqueHex)
    }

    val relaySemaphore = kotlinx.coroutines.sync.Semaphore(6)  // Allow up to 6 concurrent relays

    // Initialize all relays as PENDING
    relayUrls.forEach { emitRelay(onRelayProgress, cacheRelaySet, hintRelaySet, it, ThreadReconstructionService.RelayQueryStatus.PENDING) }

    coroutineScope {
        val jobs = relayUrls.map { relay ->
            launch(Dispatchers.IO) {
                if (missingIds.isEmpty()) return@launch

                relaySemaphore.withPermit {
                    // The pool is checked again after the permit is acquired, because other relays
                    // may have emptied it during the wait; a relay skipped this way never leaves
                    // PENDING.
                    if (missingIds.isEmpty()) return@withPermit

                    // A null supportsVanish takes defaultSupports when that is non-null; when
                    // nothing changes, the same instance is returned instead of a copy.
                    fun withStableRelayInfo(
                        info: RelayInfoFetcher.RelayInfo?,
                        defaultSupports: Boolean?
                    ): RelayInfoFetcher.RelayInfo? {
                        if (info == null) return null
                        val updatedSupports = when (info.supportsVanish) {
                            true, false -> info.supportsVanish
                            null -> defaultSupports ?: info.supportsVanish
                        }
                        if (updatedSupports == info.supportsVanish) return info
                        return info.copy(supportsVanish = updatedSupports)
                    }

                    // The result is a new deferred that completes when infoDef does, carrying the
                    // same failure or cancellation, or otherwise the adjusted info.
                    fun withStableRelayInfo(
                        infoDef: Deferred<RelayInfoFetcher.RelayInfo?>,
                        defaultSupports: Boolean?
                    ): Deferred<RelayInfoFetcher.RelayInfo?> {
                        return CompletableDeferred<RelayInfoFetcher.RelayInfo?>().apply {
                            (infoDef as? Job)?.invokeOnCompletion { cause ->
                                when {
                                    cause != null -> completeExceptionally(cause)
                                    infoDef.isCancelled -> cancel()
                                    else -> {
                                        complete(
                                            withStableRelayInfo(infoDef.getCompleted(), defaultSupports)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // relayInfoCache keeps one info fetch per relay URL across calls; it runs in
                    // serviceScope, so cancelling this relay job does not cancel it, and a thrown
                    // exception becomes null.
                    val relayInfoDef = withStableRelayInfo(
                        relayInfoCache.getOrPut(relay) {
                            serviceScope.async {
                                try {
                                    relayInfoFetcher.fetchRelayInfo(appContext, relay)
                                } catch (_: Exception) {
                                    null
                                }
                            }
                        },
                        defaultSupports = null
                    )

                    var notes: List<RelayNote> = emptyList()
                    val retryAttempt = 0

                    // missingIds is copied at the moment of the call, so relays that start later
                    // ask for fewer IDs; the relay info is awaited before the query begins.
                    notes = fetchNotesFromSingleRelay(
                        relayUrl = relay,
                        eventIds = missingIds.toList(),
                        timeoutMs = BuildConfig.FEED_TIMEOUT_MS,
                        relayInfo = relayInfoDef.await(),
                        relayInfoProvider = { withStableRelayInfo(relayInfoDef, defaultSupports = null) }
                    )

                    // Update cache with event times seen.
                    notes.forEach { n ->
                        relayEventStatsCache.updateRelayStatsForEvent(relay, n.id, n.createdAt)
                    }

                    // Notes that were not requested or were already found are dropped; since the
                    // map is keyed by ID, two relays returning the same note at once still leave
                    // one entry.
                    val stillMissing = notes.filter { missingIds.contains(it.id) }
                    if (stillMissing.isNotEmpty()) {
                        successfulNotes.putAll(stillMissing.associateBy { it.id })
                        missingIds.removeAll(stillMissing.map { it.id })

                        Log.d(TAG, "📦 Got ${stillMissing.size} notes from $relay (${missingIds.size} still missing)")

                        emitRelay(onRelayProgress, cacheRelaySet, hintRelaySet, relay,
                            ThreadReconstructionService.RelayQueryStatus.FOUND, retryAttempt)

                        // Receives the new notes, the running total and the requested total: 3
                        // notes out of 10 requested gives (those 3, 3, 10).
                        onProgressUpdate(stillMissing, successfulNotes.size, uniqueHex.size)
                    } else {
                        emitRelay(onRelayProgress, cacheRelaySet, hintRelaySet, relay,
                            ThreadReconstructionService.RelayQueryStatus.EMPTY)
                    }
                }
            }
        }

        // Early termination: once the pool is empty but jobs are still running,
        // cancel remaining relays after a fixed grace period.
        val scheduler = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Checks every 100 ms and stops once all jobs are done; an empty pool starts the grace
        // delay, after which unfinished jobs are cancelled. Cancelling a child job does not fail
        // coroutineScope.
        val earlyTermJob = scheduler.launch {
            while (isActive) {
                if (jobs.all { it.isCompleted }) break
                if (missingIds.isEmpty()) {
                    // Pool empty — give remaining in-flight relays extra time.
                    delay(BuildConfig.FETCH_EARLY_TERMINATION_GRACE_MS)
                    if (!jobs.all { it.isCompleted }) {
                        Log.d(TAG, "📦 All missing notes found, cancelling remaining relays")
                        jobs.forEach { it.cancel() }
                    }
                    break
                }
                delay(100)
            }
        }

        // Cancelled jobs complete as well, so the join ends; the watcher and its scope are then
        // cancelled so no polling outlives the call.
        jobs.forEach { it.join() }
        earlyTermJob.cancel()
        scheduler.cancel()
    }

    // The order of the values follows the map, not the order of the requested IDs.
    val foundEvents = successfulNotes.values.toList()
    Log.d(TAG, "📦 Cache relay search complete: Found ${foundEvents.size}/${uniqueHex.size} notes")

    if (foundEvents.isNotEmpty()) {
        val authors = foundEvents.map { it.pubkey }.distinct()
        Log.d(TAG, "📦 Fetching profiles for ${authors.size} authors from cache relay notes")
        // Launched in serviceScope and not awaited, so the return does not wait for profiles.
        serviceScope.launch { fetchAuthorProfiles(authors) }
    }

    return foundEvents
}

/**
 * Does nothing when no callback is given; the source label is worked out from the normalized sets.
 */
private fun emitRelay(
    cb: ((ThreadReconstructionService.RelayProgress) -> Unit)?,
    cacheSet: HashSet<String>,
    hintSet: HashSet<String>,
    relay: String,
    status: ThreadReconstructionService.RelayQueryStatus,
    retryCount: Int = 0
) {
    cb?.invoke(ThreadReconstructionService.RelayProgress(relay, status, source = sourceOf(cacheSet, hintSet, relay)))
}

private fun normalizeRelayUrl(url: String): String =
    url.trim().lowercase().trimEnd('/')

/**
 * Cache wins over hint, and any relay in neither set is labeled outbox.
 */
private fun sourceOf(cacheSet: HashSet<String>, hintSet: HashSet<String>, relay: String): String =
    when {
        relay in cacheSet -> "cache"
        relay in hintSet -> "hint"
        else -> "outbox"
    }
