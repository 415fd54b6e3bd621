/*
 * Orders articles newest first by createdAt; a null argument throws NullPointerException.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Article

class OlderArticlesByTimeComparator<T> : Comparator<Article?> {
    override fun compare(a: Article?, b: Article?): Int {
        return compareValues(b!!.createdAt, a!!.createdAt)
    }
}
