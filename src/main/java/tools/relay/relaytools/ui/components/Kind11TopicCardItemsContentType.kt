/*
 * Maps a list index to the content type that contentType gives for that item.
 */
package tools.relay.relaytools.ui.components

class Kind11TopicCardItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
