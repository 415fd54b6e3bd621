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
    private val displayed = mutableListOf<T>()
    private val background = ArrayDeque<T>()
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

    companion object
}
