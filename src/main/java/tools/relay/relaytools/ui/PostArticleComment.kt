/*
 * Posts a comment on an article to the given relay through the view model's relay info service,
 * passing the signer manager along.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.Article

private suspend fun postArticleComment(
    viewModel: RelayProfileViewModel,
    relayUrl: String,
    article: Article,
    amberSignerManager: AmberSignerManager,
    content: String
): Boolean {
    val relayInfoService = viewModel.relayInfoService
    val event = relayInfoService.sendArticleComment(content, relayUrl, article, amberSignerManager = amberSignerManager)
    // A returned event counts as success; a null result is reported as false.
    return event != null
}
