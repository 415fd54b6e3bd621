/*
 * Launches the full app, opens My Lists from Settings and builds a kind 30000 list of one person.
 * A malformed key is refused first, and the same form is then resubmitted with a valid npub. The
 * test then publishes a deletion signed by TestKeys' key, which must leave the list in place, and
 * deletes the list through the UI, which must send the author's own kind 5. The form's Petname and
 * title fields keep their values between the two Add clicks, so only the key field is retyped.
 */
package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import com.bririria.quartz.nip19Bech32.entities.NPub
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J17 from the settings: a bad key is refused, a new NIP-51 list is published with the npub's user as hex, another's deletion leaves it, and the user's own deletes it (kind 5). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class MyListsFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun newListIsPublishedWithTheUser() {
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Local relay", 20_000)
        ui.click("Settings")
        ui.waitFor("My Lists")
        ui.click("My Lists")
        ui.waitFor("No lists on this relay yet.", 15_000)
        ui.type("npub or hex key", "npub1notavalidkey")
        ui.type("Petname", "tester")
        ui.type("New list title", "Operators")
        ui.click("Add")
        // The bad npub must be rejected with this message before anything is published.
        ui.waitFor("Invalid pubkey")
        ui.type("npub or hex key", NPub.create(TestKeys.pubKey))
        ui.click("Add")
        val end = System.currentTimeMillis() + 15_000
        // A local function, so each call rescans relay.received. The list is the first EVENT frame
        // naming both the title and the test key in hex, which shows the npub was converted.
        fun published() = relay.received.firstOrNull { it.startsWith("[\"EVENT\"") && "Operators" in it && TestKeys.pubKey in it }
        while (published() == null && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
        assertTrue("no list published; relay got ${relay.received.filter { it.startsWith("[\"EVENT\"") }}", published() != null)
        assertTrue(published()!!.contains("\"kind\":30000"))
        ui.waitFor("tester", 15_000)
        val list = relay.events.first { it.kind == 30000 }
        // The list's address is kind:pubkey:d-tag, taken from the published event's own d tag.
        val address = "30000:${list.pubKey}:" + list.tags.first { it[0] == "d" }[1]
        relay.publish(TestKeys.event(5, "", arrayOf(arrayOf("e", list.id), arrayOf("a", address))))
        // The deletion names the list by id and by address but is signed by TestKeys' key, not the
        // list's author, so the relay still holds the list.
        assertTrue(relay.events.contains(list))

        ui.click("Delete")
        // Delete is clicked twice in a row; the second click lands on a Delete shown after the
        // first.
        ui.click("Delete")
        // Only a kind 5 signed by the list's own author satisfies this wait.
        ui.waitUntil("no deletion at the relay") { relay.events.any { it.kind == 5 && it.pubKey == list.pubKey } }
        ui.waitFor("No lists on this relay yet.", 15_000)
    }
}
