/*
 * Returns the content type that the given function assigns to the book at an index.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Book

private class BooksListContentType(
    private val contentType: (Book) -> Any?,
    private val items: List<Book>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
