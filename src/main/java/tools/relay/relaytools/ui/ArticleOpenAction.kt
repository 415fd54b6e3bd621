/*
 * Binds an article click callback to one article as a no-argument action for click handlers.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article

internal class ArticleOpenAction(
    private val onArticleClick: (Article) -> Unit,
    private val article: Article,
) : () -> Unit {
    override operator fun invoke() {
        onArticleClick(article)
    }
}
