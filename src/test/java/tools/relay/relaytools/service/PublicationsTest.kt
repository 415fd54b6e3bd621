/*
 * Exercises RelayInfoService's article and book queries against a local relay started with the
 * test instance and closed after each test. The article event is turned into the service's article
 * model with eventToArticle. Zap receipts and comments that point at its 30023:pubkey:intro
 * address are then fetched from the relay. For books, eventToBook reads chapter addresses from the
 * book's a tags, and fetchBookChapters must return chapters in that order, not in publish order.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys

/** J13: an article's zaps and comments, and a book's chapters in the order the book lists them. */
@RunWith(RobolectricTestRunner::class)
class PublicationsTest {
    private val relay = LocalRelay().start()
    private val service = RelayInfoService(RuntimeEnvironment.getApplication(), null, null)

    @After
    fun stop() = relay.close()

    private val article = TestKeys.event(30023, "# Intro", arrayOf(arrayOf("d", "intro"), arrayOf("title", "Intro")))

    /**
     * Builds a kind 9735 receipt whose description tag holds the zap request JSON. The service is
     * expected to read the amount tag there, in millisats, as the zap's size and the request's
     * content as the zapper's message.
     */
    private fun zapReceipt(msats: Long, sender: String): com.bririria.quartz.nip01Core.core.Event {
        val request = """{"kind":9734,"pubkey":"$sender","content":"great","tags":[["amount","$msats"]],"created_at":1,"id":"","sig":""}"""
        return TestKeys.event(9735, "", arrayOf(arrayOf("a", "30023:${TestKeys.pubKey}:intro"), arrayOf("description", request)))
    }

    @Test
    fun articleZapsAndCommentsAreCollected() = runBlocking<Unit> {
        relay.publish(article)
        relay.publish(zapReceipt(21_000, "aa".repeat(32)))
        relay.publish(zapReceipt(100_000, "bb".repeat(32)))
        // The comment points at the article with an uppercase A tag and gives the article's kind
        // in a K tag.
        relay.publish(TestKeys.event(1111, "nice read", arrayOf(arrayOf("A", "30023:${TestKeys.pubKey}:intro"), arrayOf("K", "30023"))))
        val parsed = service.eventToArticle(article)!!

        val zaps = service.fetchArticleZaps(relay.wsUrl, parsed)
        // 21_000 and 100_000 msats are 21 and 100 sats, 121 in total. Zappers come largest first,
        // so the first entry's message is the 100-sat sender's.
        assertEquals(121L, zaps.totalSats)
        assertEquals(listOf(100L, 21L), zaps.zappers.map { it.amountSats })
        assertEquals("great", zaps.zappers.first().message)

        assertEquals(listOf("nice read"), service.fetchArticleComments(relay.wsUrl, parsed).map { it.content })
    }

    @Test
    fun bookChaptersFollowTheBooksOrder() = runBlocking<Unit> {
        // Chapter two is published before chapter one, so relay order and book order differ and
        // the assertion tests the book's order.
        relay.publish(TestKeys.event(30041, "second text", arrayOf(arrayOf("d", "ch2"), arrayOf("title", "Two"))))
        relay.publish(TestKeys.event(30041, "first text", arrayOf(arrayOf("d", "ch1"), arrayOf("title", "One"))))
        val book = service.eventToBook(TestKeys.event(30040, "", arrayOf(
            arrayOf("d", "book"), arrayOf("title", "Book"),
            arrayOf("a", "30041:${TestKeys.pubKey}:ch1"), arrayOf("a", "30041:${TestKeys.pubKey}:ch2")
        )))!!
        assertEquals(listOf("One", "Two"), service.fetchBookChapters(relay.wsUrl, book).map { it.title })
    }
}
