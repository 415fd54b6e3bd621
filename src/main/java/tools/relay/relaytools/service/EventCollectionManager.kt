package tools.relay.relaytools.service

/**
 * Manages event collections using a two-buffer system.
 *
 * - displayed: Events currently shown
 * - background: Newly added events, capped at maxBackgroundSize
 */
class EventCollectionManager<T>(
    private val kind: Int,
    private val maxBackgroundSize: Int
) {
    internal val displayed = mutableListOf<T>()
    internal val background = ArrayDeque<T>()
    private val backgroundIds = HashSet<String>()

    // --- Background operations ---

    /**
     * Add event to background collection.
     * @return true if added, false if duplicate (based on getId extractor)
     */
    @Synchronized
    fun addToBackground(event: T, getId: (T) -> String): Boolean {
        val id = getId(event)
        // HashSet.add returns false for an id already present, which doubles as the duplicate
        // check.
        if (backgroundIds.add(id)) {
            background.addFirst(event)
            // Newest events sit at the front, so the oldest is evicted; with a max of 2, adding A,
            // B, C leaves C, B.
            if (background.size > maxBackgroundSize) {
                val removed = background.removeLast()
                // The evicted id is forgotten too, so that event can be added again later.
                backgroundIds.remove(getId(removed))
            }
            return true
        }
        return false
    }

    @Synchronized
    fun getBackground(): List<T> = background.toList()

    fun getBackgroundCount(): Int = background.size

    // --- Displayed operations ---

    @Synchronized
    fun getDisplayed(): List<T> = displayed.toList()

    /** Shows what has been collected: the displayed list becomes the background, newest first. */
    @Synchronized
    fun getAdjustedDisplayedEvents(): List<T> {
        displayed.clear()
        displayed.addAll(background)
        return displayed.toList()
    }

    /** What a pull-to-refresh shows: the collected events up to [displayBoundary]. */
    data class PullRefreshResult<T>(val adjustedNotes: List<T>, val usedPendingEvents: Int)

    @Synchronized
    fun assessPullRefresh(
        @Suppress("UNUSED_PARAMETER") profile: tools.relay.relaytools.data.EnhancedRelayProfile,
        displayBoundary: Long
    ): PullRefreshResult<T>? {
        val pending = background.size - displayed.size
        // Stored events arrive newest first and live ones after them, so the notes are put in
        // time order here, newest first.
        val adjusted = getAdjustedDisplayedEvents().filter {
            (it as? tools.relay.relaytools.data.RelayNote)?.createdAt?.let { createdAt -> createdAt <= displayBoundary } ?: true
        }.sortedByDescending { (it as? tools.relay.relaytools.data.RelayNote)?.createdAt ?: 0L }
        return PullRefreshResult(adjusted, maxOf(pending, 0))
    }

    companion object
}
