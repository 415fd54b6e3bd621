package tools.relay.relaytools.service

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
        // Published through the app, the note comes back in the feed as new.
        service.submitEvent(relay.wsUrl, TestKeys.event(1, "live note", createdAt = System.currentTimeMillis() / 1000 + 5).toJson())
        assertEquals(1, unread.await().unreadNotesCount)
    }

    @Test
    fun olderNotesPageKeepsOnlyItsWindow() = runBlocking<Unit> {
        val now = System.currentTimeMillis() / 1000
        relay.publish(TestKeys.event(1, "an hour ago", createdAt = now - 3600))
        relay.publish(TestKeys.event(1, "two days ago", createdAt = now - 2 * 86400))
        val page = service.loadOlderNotes(relay.wsUrl, now, pageWidthSeconds = 2 * 3600)
        assertEquals(listOf("an hour ago"), page.map { it.content })
    }

    @Test
    fun fullTextSearchAndAuthorSearchAskTheRelay() = runBlocking<Unit> {
        relay.publish(TestKeys.event(1, "bitcoin conference notes"))
        relay.publish(TestKeys.event(1, "gardening"))
        relay.publish(TestKeys.event(11, "bitcoin thread", arrayOf(arrayOf("title", "Bitcoin"))))
        val found = service.searchRelayNip50(relay.wsUrl, "bitcoin", listOf(1, 11), 50, 5_000)
        assertEquals(listOf("bitcoin conference notes"), found.notes.map { it.content })
        assertEquals(listOf("Bitcoin"), found.topics.map { it.displayTitle })
        val byAuthor = service.searchRelayByAuthor(relay.wsUrl, TestKeys.pubKey, listOf(1), 50, 5_000)
        assertEquals(setOf("bitcoin conference notes", "gardening"), byAuthor.notes.map { it.content }.toSet())
    }

    @Test
    fun submittedEventIsAcceptedOrItsRejectionReported() = runBlocking<Unit> {
        val accepted = kotlinx.coroutines.CompletableDeferred<String>()
        val note = TestKeys.event(1, "from the app")
        service.submitEvent(relay.wsUrl, note.toJson(), { accepted.complete("ok") }, { accepted.complete("error: $it") })
        assertEquals("ok", withTimeout(15_000) { accepted.await() })
        assertTrue(relay.events.any { it.id == note.id })

        val refused = kotlinx.coroutines.CompletableDeferred<String>()
        val forged = note.toJson().replace("from the app", "changed")
        service.submitEvent(relay.wsUrl, forged, { refused.complete("ok") }, { refused.complete("error") })
        assertEquals("error", withTimeout(15_000) { refused.await() })

        // With the client of the first relay still open, an event for another relay reaches that one.
        val other = LocalRelay().start()
        val elsewhere = TestKeys.event(1, "for the other relay")
        val sent = kotlinx.coroutines.CompletableDeferred<String>()
        service.submitEvent(other.wsUrl, elsewhere.toJson(), { sent.complete("ok") }, { sent.complete("error: $it") })
        assertEquals("ok", withTimeout(15_000) { sent.await() })
        assertTrue(other.events.any { it.id == elsewhere.id })
        other.close()
    }

    @Test
    fun monitorReportsGiveTheRelaysHealth() = runBlocking<Unit> {
        val now = System.currentTimeMillis() / 1000
        relay.publish(TestKeys.event(30166, "", arrayOf(arrayOf("d", relay.wsUrl + "/"), arrayOf("rtt-open", "120"), arrayOf("n", "clearnet"), arrayOf("N", "50")), createdAt = now - 60))
        relay.publish(TestKeys.event(10166, "", arrayOf(arrayOf("frequency", "3600"), arrayOf("g", "u0")), createdAt = now - 60))
        val profile = withTimeout(30_000) {
            service.getEnhancedRelayProfileRealtime(relay.wsUrl, scope, 0).first { it.stats != null && it.monitors.single().identification != null }
        }
        val monitor = profile.monitors.single()
        assertEquals(TestKeys.pubKey, monitor.event.monitorPubkey)
        assertEquals(listOf(50), monitor.event.supportedNips)
        assertEquals(1, profile.stats?.monitorCount)
    }

    @Test
    fun mediaFeedKeepsOnlyPostsWithMedia() = runBlocking<Unit> {
        val now = System.currentTimeMillis() / 1000 - 60
        relay.publish(TestKeys.event(20, "a picture", arrayOf(arrayOf("imeta", "url http://127.0.0.1/a.png", "m image/png")), createdAt = now))
        relay.publish(TestKeys.event(20, "no picture at all", createdAt = now))
        relay.publish(TestKeys.event(1222, "http://127.0.0.1/voice.m4a", createdAt = now))
        val profile = withTimeout(20_000) {
            service.getEnhancedRelayProfileRealtime(relay.wsUrl, scope, 0).first { it.media.size >= 2 }
        }
        assertEquals(setOf("a picture", "http://127.0.0.1/voice.m4a"), profile.media.map { it.content }.toSet())
    }

    @Test
    fun notificationsAreWhatMentionsTheUser() = runBlocking<Unit> {
        val context = RuntimeEnvironment.getApplication()
        val signed = RelayInfoService(context, tools.relay.relaytools.testing.loggedInSigner(context), null)
        val me = standin.signer.SignerStandIn.pubKey
        val now = System.currentTimeMillis() / 1000 - 60
        relay.publish(TestKeys.event(1, "hello @me", arrayOf(arrayOf("p", me)), createdAt = now))
        relay.publish(TestKeys.event(7, "+", arrayOf(arrayOf("e", "ab".repeat(32)), arrayOf("p", me)), createdAt = now))
        relay.publish(TestKeys.event(1, "not about me", createdAt = now))
        val notifications = signed.loadOlderNotifications(relay.wsUrl, now + 10, 3600)
        assertEquals(setOf("hello @me", "+"), notifications.map { it.content }.toSet())
    }

    @Test
    fun feedResumesWhenTheAppReturnsFromTheBackground() = runBlocking<Unit> {
        val collected = java.util.concurrent.CopyOnWriteArrayList<tools.relay.relaytools.data.EnhancedRelayProfile>()
        val job = scope.launch { service.getEnhancedRelayProfileRealtime(relay.wsUrl, scope, 0).collect { collected.add(it) } }
        withTimeout(10_000) { while (!service.isMainRelayConnected()) kotlinx.coroutines.delay(50) }
        // What the app does when it goes to the background and comes back (J30).
        service.disconnectAllForBackground()
        withTimeout(10_000) { while (service.isMainRelayConnected()) kotlinx.coroutines.delay(50) }
        val requestsBefore = relay.received.count { it.startsWith("[\"REQ\",\"notes_") }
        service.reconnectNotesClientOnAppResume(relay.wsUrl)
        // The note is new to the feed once the feed's subscription is back and its stored notes are in.
        withTimeout(10_000) { while (relay.received.count { it.startsWith("[\"REQ\",\"notes_") } <= requestsBefore) kotlinx.coroutines.delay(50) }
        kotlinx.coroutines.delay(500)
        relay.publish(TestKeys.event(1, "after the reconnect", createdAt = System.currentTimeMillis() / 1000 + 5))
        withTimeout(20_000) {
            while (collected.none { p -> p.unreadNotesCount > 0 }) kotlinx.coroutines.delay(50)
        }
        assertTrue(service.isMainRelayConnected())
        job.cancel()
    }

    @Test
    fun joiningAnOpenGroupMakesTheUserAMember() = runBlocking<Unit> {
        val host = standin.relay.GroupHost(relay).install()
        host.createGroup("lounge", "Lounge")
        host.createGroup("club", "Club", open = false)
        val context = RuntimeEnvironment.getApplication()
        val signed = RelayInfoService(context, tools.relay.relaytools.testing.loggedInSigner(context), null)
        val collected = java.util.concurrent.CopyOnWriteArrayList<tools.relay.relaytools.data.EnhancedRelayProfile>()
        val job = scope.launch { signed.getEnhancedRelayProfileRealtime(relay.wsUrl, scope, 0).collect { collected.add(it) } }
        withTimeout(10_000) { while (collected.none { p -> p.groups.size == 2 }) kotlinx.coroutines.delay(50) }

        val answers = listOf("lounge", "club").associateWith { kotlinx.coroutines.CompletableDeferred<String>() }
        answers.forEach { (id, answer) ->
            val join = signed.signGroupEvent(9021, listOf(listOf("h", id)))!!
            signed.submitEvent(relay.wsUrl, join, { answer.complete("ok") }, { answer.complete(it) })
        }
        assertEquals("ok", withTimeout(10_000) { answers.getValue("lounge").await() })
        assertTrue(withTimeout(10_000) { answers.getValue("club").await() }.contains("pending"))
        val lounge = withTimeout(30_000) {
            var found: tools.relay.relaytools.data.Nip29Group? = null
            while (found == null) {
                found = collected.lastOrNull()?.groups?.firstOrNull { it.groupId == "lounge" && it.membership == tools.relay.relaytools.data.GroupMembership.MEMBER &&
                    standin.signer.SignerStandIn.pubKey in it.members }
                kotlinx.coroutines.delay(50)
            }
            found
        }
        assertTrue(standin.signer.SignerStandIn.pubKey in lounge.members)
        job.cancel()
    }
}
