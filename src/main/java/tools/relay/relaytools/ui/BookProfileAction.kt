/*
 * Binds an optional profile callback to a book's pubkey; with a null callback, invoking it does
 * nothing.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Book

internal class BookProfileAction(
    private val onUserProfileClick: ((String) -> Unit)?,
    private val book: Book,
) : () -> Unit {
    override operator fun invoke() {
        onUserProfileClick?.invoke(book.pubkey)
    }
}
