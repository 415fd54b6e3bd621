/*
 * Renders one article of the search-results lazy list as an ArticleCard, chosen by index from
 * items, which must be in range. Profile lookup and image settings pass straight through, while
 * the open and profile actions are remembered per callback and article so recomposition keeps them
 * stable.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.UserProfile

class SearchResultItemContent(
        private val items: List<Article>,
        private val profileLookup: (String) -> UserProfile?,
        private val imageSettings: RelayImageSettings,
        private val onArticleClick: (Article) -> Unit,
        private val onUserProfileClick: ((String) -> Unit)?
) {
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int
    ) {
        val article = items[index]
        ArticleCard(
            article, profileLookup, imageSettings, remember(onArticleClick, article) { ArticleOpenAction(onArticleClick, article) }, remember(onUserProfileClick, article) { ArticleProfileAction(onUserProfileClick, article) })
    }
}
