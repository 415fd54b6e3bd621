/*
 * Key function that returns null for any book it is given.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Book

private object BooksListNoKey : (Book) -> Any? {
    override fun invoke(book: Book): Any? = null
}
