package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Book

/** Maps an item index to the key of the book at that position. */
internal class BookItemsKeys(
    private val key: (Book) -> Any,
    private val items: List<Book>,
) : (Int) -> Any {
    /**
     * Index must be in range of items; the returned key should be unique per book.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
