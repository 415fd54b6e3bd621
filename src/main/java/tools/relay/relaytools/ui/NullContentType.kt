/*
 * A content-type function that ignores its argument and returns null for every item.
 */
package tools.relay.relaytools.ui

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
