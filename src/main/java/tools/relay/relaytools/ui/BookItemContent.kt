/*
 * Renders one entry of the book results list: a lazy list calls invoke with an index, and the book
 * there goes to BookCard with the shared lookup, image settings and bound click callbacks.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.UserProfile

/**
 * Item content for the book search results: renders the book at the given
 * index as a [BookCard].
 */
internal class BookItemContent(
    private val items: List<Book>,
    private val profileLookup: (String) -> UserProfile?,
    private val imageSettings: RelayImageSettings,
    private val onBookClick: (Book) -> Unit,
    private val onUserProfileClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val book = items[index]
        // Click lambdas are remembered per callback and book, so they are reused until either
        // changes.
        BookCard(
            book = book,
            profileLookup = profileLookup,
            imageSettings = imageSettings,
            onClick = remember(onBookClick, book) { { onBookClick(book) } },
            onUserClick = remember(onUserProfileClick, book) { { onUserProfileClick(book.pubkey) } },
        )
    }
}
