/*
 * Builds small threads on local relays and reaches them by walking the whole app from launch.
 * ReplyStart publishes a root by the other key, a reply to it that marks the root and tags its
 * author, and two reactions to the reply. Its shared replyToTheReply lets one subclass check a
 * NIP-10 kind 1 answer and another a NIP-22 kind 1111 comment on the same thread. Two separate
 * classes cover loading a parent from a cache relay and reconstructing a thread from its root.
 * Every class starts its relays in field initializers and closes them after the test.
 */
package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** A thread on a local relay: another author's note, a reply to it that tags them, and two reactions to the reply. */
abstract class ReplyStart {
    protected val relay = LocalRelay().start()
    protected val context = RuntimeEnvironment.getApplication()
    /**
     * Dated a minute back, so the root is older than the reply, which is built without a
     * createdAt.
     */
    protected val root = TestKeys.event(1, "Who runs this relay?", key = TestKeys.otherSecret, createdAt = System.currentTimeMillis() / 1000 - 60)
    protected val parent = TestKeys.event(1, "The operators do", arrayOf(
        arrayOf("e", root.id, "", "root", root.pubKey), arrayOf("p", root.pubKey)
    ))

    init {
        relay.publish(root)
        relay.publish(parent)
        // Both reactions target the reply, one from each key, which is what makes the thread
        // screen read "2 reactions".
        relay.publish(TestKeys.event(7, "+", arrayOf(arrayOf("e", parent.id), arrayOf("p", parent.pubKey), arrayOf("k", "1")), key = TestKeys.otherSecret))
        relay.publish(TestKeys.event(7, "+", arrayOf(arrayOf("e", parent.id), arrayOf("p", parent.pubKey), arrayOf("k", "1"))))
    }

    @After
    fun stop() = relay.close()

    /** Opens the reply, answers it, and returns the user's event as the relay got it. */
    protected fun replyToTheReply(ui: ComposeHarness): List<List<String>> {
        // The long timeouts cover the app's first connection and its feed load.
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.waitFor("The operators do", 20_000)
        ui.click("The operators do")
        ui.waitFor("2 reactions", 15_000)
        ui.click("Reply")
        ui.type("Your reply", "Thanks")
        ui.click("Send")
        // Sending is asynchronous, so the test waits until the relay holds the signer's "Thanks"
        // event; single() then also fails on a duplicate send.
        ui.waitUntil("no reply at the relay") { relay.events.any { it.pubKey == SignerStandIn.pubKey && it.content == "Thanks" } }
        // Tags become lists so that assertion messages print their contents rather than array
        // identities.
        return relay.events.single { it.pubKey == SignerStandIn.pubKey && it.content == "Thanks" }.tags.map { it.toList() }
    }
}

/** J19 and J10 from a reply's thread: its reaction count shows, and the answer (NIP-10) keeps the root, marks the reply, and tags everyone the reply tagged. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ReplyFromStartTest : ReplyStart() {
    @Test
    fun replyToAReplyKeepsTheThreadAndItsPeople() {
        loggedInSigner(context)
        val tags = replyToTheReply(launchAppOn(context, relay.wsUrl))
        assertEquals(1, relay.events.single { it.content == "Thanks" }.kind)
        // Marked NIP-10 e tags have the form ["e", id, relay, marker, pubkey], so index 3 is the
        // marker: the root id must carry "root" and the reply's id must carry "reply".
        assertTrue(tags.toString(), tags.any { it[0] == "e" && it[1] == root.id && it[3] == "root" })
        assertTrue(tags.toString(), tags.any { it[0] == "e" && it[1] == parent.id && it[3] == "reply" })
        // The answer must tag both the root's author, whom the reply tagged, and the reply's own
        // author.
        assertTrue(tags.toString(), listOf(root.pubKey, parent.pubKey).all { pk -> tags.any { it[0] == "p" && it[1] == pk } })
    }
}

/** J19 with NIP-22 comments preferred: the answer is a kind 1111 comment with its root (E, K, P) and parent (e, k, p) tags. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class Nip22ReplyFromStartTest : ReplyStart() {
    @Test
    fun replyIsAComment() {
        loggedInSigner(context)
        // Set before launch, so the app starts with comments preferred.
        RelaySettingsService(context).setPreferNip22Replies(true)
        val tags = replyToTheReply(launchAppOn(context, relay.wsUrl))
        assertEquals(1111, relay.events.single { it.content == "Thanks" }.kind)
        for (name in listOf("E", "K", "P", "e", "k", "p")) assertTrue(tags.toString(), tags.any { it[0] == name })
        // Commenting on a kind 1 note makes that note the root scope. E therefore names the reply
        // itself rather than the thread's first note, and K is its kind, 1.
        assertTrue(tags.toString(), tags.any { it[0] == "E" && it[1] == parent.id } && tags.any { it[0] == "K" && it[1] == "1" })
    }
}

/** J10 from a note: its parent, held only by a cache relay, is loaded with auto-load on, and reconstructing keeps the replies shown. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ThreadFromCacheFromStartTest {
    private val relay = LocalRelay().start()
    private val cache = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = listOf(relay, cache).forEach { it.close() }

    @Test
    fun parentFromTheCacheRelayAndReconstructionKeepReplies() {
        // The parent is two minutes old and the note one minute old. The parent goes only to the
        // cache relay, so the main relay's note points at an event that relay does not hold.
        val parent = TestKeys.event(1, "Kept only in the cache", key = TestKeys.otherSecret, createdAt = System.currentTimeMillis() / 1000 - 120)
        val note = TestKeys.event(1, "An answer here", arrayOf(arrayOf("e", parent.id, "", "root"), arrayOf("p", parent.pubKey)),
            createdAt = System.currentTimeMillis() / 1000 - 60)
        cache.publish(parent)
        relay.publish(note)
        // The follow-up on the main relay marks the parent as root and the note as its reply
        // target.
        relay.publish(TestKeys.event(1, "And a follow-up", arrayOf(arrayOf("e", parent.id, "", "root"), arrayOf("e", note.id, "", "reply"))))
        installSignerStandIn(context)
        // The cache relay and auto-load are configured before launch, so seeing the parent's text
        // later shows it was fetched from the cache.
        RelaySettingsService(context).apply { addCacheRelay(cache.wsUrl); setAutoLoadFromCacheRelay(true) }
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.click("An answer here")
        ui.waitFor("Kept only in the cache", 20_000)
        ui.waitFor("And a follow-up", 20_000)
        ui.click("Reconstruct thread")
        // "Found" marks the end of reconstruction; the assertion then checks that neither the
        // follow-up nor the cached parent was dropped.
        ui.waitFor("Found", 30_000)
        assertTrue(ui.texts().toString(), ui.shows("And a follow-up") && ui.shows("Kept only in the cache"))
    }
}

/** J10 from a root note: reconstructing its thread shows the root once, with its replies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ReconstructRootFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun reconstructingARootShowsItOnce() {
        val now = System.currentTimeMillis() / 1000
        val root = TestKeys.event(1, "Where it all began", createdAt = now - 300)
        val first = TestKeys.event(1, "First answer", arrayOf(arrayOf("e", root.id, "", "root")), now - 200, TestKeys.otherSecret)
        // Two direct answers by the other key follow the root, then a nested answer marking the
        // root and the first answer as its reply target; each is later than the root.
        listOf(root, first, TestKeys.event(1, "Second answer", arrayOf(arrayOf("e", root.id, "", "root")), now - 190, TestKeys.otherSecret),
            TestKeys.event(1, "Nested answer", arrayOf(arrayOf("e", root.id, "", "root"), arrayOf("e", first.id, "", "reply")), now - 100)
        ).forEach(relay::publish)
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.click("Where it all began")
        ui.waitFor("Second answer", 20_000)
        ui.click("Reconstruct thread")
        ui.waitFor("Found", 30_000)
        // Exactly one text node may hold the root's content after reconstruction.
        assertEquals(ui.texts().toString(), 1, ui.texts().count { "Where it all began" in it })
        assertTrue(ui.texts().toString(), ui.shows("First answer") && ui.shows("Second answer"))
    }
}
