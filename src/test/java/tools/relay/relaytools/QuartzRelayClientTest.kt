/*
 * Drives QuartzRelayClient directly against a LocalRelay. connected() opens the socket and waits
 * for RelayMessage.Connected on messages, and only then do subscriptions and publishes start. A
 * SubscriptionHandler registered under an id collects events until onEOSE, and
 * registerEventCallback ties an event id to its success and error callbacks for the relay's OK
 * answer. Each test gets its own relay and client, which are disconnected and closed afterwards.
 */
package tools.relay.relaytools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The relay connection that every feed stands on (J8 to J14): stored events and EOSE, publishing with OK. */
@RunWith(RobolectricTestRunner::class)
class QuartzRelayClientTest {
    private val relay = LocalRelay().start()
    private val client = QuartzRelayClient(CoroutineScope(Dispatchers.IO))

    @After
    fun stop() {
        client.disconnect()
        relay.close()
    }

    /**
     * Takes the first Connected message on the flow and fails if none arrives within 10 seconds.
     */
    private fun connected() = runBlocking {
        client.connect(relay.wsUrl)
        withTimeout(10_000) { client.messages.first { it is RelayMessage.Connected } }
    }

    @Test
    fun storedEventsComeBackBeforeEose() = runBlocking {
        // Of the three stored events, only this one is kind 1 with the t tag nostr, so only it
        // passes the filter below.
        relay.publish(TestKeys.event(1, "first note", arrayOf(arrayOf("t", "nostr"))))
        relay.publish(TestKeys.event(1, "other"))
        relay.publish(TestKeys.event(7, "+"))
        connected()
        val got = CompletableFuture<List<Event>>()
        val events = ArrayList<Event>()
        // The handler is registered before subscribeWithFilter sends the request, so that it is in
        // place when the stored events come back.
        client.registerSubscriptionHandler("notes", object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) { events.add(event) }
            // EOSE completes the future with a copy of the list, so events arriving later cannot
            // change the asserted result.
            override fun onEOSE() { got.complete(events.toList()) }
            override fun onError(error: RelayMessage.Error) { got.completeExceptionally(IllegalStateException(error.toString())) }
        })
        client.subscribeWithFilter("notes", Filter(kinds = listOf(1), tags = mapOf("t" to listOf("nostr"))))
        assertEquals(listOf("first note"), got.get(10, TimeUnit.SECONDS).map { it.content })
    }

    @Test
    fun publishedEventIsAcceptedAndABadlySignedOneRefused() = runBlocking {
        connected()
        val good = TestKeys.event(1, "published")
        // The copy keeps the original id and signature but changes the content, so the id no
        // longer matches and the relay rejects the event as invalid.
        val bad = TestKeys.event(1, "tampered").let { Event(it.id, it.pubKey, it.createdAt, 1, it.tags, "changed", it.sig) }
        val results = mapOf(good.id to CompletableFuture<String>(), bad.id to CompletableFuture<String>())
        // Callbacks are registered by id before sending, so each OK or rejection lands in its own
        // future.
        for ((id, result) in results) client.registerEventCallback(id, { result.complete("ok: $it") }, { result.complete("error: $it") })
        client.sendEvent(good)
        client.sendEvent(bad)
        assertTrue(results[good.id]!!.get(10, TimeUnit.SECONDS).startsWith("ok"))
        assertTrue(results[bad.id]!!.get(10, TimeUnit.SECONDS).startsWith("error: Event rejected: invalid"))
        // The relay stores only the correctly signed event.
        assertEquals(listOf(good.id), relay.events.map { it.id })
    }
}
