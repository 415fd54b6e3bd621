/*
 * Bundles search hits into separate lists of notes, topics, books and articles with a stored
 * total, and derives a publication count and an emptiness check from the lists.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayNote

// Holds all search results organized by type
data class SearchResults(
    val notes: List<RelayNote> = emptyList(),
    val topics: List<Kind11Note> = emptyList(),
    val books: List<Book> = emptyList(),
    val articles: List<Article> = emptyList(),
    val totalResults: Int = 0
) {
    /**
     * Adds books and articles, so 2 books and 3 articles give 5; notes, topics and totalResults
     * are not counted.
     */
    val publicationsCount: Int get() = books.size + articles.size
    /**
     * Checks only the four lists, so a nonzero totalResults does not keep this false.
     */
    val isEmpty: Boolean get() = notes.isEmpty() && topics.isEmpty() && books.isEmpty() && articles.isEmpty()
}
