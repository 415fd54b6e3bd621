/*
 * Sorts articles newest first: swapping the arguments reverses compareValues, so createdAt 200
 * comes before 100.
 */
package tools.relay.relaytools.service

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.Article

class ArticleCreatedAtDescending : Comparator<Article> {
    override fun compare(o1: Article, o2: Article): Int = compareValues(o2.createdAt, o1.createdAt)
}
