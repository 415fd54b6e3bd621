/*
 * Renders the article at a given list index as an ArticleCard, passing the profile lookup and
 * image settings through unchanged. A card click reports the whole article, while an author click
 * reports only its pubkey, so that callback gets the identifier rather than the article.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.RelayImageSettings

private class ArticleListItem(
    private val items: List<Article>,
    private val profileLookup: (String) -> ProfileMetadata?,
    private val imageSettings: RelayImageSettings,
    private val onArticleClick: (Article) -> Unit,
    private val onAuthorClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val article = items[index]
        ArticleCard(
            article = article,
            profileLookup = profileLookup,
            imageSettings = imageSettings,
            onClick = { onArticleClick(article) },
            onAuthorClick = { onAuthorClick(article.pubkey) }
        )
    }
}
