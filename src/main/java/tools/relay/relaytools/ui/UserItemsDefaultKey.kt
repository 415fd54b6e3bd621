package tools.relay.relaytools.ui

/**
 * Default per-item content-type lambda for the user list: every item gets a
 * null content type.
 */
internal object UserItemsDefaultKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every profile shares one null content type.
     */
    override fun invoke(it: Any?): Any? = null
}
