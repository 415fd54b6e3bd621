/*
 * Launches the full app, opens the relay picker, adds the LocalRelay's URL to the user's NIP-65
 * list and saves. The test then polls the relay's received frames for the kind 10002 event. It
 * checks that the event was signed by the logged-in user and lists the relay.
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
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J6 from the relay picker: the user's NIP-65 list is edited, signed as kind 10002 and sent to its write relays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class RelayListEditFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun editedListIsSignedAndBroadcast() {
        // The signer's key is normalized to hex so it can be matched against the event's pubkey
        // field.
        val user = AmberSignerManager.normalizePubkeyToHex(loggedInSigner(context).getCurrentPubKey())!!
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Local relay", 20_000)
        ui.click("Switch relay")
        ui.waitFor("My relay list (NIP-65)")
        ui.type("Add to my relay list", relay.wsUrl)
        ui.click("Add relay")
        ui.click("Save and publish")
        val end = System.currentTimeMillis() + 15_000
        fun sent() = relay.received.firstOrNull { it.startsWith("[\"EVENT\"") && "\"kind\":10002" in it }
        // Polls for up to 15 seconds, idling the harness, until the relay has received a kind
        // 10002 EVENT frame.
        while (sent() == null && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
        val event = sent()
        assertTrue("no relay list sent; relay got ${relay.received.filter { it.startsWith("[\"EVENT\"") }}", event != null)
        // The r tag must hold the URL and close right after it, so it carries no read or write
        // marker; in NIP-65 that means the relay is used for both.
        assertTrue(event!!, "\"pubkey\":\"$user\"" in event && "[\"r\",\"${relay.wsUrl}\"]" in event)
    }
}
