/*
 * Binds an optional profile callback to an article's pubkey; with a null callback, invoking it
 * does nothing.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article

internal class ArticleProfileAction(
    private val onUserProfileClick: ((String) -> Unit)?,
    private val article: Article,
) : () -> Unit {
    override operator fun invoke() {
        onUserProfileClick?.invoke(article.pubkey)
    }
}
