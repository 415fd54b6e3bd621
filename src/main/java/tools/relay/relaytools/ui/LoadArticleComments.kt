/*
 * Passes loading of an article's kind 1111 replies from the given relay to the view model's relay
 * info service.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Kind1111Reply

/**
 * Load comments for an article
 */
internal suspend fun loadArticleComments(viewModel: RelayProfileViewModel, relayUrl: String, article: Article): List<Kind1111Reply> {
    return viewModel.relayInfoService.fetchArticleComments(relayUrl, article)
}
