package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J19 from a note's thread: the reply is signed by the user, marks the note as its root and reaches the relay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ReplyFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun replyIsSignedAndPublished() {
        val note = TestKeys.event(1, "Who runs this relay?")
        relay.publish(note)
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.waitFor("Who runs this relay?", 20_000)
        ui.click("Who runs this relay?")
        ui.waitFor("Replies")
        ui.click("Reply")
        ui.waitFor("Your reply")
        ui.type("Your reply", "I do")
        ui.click("Send")
        val end = System.currentTimeMillis() + 15_000
        fun sent() = relay.received.firstOrNull { it.startsWith("[\"EVENT\"") && "I do" in it }
        while (sent() == null && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
        val event = sent()
        assertTrue("no reply sent; relay got ${relay.received.filter { it.startsWith("[\"EVENT\"") }}", event != null)
        assertTrue(event!!, event.contains("[\"e\",\"${note.id}\"") && event.contains("\"root\""))
    }
}
