/*
 * Tests the user profile dialog two ways: composed on its own with a NIP-51 service, and reached
 * from the notes stream after launch. In both, the signed-in user already has a kind 30000 list
 * with d-tag operators at the relay, and the test waits for that list to be fetched and offered.
 * The direct test also checks the zap callback and that adding the profile updates that same list
 * at the relay. The launch test then uses View notes to search for a single author's notes.
 */
package tools.relay.relaytools.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J16: the profile dialog shows the user and puts them on one of the signed-in user's existing lists. */
@RunWith(RobolectricTestRunner::class)
class UserProfileDialogTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun profileIsShownAndAddedToANewList() {
        val signer = loggedInSigner(context)
        // Launching throws, so signing must go through the logged-in signer and never through an
        // activity.
        val noLauncher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) = error("no activity in this test")
            override fun unregister() {}
            override val contract: ActivityResultContract<Intent, *> get() = error("unused")
        }
        // Published before the service exists, so the dialog has to fetch the list from the relay.
        relay.publish(SignerStandIn.sign("""{"created_at":1700000000,"kind":30000,"tags":[["d","operators"],["title","Operators"]],"content":""}"""))
        val lists = Nip51ListsService(context, signer, AmberSigningHelper(signer, noLauncher), null)
        var zapped = false
        val ui = ComposeHarness {
            UserProfileDialog(
                profile = UserProfile(TestKeys.pubKey, name = "alice", about = "relay runner", lud16 = "alice@example.com"),
                onDismiss = {}, onZap = { zapped = true },
                nip51ListsService = lists, relayUrl = relay.wsUrl, currentUserPubkey = SignerStandIn.pubKey,
            )
        }
        assertTrue(ui.shows("alice") && ui.shows("relay runner") && ui.shows("alice@example.com"))
        ui.click("Zap")
        // The zap button only calls the onZap callback here; no payment runs.
        assertTrue(zapped)
        // The user's list on the relay arrives after the dialog opened, and can be picked at once.
        ui.click("Add to List")
        // Add stays disabled until the fetched list can be picked.
        ui.waitUntil("the existing list is not offered") { ui.enabled("Add") }
        ui.click("Add")
        // Done once a kind 30000 event at the relay tags the profile's pubkey.
        ui.waitUntil("the list was not updated") { relay.events.any { it.kind == 30000 && it.tags.any { t -> t[0] == "p" && t[1] == TestKeys.pubKey } } }
        val list = relay.events.single { it.kind == 30000 }
        // The single list at the relay must still be the signer's operators list.
        assertTrue(list.pubKey == SignerStandIn.pubKey && list.tags.any { it[0] == "d" && it[1] == "operators" })
    }
}

/** J16 from the start: the notes stream's profile dialog offers the user's lists (never "no lists" while they load), and "View notes" opens a search for the author's notes alone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ViewNotesFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun viewNotesSearchesTheAuthor() {
        // A kind 0 event names the default key Writer, and that name is clicked in the stream to
        // open its dialog.
        relay.publish(TestKeys.event(0, "{\"name\":\"Writer\"}"))
        relay.publish(TestKeys.event(1, "Own words here"))
        relay.publish(TestKeys.event(1, "Someone else's words", key = TestKeys.otherSecret))
        relay.publish(SignerStandIn.sign("""{"created_at":1700000000,"kind":30000,"tags":[["d","operators"],["title","Operators"]],"content":""}"""))
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.waitFor("Writer", 20_000)
        ui.click("Writer")
        ui.waitFor("Add to List", 15_000)
        ui.click("Add to List")
        ui.click("Add to Existing")
        ui.waitUntil("the user's list is not offered") {
            // Checked on every poll, so the empty-lists message fails the test if it shows at any
            // point before Operators does.
            assertFalse("the lists were reported missing while loading", ui.shows("You don't have any lists yet"))
            ui.shows("Operators")
        }
        ui.click("Cancel")
        ui.waitFor("View notes", 15_000)
        ui.click("View notes")
        ui.waitFor("Own words here", 15_000)
        // The other key's note must stay out, which shows the search is limited to this author.
        assertTrue(ui.texts().toString(), !ui.shows("Someone else's words"))
    }
}
