/*
 * Looks up the article at an index and returns the content type the supplied function gives it.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article

private class ArticleListContentType(
    private val contentType: (Article) -> Any?,
    private val items: List<Article>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
