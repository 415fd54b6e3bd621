package com.bririria.quartz.experimental.graperank

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.utils.concurrent.ConcurrentMap
import kotlin.time.TimeSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Parks on the relay subscription until a terminal reason arrives, persisting buffered events as
 * they come, then records the outcome and always cleans up, even on cancellation.
 */
internal suspend fun GrapeRankCrawler.drainGatedFast(
    subRelay: NormalizedRelayUrl,
    groupFilters: List<Filter>,
    run: GrapeRankCrawler.CrawlRun,
    background: Boolean,
    done: CompletableDeferred<String>,
    mark: TimeSource.Monotonic.ValueTimeMark,
    activity: Channel<Unit>,
    unitEvents: Channel<Pair<NormalizedRelayUrl, Event>>,
    subId: String,
) {
    var chunkEvents = 0
    // Starts at Long.MAX_VALUE so the first event's createdAt always replaces it; it stays
    // MAX_VALUE when no event arrives.
    var maxCreatedAt = Long.MAX_VALUE

    // Takes everything buffered so far, counts it, tracks the oldest createdAt and persists it;
    // whatever persist hands back goes to the late harvest.
    suspend fun drainChunk() {
        val batch = ArrayList<Pair<NormalizedRelayUrl, Event>>()
        while (true) {
            // tryReceive never suspends, so a chunk is only what is already buffered; an empty
            // buffer ends the loop at once.
            val next = unitEvents.tryReceive().getOrNull() ?: break
            batch.add(next)
        }
        if (batch.isEmpty()) return
        chunkEvents += batch.size
        for ((_, event) in batch) {
            if (event.createdAt < maxCreatedAt) maxCreatedAt = event.createdAt
        }
        for (pair in run.persist(batch)) {
            run.lateHarvest.trySend(pair)
        }
    }

    try {
        // Wait for a terminal reason; any activity restarts the park timer, and silence past
        // [config.parkTimeoutMs] counts as a timeout.
        var reason: String
        do {
            reason =
                withTimeoutOrNull(config.parkTimeoutMs) {
                    awaitDrainSignal(done, activity)
                } ?: "timeout"
            // Drains after every wake, timeout included, so events that arrive before the terminal
            // reason are still counted and persisted.
            drainChunk()
        } while (reason == "\u0000activity")
        val elapsed = mark.elapsedNow().inWholeMilliseconds
        run.drainGatedLogSlow(subRelay, "parked→$reason", elapsed, groupFilters)
        val deadRelays = ConcurrentMap<NormalizedRelayUrl, String>()
        // Dead relays are gathered into a fresh map and recorded as a snapshot.
        drainGatedClassify(reason, subRelay, deadRelays)
        run.recordDead(deadRelays.snapshot())
        run.telemetry.record(subRelay, GrapeRankCrawler.RelayTelemetry.outcomeOf(reason, true), elapsed, GrapeRankCrawler.authorsIn(groupFilters), chunkEvents)
        // Only a clean EOSE that delivered events paginates.
        if (reason == "eose" && chunkEvents > 0) {
            // maxCreatedAt holds the oldest createdAt seen, e.g. 100, 90 and 95 give 90, which
            // serves as the paging bound.
            run.paginateIfCapped(subRelay, groupFilters, chunkEvents, maxCreatedAt, background)
        }
        // A productive drain OR a clean EOSE resets the strikes; an unproductive timeout adds one.
        if (reason == "eose" || chunkEvents > 0) {
            run.clearTimeoutStrikes(subRelay)
        } else if (reason == "timeout" || GrapeRankCrawler.isTimeoutReason(reason)) {
            run.strikeUnproductiveTimeout(subRelay)
        }
    }
    // Clean up under NonCancellable however the drain ends.
    finally {
        // NonCancellable lets cleanup finish even when the drain is cancelled in mid-flight.
        withContext(NonCancellable) { run.drainGatedCleanup(unitEvents, subId, background, chunkEvents, maxCreatedAt) }
    }
}
