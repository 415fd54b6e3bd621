/*
 * Key function that yields null for every article, whatever its contents.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article

private object ArticleListNoKey : (Article) -> Any? {
    override fun invoke(article: Article): Any? = null
}
