/*
 * Drives the relay picker in a Compose harness against a locally started relay. A relay saved as a
 * favorite is tapped, and it must reach the open callback and become the current relay. A new
 * relay set is then built in the dialog and published. The NIP-51 service signs with the logged-in
 * signer, and its launcher throws, so any attempt to hand signing to an activity fails the test.
 * The set is checked three ways: as a kind 30002 event at the relay, as a row on the screen, and
 * in the local set store.
 */
package tools.relay.relaytools.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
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
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.loggedInSigner

/** J5 and J6: the relay picker opens a saved relay and publishes the user's relay sets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class RelaySelectionScreenTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun savedRelayIsOpenedAndANewRelaySetIsPublished() {
        val favorites = RelayFavoritesManager(context).apply { addFavorite(relay.wsUrl) }
        val signer = loggedInSigner(context)
        // Calling launch throws IllegalStateException, so the signing helper must never fall back
        // to starting an activity here.
        val noLauncher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) = error("no activity in this test")
            override fun unregister() {}
            override val contract: ActivityResultContract<Intent, *> get() = error("unused")
        }
        val lists = Nip51ListsService(context, signer, AmberSigningHelper(signer, noLauncher), null)
        var opened: String? = null
        val ui = ComposeHarness {
            RelaySelectionScreen("", { opened = it }, {}, nip51ListsService = lists, userPubKey = SignerStandIn.pubKey)
        }
        ui.click(relay.wsUrl.removePrefix("ws://"))
        assertEquals(relay.wsUrl, opened)
        // The manager instance that saved the favorite also reads back the choice made through the
        // screen.
        assertEquals(relay.wsUrl, favorites.getCurrentRelay())

        ui.click("New set")
        ui.type("Identifier (d-tag)", "local")
        ui.type("Add relay URL", relay.wsUrl)
        ui.click("Add")
        ui.click("Publish")
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds, idling the harness and sleeping briefly between checks,
        // until a kind 30002 event arrives; the single() below then fails if none or several came.
        while (relay.events.none { it.kind == 30002 } && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
        val set = relay.events.single { it.kind == 30002 }
        assertTrue(set.tags.any { it[0] == "d" && it[1] == "local" })
        assertTrue(set.tags.any { it[0] == "relay" && it[1] == relay.wsUrl })
        ui.waitFor("Delete local")
        // Once the screen lists the set, the local store for the user's key must hold exactly one
        // set, with d-tag local.
        assertEquals(listOf("local"), tools.relay.relaytools.data.RelaySetsManager(context).getSets(SignerStandIn.pubKey).map { it.dTag })
    }
}
