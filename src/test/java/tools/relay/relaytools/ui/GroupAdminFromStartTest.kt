/*
 * Drives the whole app, launched on a LocalRelay with GroupHost installed, from the Chats tab
 * through creating a group and then an invite code for it. The test checks what the relay received
 * and what GroupHost recorded, so the UI only has to send the right requests. Group creation must
 * finish before Info is opened, because the invite check looks for the new group's id.
 */
package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.GroupHost
import standin.relay.LocalRelay
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J25 from the start: a user creates a group (9007), opens it as its admin and creates an invite code (9009). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class GroupAdminFromStartTest {
    private val relay = LocalRelay().start()
    private val host = GroupHost(relay).install()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    /**
     * Polls until condition holds or 15 seconds pass. Each round idles the harness for 50 ms and
     * sleeps 20 ms so UI coroutines and relay replies can progress. It returns silently on
     * timeout, leaving the next assertion to report the failure.
     */
    private fun ComposeHarnessWait(ui: tools.relay.relaytools.testing.ComposeHarness, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
    }

    @Test
    fun createdGroupGetsAnInvite() {
        host.createGroup("lobby", "Lobby")
        val user = AmberSignerManager.normalizePubkeyToHex(loggedInSigner(context).getCurrentPubKey())!!
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Chats", 20_000)
        ui.click("Chats")
        ui.waitFor("New group")
        ui.click("New group")
        ui.type("Name", "Moderators")
        ui.click("Create")
        ComposeHarnessWait(ui) { host.groups.values.any { it.name == "Moderators" } }
        val group = host.groups.values.firstOrNull { it.name == "Moderators" }
        // The logged-in user must be among the new group's admins, which shows the 9007 came from
        // them. On failure the message lists every received frame that mentions 9007.
        assertTrue("no group created; relay got ${relay.received.filter { "9007" in it }}", group != null && user in group.admins)

        ui.waitFor("Info", 20_000)
        ui.click("Info")
        ui.waitFor("Create invite code")
        ui.click("Create invite code")
        ComposeHarnessWait(ui) { relay.received.any { "\"kind\":9009" in it } }
        // The 9009 frame must carry the created group's id. group cannot be null here, because the
        // assertion above would already have failed.
        assertTrue(relay.received.any { "\"kind\":9009" in it && group!!.id in it })
        ui.waitFor("Invite code", 15_000)
    }
}
