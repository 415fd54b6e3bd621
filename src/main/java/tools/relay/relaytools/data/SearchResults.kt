package tools.relay.relaytools.data

/**
 * Grouped results of a search. The per-tab counts are derived from these
 * lists.
 *
 * - [notes]: note results.
 * - [topics]: topic results.
 * - [books] / [articles]: publications.
 */
data class SearchResults(
    val notes: List<RelayNote> = emptyList(),
    val topics: List<Kind11Note> = emptyList(),
    val books: List<Book> = emptyList(),
    val articles: List<Article> = emptyList(),
    val profiles: List<UserProfile> = emptyList(),
    /** Total result count. */
    val totalResults: Int = 0
) {
    /** Publications tab count. */
    val publicationsCount: Int get() = books.size + articles.size

    /**
     * The exhaustive when makes a new ResultFilter value fail to compile until it gets a count.
     */
    fun countFor(filter: ResultFilter): Int = when (filter) {
        ResultFilter.NOTES_ONLY -> notes.size
        ResultFilter.TOPICS_ONLY -> topics.size
        // Books and articles share one tab, so their sizes are summed.
        ResultFilter.PUBLICATIONS_ONLY -> publicationsCount
        ResultFilter.PROFILES_ONLY -> profiles.size
    }

    /**
     * Checks the lists, not totalResults, which the primary constructor accepts unchecked.
     */
    val isEmpty: Boolean
        get() = notes.isEmpty() && topics.isEmpty() && books.isEmpty() &&
                articles.isEmpty() && profiles.isEmpty()

    /**
     * Total is five-way, e.g. 2 notes, 1 topic, 0 books, 3 articles, 4 profiles give 10.
     */
    companion object {
        /**
         * Assembles the grouped result set, deriving [totalResults] from the
         * per-kind group sizes so callers cannot pass an inconsistent total.
         */
        fun of(
            notes: List<RelayNote>,
            topics: List<Kind11Note>,
            books: List<Book>,
            articles: List<Article>,
            profiles: List<UserProfile>
        ): SearchResults = SearchResults(
            notes = notes,
            topics = topics,
            books = books,
            articles = articles,
            profiles = profiles,
            totalResults = notes.size + topics.size + books.size + articles.size + profiles.size
        )
    }
}
