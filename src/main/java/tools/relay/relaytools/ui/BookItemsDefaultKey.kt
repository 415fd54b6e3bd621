package tools.relay.relaytools.ui

/**
 * Default per-item content-type lambda for the book list: every item gets a
 * null content type.
 */
internal object BookItemsDefaultKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every book shares one null content type and any item can reuse
     * another's composition.
     */
    override fun invoke(it: Any?): Any? = null
}
