/*
 * Collects the URLs of the saved favorite relays and passes them to the metadata prefetcher.
 */
package tools.relay.relaytools

import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.service.RelayMetadataPrefetcher

internal suspend fun prefetchFavoriteMetadata(
    favoritesManager: RelayFavoritesManager,
    metadataPrefetcher: RelayMetadataPrefetcher,
) {
    val urls = favoritesManager.getFavorites().map { favorite -> favorite.url }
    // With no favorites, the prefetcher is never called.
    if (urls.isNotEmpty()) {
        metadataPrefetcher.prefetch(urls)
    }
}
