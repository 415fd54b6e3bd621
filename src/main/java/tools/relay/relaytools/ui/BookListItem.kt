/*
 * Shows the book at a list index as a BookCard with the shared profile lookup and image settings.
 * Tapping the card hands the whole book to onBookClick, while tapping the author hands only
 * book.pubkey to onAuthorClick. An index past the end of the list throws.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.RelayImageSettings

private class BookListItem(
    private val items: List<Book>,
    private val profileLookup: (String) -> ProfileMetadata?,
    private val imageSettings: RelayImageSettings,
    private val onBookClick: (Book) -> Unit,
    private val onAuthorClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val book = items[index]
        BookCard(
            book = book,
            profileLookup = profileLookup,
            imageSettings = imageSettings,
            onClick = { onBookClick(book) },
            onAuthorClick = { onAuthorClick(book.pubkey) }
        )
    }
}
