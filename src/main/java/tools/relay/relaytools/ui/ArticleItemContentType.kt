package tools.relay.relaytools.ui

/** Content type of article LazyColumn items, looked up by index. */
internal class ArticleItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? by { index: Int -> contentType(items[index]) }
