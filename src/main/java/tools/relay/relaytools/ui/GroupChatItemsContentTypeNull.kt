/*
 * A content-type function that returns null for every item, whatever it is given.
 */
package tools.relay.relaytools.ui

private object GroupChatItemsContentTypeNull : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
