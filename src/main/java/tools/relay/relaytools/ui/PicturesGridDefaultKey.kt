package tools.relay.relaytools.ui

/** Default content type for the pictures grid items: none. */
object PicturesGridDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so no item gets its own type.
     */
    override fun invoke(item: Any?): Any? = null
}
