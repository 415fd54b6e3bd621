package tools.relay.relaytools.service

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys

/** The relay's realtime profile (J8, J9, J12, J13): NIP-11 and the feeds that its subscriptions fill. */
@RunWith(RobolectricTestRunner::class)
class RelayInfoServiceTest {
    private val relay = LocalRelay().start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val service = RelayInfoService(RuntimeEnvironment.getApplication(), null, null)

    @After
    fun stop() {
        scope.cancel()
        relay.close()
    }

    @Test
    fun realtimeProfileCarriesNip11AndTheRelaysFeeds() = runBlocking<Unit> {
        val now = System.currentTimeMillis() / 1000 - 60
        relay.publish(TestKeys.event(1, "hello relay", createdAt = now))
        relay.publish(TestKeys.event(11, "thread body", arrayOf(arrayOf("title", "A thread")), createdAt = now))
        relay.publish(TestKeys.event(30023, "# Article", arrayOf(arrayOf("d", "intro"), arrayOf("title", "Intro")), createdAt = now))
        relay.publish(TestKeys.event(30040, "", arrayOf(arrayOf("d", "book"), arrayOf("title", "No chapters")), createdAt = now))

        val profile = withTimeout(20_000) {
            service.getEnhancedRelayProfileRealtime(relay.wsUrl, scope, 0).first {
                it.info != null && it.notes.isNotEmpty() && it.topics.isNotEmpty() && it.articles.isNotEmpty()
            }
        }
        assertEquals("Local relay", profile.info?.name)
        assertEquals(listOf("hello relay"), profile.notes.map { it.content })
        assertEquals("A thread", profile.topics.single().displayTitle)
        assertEquals("30023:${TestKeys.pubKey}:intro", profile.articles.single().addressableId)
        // A publication without content-leaf references is not shown.
        assertTrue(profile.books.isEmpty())
    }

    @Test
    fun noteArrivingLiveCountsAsUnread() = runBlocking<Unit> {
        val flow = service.getEnhancedRelayProfileRealtime(relay.wsUrl, scope, 0)
        val unread = async(Dispatchers.IO) {
            withTimeout(20_000) { flow.first { it.unreadNotesCount == 1 } }
        }
        withTimeout(10_000) { while (relay.received.none { it.contains("\"kinds\":[1,1111]") }) kotlinx.coroutines.delay(50) }
        relay.publish(TestKeys.event(1, "live note", createdAt = System.currentTimeMillis() / 1000 + 5))
        assertEquals(1, unread.await().unreadNotesCount)
    }
}
