/*
 * Maps an index to the content-type function's result for the topic at that position.
 */
package tools.relay.relaytools.ui

private class ArticleCardContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
