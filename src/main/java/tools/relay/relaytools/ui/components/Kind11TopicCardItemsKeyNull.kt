/*
 * Ignores its argument and always returns null as the key.
 */
package tools.relay.relaytools.ui.components

object Kind11TopicCardItemsKeyNull : Function1<Any?, Any?> {
    override fun invoke(ignored: Any?): Any? = null
}
