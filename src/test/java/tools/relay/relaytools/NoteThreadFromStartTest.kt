/*
 * Publishes a note and a reply that points to it with a root-marked e tag, then launches the app
 * on the relay and opens Notes Stream. Tapping the note must open its thread, with the Replies
 * heading and the reply fetched from the same relay.
 */
package tools.relay.relaytools

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn

/** J10 from the program's start: a note of the relay's stream opens with its thread. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class NoteThreadFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    private fun startApp(): ComposeHarness {
        installSignerStandIn(context)
        return launchAppOn(context, relay.wsUrl)
    }

    @Test
    fun aNoteFromTheRelayOpensWithItsReply() {
        val note = TestKeys.event(1, "Hello from the local relay")
        relay.publish(note)
        // The e tag holds the note's id, an empty relay hint and then the root marker.
        relay.publish(TestKeys.event(1, "A reply to it", arrayOf(arrayOf("e", note.id, "", "root"))))
        val ui = startApp()
        // Both events are stored before launch, so they come back as stored events for the
        // stream's request.
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.waitFor("Hello from the local relay", 20_000)
        ui.click("Hello from the local relay")
        ui.waitFor("Replies", 10_000)
        ui.waitFor("A reply to it", 20_000)
    }
}
