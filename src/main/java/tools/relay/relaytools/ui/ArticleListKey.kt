/*
 * Resolves a list index to the key that the given function computes for the article at that
 * position.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article

private class ArticleListKey(
    private val key: (Article) -> Any?,
    private val items: List<Article>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
