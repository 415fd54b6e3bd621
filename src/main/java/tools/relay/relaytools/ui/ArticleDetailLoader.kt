/*
 * Starts the comment and zap fetches concurrently, then stores each result in its Compose state,
 * falling back to empty values when a fetcher is null.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.service.RelayInfoService

internal suspend fun CoroutineScope.loadArticleDetails(
    onFetchComments: (suspend () -> List<Kind1111Reply>)?,
    onFetchZaps: (suspend () -> RelayInfoService.ArticleZapSummary)?,
    comments: MutableState<List<Kind1111Reply>>,
    zapSummary: MutableState<RelayInfoService.ArticleZapSummary?>,
) {
    // Both async calls start before either await, so the fetches overlap; if the comment fetch
    // throws, its await rethrows and neither state is written.
    val commentsDeferred: Deferred<List<Kind1111Reply>>? =
        onFetchComments?.let { fetch -> async { fetch() } }
    val zapsDeferred: Deferred<RelayInfoService.ArticleZapSummary?>? =
        onFetchZaps?.let { fetch -> async { fetch() } }

    comments.value = commentsDeferred?.await() ?: emptyList()
    zapSummary.value = zapsDeferred?.await() ?: RelayInfoService.ArticleZapSummary(0, 0, emptyList())
}
