/*
 * Passes fetching of an article's zap summary from the given relay to the view model's relay info
 * service and returns its result unchanged.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article
import tools.relay.relaytools.service.RelayInfoService

/**
 * Load the zap summary for an article.
 */
internal suspend fun loadArticleZaps(
    viewModel: RelayProfileViewModel,
    relayUrl: String,
    article: Article
): RelayInfoService.ArticleZapSummary {
    return viewModel.relayInfoService.fetchArticleZaps(relayUrl, article)
}
