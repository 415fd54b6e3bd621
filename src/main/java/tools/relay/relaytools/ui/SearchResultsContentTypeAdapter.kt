package tools.relay.relaytools.ui

// Turns a per-item content type selector into the index-based form the lazy list asks for.
class SearchResultsContentTypeAdapter(
        private val contentType: Function1<Any, Any?>,
        private val items: List<Any>
) : Function1<Int, Any?> {
    /**
     * Throws if index is outside items; a null result means no declared content type.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
