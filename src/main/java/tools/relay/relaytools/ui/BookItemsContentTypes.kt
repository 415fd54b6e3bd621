package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Book

/** Maps an item index to the content type of the book at that position. */
internal class BookItemsContentTypes(
    private val contentType: (Book) -> Any?,
    private val items: List<Book>,
) : (Int) -> Any? {
    /**
     * Index must be in range of items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
