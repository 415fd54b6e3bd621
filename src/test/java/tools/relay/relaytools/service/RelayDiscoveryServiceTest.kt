/*
 * Publishes kind 30166 monitor reports to one local relay and runs RelayDiscoveryService over it,
 * with a second local relay as the relay being reported on. discoverByTopic must keep only the
 * newer of two reports that share a d tag. enrichWithNip11 then fetches that relay's own NIP-11
 * document, and discoverAll is checked against the same reports.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys

/** J4: relays found through NIP-66 monitor reports, filled in from their NIP-11 documents. */
@RunWith(RobolectricTestRunner::class)
class RelayDiscoveryServiceTest {
    @Test
    fun topicDiscoveryKeepsTheNewestReportAndReadsNip11(): Unit = runBlocking {
        LocalRelay().start().use { monitor ->
            LocalRelay().start().use { cacheRelay ->
                val url = cacheRelay.wsUrl
                monitor.publish(TestKeys.event(30166, "", arrayOf(arrayOf("d", url), arrayOf("t", "Cache")), createdAt = 100))
                // The newer report, created at 200, carries R !auth, N 50 and rtt-open 42.
                // authRequired false and rttOpen 42 below show it won over the report from 100,
                // which has none of these tags.
                monitor.publish(TestKeys.event(30166, "", arrayOf(arrayOf("d", url), arrayOf("t", "Cache"), arrayOf("R", "!auth"),
                    arrayOf("N", "50"), arrayOf("rtt-open", "42")), createdAt = 200))
                monitor.publish(TestKeys.event(30166, "", arrayOf(arrayOf("d", "wss://directory.example"), arrayOf("t", "Directory"))))

                val service = RelayDiscoveryService()
                val found = service.discoverByTopic(listOf(monitor.wsUrl), "Cache")
                // The Directory report carries a different t tag, so only the cache relay matches
                // the Cache topic.
                assertEquals(listOf(url), found.map { it.url })
                assertEquals(false, found[0].authRequired)
                assertEquals(42, found[0].rttOpen)

                // single() also checks that enrichment neither drops nor duplicates the one relay
                // found.
                val enriched = service.enrichWithNip11(found).single()
                assertTrue(enriched.nip11Fetched)
                assertEquals("Local relay", enriched.name)
                // NIPs from the report win over the relay's own list
                assertEquals(listOf(50), enriched.supportedNips)

                // the whole directory lists wss:// relays only
                assertEquals(listOf("wss://directory.example"), service.discoverAll(listOf(monitor.wsUrl)).map { it.url })
            }
        }
    }
}
