package tools.relay.relaytools.ui

/** Maps an index of the audio feed to the key of the item at that position. */
class AudioFeedItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items, so the item count must match.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
