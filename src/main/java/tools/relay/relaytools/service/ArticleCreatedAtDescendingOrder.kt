package tools.relay.relaytools.service

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.Article

/**
 * Comparator for sorting articles by created_at in descending order (newest first).
 */
class ArticleCreatedAtDescendingOrder : Comparator<Article> {
    /**
     * Same result as ArticleCreatedAtDescending; both are used by the refresh and NIP-11 paths
     * respectively.
     */
    override fun compare(o1: Article, o2: Article): Int {
        return compareValues(o2.createdAt, o1.createdAt) // Descending order (newest first)
    }
}
