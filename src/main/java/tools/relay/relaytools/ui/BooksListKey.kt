/*
 * Maps a list index to the key that the supplied function gives the book there.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Book

private class BooksListKey(
    private val key: (Book) -> Any?,
    private val items: List<Book>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
