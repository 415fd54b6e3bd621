/*
 * End-to-end dashboard tests that start MainActivity on one of two local relays and check what the
 * dashboard shows. The second relay has its own NIP-11 name and description, so the UI shows which
 * relay is current. Each test publishes seed events, installs the signer or logs in, launches with
 * launchAppOn, then waits for texts and reads the relay or the stored favorites.
 */
package tools.relay.relaytools.ui

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** A local relay, a second one, and the app started on the first, as each dashboard test below needs. */
abstract class DashboardStart {
    protected val relay = LocalRelay().start()
    /**
     * The second relay serves this NIP-11 document, so its description tells it apart on screen.
     */
    protected val other = LocalRelay(
        Json.parseToJsonElement("""{"name":"Other relay","description":"The second relay here","supported_nips":[1,11]}""").jsonObject
    ).start()
    protected val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        relay.close()
        other.close()
    }

}

/** J5 from the program's start: switching relays shows and subscribes to the relay chosen, each time. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class RelaySwitchFromStartTest : DashboardStart() {
    /**
     * Types the address into the field labelled relay.example.com and opens it.
     */
    private fun switchTo(ui: ComposeHarness, url: String) {
        ui.click("Switch relay")
        ui.waitFor("Choose a relay")
        ui.type("relay.example.com", url)
        ui.click("Open")
    }

    @Test
    fun switchingRelaysShowsEachRelaysOwnContent() {
        relay.publish(TestKeys.event(1, "Only on the first relay"))
        other.publish(TestKeys.event(1, "Only on the second relay"))
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        // This text shows while the first relay is current and must be gone after a switch.
        ui.waitFor("A relay on this machine", 20_000)

        switchTo(ui, other.wsUrl)
        ui.waitFor("The second relay here", 20_000)
        ui.waitFor("Notes Stream", 20_000)
        // Nothing from the first relay's info may remain after switching.
        assertFalse(ui.texts().toString(), ui.shows("A relay on this machine"))
        ui.click("Notes Stream")
        ui.waitFor("Only on the second relay", 20_000)
        // The stream must come from the second relay only.
        assertFalse(ui.shows("Only on the first relay"))

        // Goes back from the stream to the dashboard, where Switch relay is.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.settle()
        switchTo(ui, relay.wsUrl)
        ui.waitFor("A relay on this machine", 20_000)
        // The switch is also saved as the current relay in favorites.
        assertEquals(relay.wsUrl, RelayFavoritesManager(context).getCurrentRelay())
    }
}

/** J8 from the program's start: the first load shows a tile for every kind of content the relay sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FirstLoadFromStartTest : DashboardStart() {
    @Test
    fun firstLoadShowsATileForEachKindOfContent() {
        relay.publish(TestKeys.event(1, "A note"))
        relay.publish(TestKeys.event(11, "A topic", arrayOf(arrayOf("title", "A topic"))))
        // A kind-30023 article with a d tag and a title, for the Publications tile.
        relay.publish(TestKeys.event(30023, "# An article", arrayOf(arrayOf("d", "article"), arrayOf("title", "An article"))))
        // A kind-20 picture with an imeta tag, for the Media Stream tile.
        relay.publish(TestKeys.event(20, "A picture", arrayOf(arrayOf("imeta", "url http://127.0.0.1/p.png", "m image/png"))))
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        // Each tile has its own 20-second wait.
        for (tile in listOf("Notes Stream", "Topics Stream", "Publications", "Media Stream")) ui.waitFor(tile, 20_000)
    }
}

/** J11 from the program's start: the user's mentions make a notifications tile with its count, which opens them; then only newer ones count. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class NotificationsFromStartTest : DashboardStart() {
    @Test
    fun notificationsTileShowsTheUsersMentionsAndOpensThem() {
        loggedInSigner(context)
        val mention = arrayOf(arrayOf("p", SignerStandIn.pubKey))
        // Two mentions of the user, 60 and 59 seconds old, both published before launch.
        repeat(2) { relay.publish(TestKeys.event(1, "Hello signer user $it", mention, createdAt = System.currentTimeMillis() / 1000 - 60 + it)) }
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notifications (2 new)", 20_000)
        ui.click("Notifications (2 new)")
        ui.waitFor("Hello signer user 1")
        // Leaving the opened notifications marks them seen, so only mentions after this point are
        // counted.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        relay.publish(TestKeys.event(1, "One more mention", mention))
        // Only the mention published after the notifications were opened may be counted.
        ui.waitUntil("the new mention is not counted alone") { ui.shows("Notifications (1 new)") }
    }
}

/** J9 and J18 from the program's start: the notes stream groups notes by author and writes a plain note. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class NotesStreamFromStartTest : DashboardStart() {
    @Test
    fun byAuthorGroupsTheNotesAndAPlainNoteIsWrittenFromTheStream() {
        // The first note is 60 s older, so "Second note" is the newest one the stream shows.
        relay.publish(TestKeys.event(1, "First note", createdAt = System.currentTimeMillis() / 1000 - 60))
        relay.publish(TestKeys.event(1, "Second note"))
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.waitFor("Second note", 20_000)
        ui.click("By author")
        // Both notes share TestKeys as their author, so the author group counts 2.
        ui.waitFor("2 notes")

        ui.click("New Post")
        ui.type("Write your note", "A plain note from the stream")
        ui.click("Post")
        // The failure message lists what the relay received, to show why no matching note arrived.
        ui.waitUntil("no note sent; relay got ${relay.received}") {
            relay.events.any { it.kind == 1 && it.content == "A plain note from the stream" && it.pubKey == SignerStandIn.pubKey }
        }
    }
}
