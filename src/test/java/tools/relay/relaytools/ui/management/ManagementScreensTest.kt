/*
 * Renders the relay management screens against a local relay that answers NIP-86 calls.
 * ManagementScreens starts the relay, and checkedSettings runs the app's capability check and
 * returns the settings it stored. Each test installs a RelayAdmin before calling it, because the
 * check must report SUPPORTED, then renders one section with a view model holding the logged-in
 * signer. The tests check which hub sections show, that bans and setting changes reach the relay,
 * and the message shown when there is no signer.
 */
package tools.relay.relaytools.ui.management

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.relay.LocalRelay
import standin.relay.RelayAdmin
import standin.signer.SignerStandIn
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.loggedInSigner
import tools.relay.relaytools.ui.ManagementCapability
import tools.relay.relaytools.ui.ManagementSection
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.RelaySettings

/** A local relay and the management screens on it. */
abstract class ManagementScreens {
    protected val relay = LocalRelay().start()
    protected val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    /** The settings the app keeps after asking the relay which methods it offers. */
    protected fun checkedSettings(): RelaySettings = runBlocking {
        val info = RelayInfoService(context, null, null)
        assertEquals(ManagementCapability.SUPPORTED, info.checkManagementCapability(relay.wsUrl, loggedInSigner(context), null))
        info.getRelaySettings(relay.wsUrl)
    }

    protected fun screens(model: RelayProfileViewModel, section: ManagementSection, settings: RelaySettings) = ComposeHarness {
        // Only the relay URL, the section, the view model and the settings vary between tests.
        RelayManagementScreens(relay.wsUrl, section, model, settings, 0, {}, "", {}, {}, {}, {})
    }
}

/** J27 and J28 through the management console. */
@RunWith(RobolectricTestRunner::class)
class ManagementScreensTest : ManagementScreens() {

    @Test
    fun hubShowsOnlyTheSectionsTheRelayOffers() {
        // With only these four methods offered, the hub shows the user and moderation sections and
        // hides Spider, Web of Trust and Status & Health.
        RelayAdmin(relay, setOf(SignerStandIn.pubKey), offered = setOf("listassignments", "banpubkey", "listbannedevents", "banevent")).install()
        val ui = screens(RelayProfileViewModel(context, loggedInSigner(context)), ManagementSection.Hub, checkedSettings())
        assertTrue(ui.shows("Users & Tiers") && ui.shows("Event Moderation"))
        assertFalse(ui.shows("Spider") || ui.shows("Web of Trust") || ui.shows("Status & Health"))
    }

    @Test
    fun banningAPubkeyFromTheUsersScreenReachesTheRelay() {
        val admin = RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
        val ui = screens(RelayProfileViewModel(context, loggedInSigner(context)), ManagementSection.Users, checkedSettings())
        ui.click("Add person")
        ui.type("npub or hex pubkey", TestKeys.pubKey)
        // The banned status is picked before adding, so the add sends a ban.
        ui.click("banned")
        ui.click("Add")
        ui.waitUntil("the ban did not reach the relay") { TestKeys.pubKey in admin.bannedPubkeys }
        // The person's row shows banned once the relay has recorded the ban.
        ui.waitFor("banned")
    }

    @Test
    fun withoutASignerTheConsoleSaysSo() {
        // These settings are built by hand with no check run; a view model without a signer makes
        // the hub say that one is required.
        val settings = RelaySettings(false, false, false, false, true, null, emptyList())
        val ui = screens(RelayProfileViewModel(context, null), ManagementSection.Hub, settings)
        assertTrue(ui.shows("requires an Amber signer"))
    }
}

/** J27: bans made outside the app are listed with the people of the Users screen. */
@RunWith(RobolectricTestRunner::class)
class ManagementBanListTest : ManagementScreens() {
    @Test
    fun banMadeElsewhereIsListed() {
        val admin = RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
        // Written straight into the relay's ban list, with a reason, before the screen opens.
        admin.bannedPubkeys[TestKeys.pubKey] = "spam from elsewhere"
        val ui = screens(RelayProfileViewModel(context, loggedInSigner(context)), ManagementSection.Users, checkedSettings())
        ui.waitFor("spam from elsewhere")
    }
}

/** J27: the relay settings screen sends each changed field, one after another. */
@RunWith(RobolectricTestRunner::class)
class ManagementRelaySettingsTest : ManagementScreens() {
    @Test
    fun relaySettingsSaveEveryChangedField() {
        RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
        val ui = screens(RelayProfileViewModel(context, loggedInSigner(context)), ManagementSection.RelaySettings, checkedSettings())
        ui.waitFor("Icon URL")
        ui.type("Name", "Renamed relay")
        ui.type("Description", "A new description")
        ui.type("Icon URL", "https://example.com/icon.png")
        // Three changed fields make three signed requests, sent one after another.
        ui.click("Save (3 signatures)")
        // relay.info is the relay's information document, and all three new values must appear in
        // it.
        ui.waitUntil("the relay got ${relay.info}") {
            relay.info.toString().let { "Renamed relay" in it && "A new description" in it && "https://example.com/icon.png" in it }
        }
    }
}
