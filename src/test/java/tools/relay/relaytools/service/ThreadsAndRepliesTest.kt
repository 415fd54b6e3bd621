/*
 * Tests two relay features against local relays that each test starts at construction and closes
 * in `stop`. The first test checks that a note's thread is rebuilt from what a relay holds. It
 * does this once with a relay that answers and once with a relay that accepts the subscription but
 * stays silent. The second test checks that a reply is sent once per distinct relay of the
 * mentioned users. It also checks the result when no relay list is found.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.relay.LocalRelay
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.testing.TestKeys
import java.util.concurrent.CopyOnWriteArrayList

/** J10 and J19: a note's thread is rebuilt from the relay, and a reply reaches the mentioned users' relays. */
@RunWith(RobolectricTestRunner::class)
class ThreadsAndRepliesTest {
    private val relay = LocalRelay().start()
    private val inbox = LocalRelay().start()
    private val service = RelayInfoService(RuntimeEnvironment.getApplication(), null, null)

    @After
    fun stop() {
        relay.close()
        inbox.close()
    }

    @Test
    fun threadIsRebuiltFromTheNotesParents() = runBlocking<Unit> {
        val root = TestKeys.event(1, "root post")
        // A 64-hex-character id that is never published, so no relay can return it.
        val lost = "ee".repeat(32)
        // The `e` tags mark `root` as the thread root and `lost` as the direct parent, so
        // reconstruction must look up both.
        val reply = TestKeys.event(1, "a reply", arrayOf(arrayOf("e", root.id, "", "root"), arrayOf("e", lost, "", "reply")))
        val sibling = TestKeys.event(1, "another reply", arrayOf(arrayOf("e", root.id, "", "root")))
        listOf(root, reply, sibling).forEach(relay::publish)
        val threads = ThreadReconstructionService(service, service.fileService!!)
        // Cache, outbox and hint sources are turned off, so only `relay.wsUrl` is queried.
        val result = threads.reconstructThread(
            relay.wsUrl, service.eventToRelayNote(reply), emptyList(),
            includeCache = false, includeOutbox = false, includeHints = false, onProgress = {}
        )
        // The relay that had the root is also asked for its replies.
        assertEquals(setOf("root post", "another reply"), result.foundNotes.map { it.content }.toSet())
        // `noteSourceMap` maps each found event id to the relay URL that supplied it.
        assertEquals(relay.wsUrl, result.noteSourceMap[root.id])
        // Only the parent that was never published is reported; the root was found.
        assertEquals(listOf(lost), result.missingEventIds)

        // A relay that takes the subscription and never answers leaves the root missing, in time.
        val sockets = CopyOnWriteArrayList<WebSocket>()
        val silent = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    // Open sockets are collected so they can be closed with code 1001 before the
                    // server shuts down.
                    override fun onOpen(webSocket: WebSocket, response: Response) { sockets += webSocket }
                })
            }
            start()
        }
        // If reconstruction waits on the silent relay for more than 40 seconds, `withTimeout`
        // throws and the test fails.
        val unanswered = withTimeout(40_000) {
            threads.reconstructThread(
                "ws://127.0.0.1:${silent.port}", service.eventToRelayNote(reply), emptyList(),
                includeCache = false, includeOutbox = false, includeHints = false, onProgress = {}
            )
        }
        sockets.forEach { it.close(1001, "going away") }
        silent.shutdown()
        assertTrue(root.id in unanswered.missingEventIds)
    }

    @Test
    fun replyGoesOnceToEachRelayOfTheMentionedUsers() = runBlocking<Unit> {
        val replyEvent = TestKeys.event(1, "@alice @bob see this")
        // Both lists name one relay, written differently; replies go over TLS only.
        val lists = mapOf(
            "aa".repeat(32) to UserRelayList("aa".repeat(32), listOf(RelayListEntry("ws://127.0.0.1:${inbox.port}/"))),
            "bb".repeat(32) to UserRelayList("bb".repeat(32), listOf(RelayListEntry("WSS://127.0.0.1:${inbox.port}")))
        )
        val broadcast = ReplyBroadcastService()
        val result = broadcast.broadcastReply(replyEvent.toJson(), lists.keys.toList(), { lists[it] })
        // The two spellings of the inbox URL count as one relay, so one send is made.
        assertEquals(BroadcastResult.Success(0, 1, 1), result)
        // The single result's URL is lowercased to `wss` with no trailing slash, which is the form
        // both list entries normalise to.
        assertEquals("wss://127.0.0.1:${inbox.port}", (broadcast.broadcastStatus.value as BroadcastStatus.Completed).relayResults.single().relayUrl)
        // A user without a relay list leaves nothing to send to.
        assertEquals(BroadcastResult.NoRelaysFound, broadcast.broadcastReply(replyEvent.toJson(), listOf("cc".repeat(32)), { null }))
    }
}
