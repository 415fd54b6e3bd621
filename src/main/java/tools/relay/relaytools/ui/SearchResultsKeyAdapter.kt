package tools.relay.relaytools.ui

// Turns a per-item key selector into the index-based form the lazy list asks for.
class SearchResultsKeyAdapter(
        private val key: Function1<Any, Any>,
        private val items: List<Any>
) : Function1<Int, Any> {
    /**
     * Throws if index is outside items; the lazy list must be given items.size as its count.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
