/*
 * Snapshot of a deletion sweep's progress, whose derived values are recomputed from done, failed
 * and total on every read.
 */
package tools.relay.relaytools.data

/**
 * Observable progress for a mass-deletion sweep.
 */
data class SearchSweepStatus(
    val phase: SweepPhase,
    val query: String,
    val tab: ResultFilter,
    val relaySide: Boolean,
    val total: Int,
    val done: Int = 0,
    val failed: Int = 0,
    val currentShortId: String? = null,
    val startedAtMs: Long = System.currentTimeMillis(),
    val elapsedMs: Long = 0L,
    val remainingFound: Int = 0,
    val failedIds: List<String> = emptyList(),
    /** Ids swept so far. */
    val sweptIds: Set<String> = emptySet(),
    val errorMessage: String? = null
) {
    /**
     * Failures count as processed, so done 7 and failed 3 gives 10.
     */
    val processed: Int get() = done + failed
    /**
     * Returns 0 when total is 0 to avoid dividing by zero; total 20 with processed 10 gives 0.5.
     */
    val progressFraction: Float
        get() = if (total == 0) 0f else processed.toFloat() / total.toFloat()
    /** Success and failure counts. */
    val summaryText: String get() = "$done deleted, $failed failed"
}
