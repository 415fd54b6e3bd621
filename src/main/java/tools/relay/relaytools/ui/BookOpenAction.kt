/*
 * Binds a book click callback to one book as a no-argument action.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Book

internal class BookOpenAction(
    private val onBookClick: (Book) -> Unit,
    private val book: Book,
) : () -> Unit {
    override operator fun invoke() {
        onBookClick(book)
    }
}
