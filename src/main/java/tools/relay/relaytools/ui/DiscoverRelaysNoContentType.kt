/*
 * A function object that maps any item, including null, to null.
 */
package tools.relay.relaytools.ui

private object DiscoverRelaysNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
