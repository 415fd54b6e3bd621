/*
 * Orders books by createdAt, newest first. Equal timestamps compare as zero, so a stable sort such
 * as sortedWith keeps their input order.
 */
package tools.relay.relaytools.service

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.Book

class BookCreatedAtDescending : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int = compareValues(o2.createdAt, o1.createdAt)
}
