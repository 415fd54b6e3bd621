/*
 * Opens settings from the top bar's gear and checks that toggles are stored for one relay only,
 * and that a Nostr Wallet Connect string is validated, saved and tested. The wallet is served over
 * the local relay with 21,000 msats, which the test expects to read as 21 sats.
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
import standin.wallet.NwcWalletStandIn
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn

/** J26 and J22 from the top bar's gear: a relay's toggles are kept for that relay, and a wallet string is saved and tested. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SettingsFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun togglesPersistPerRelayAndWalletIsSavedAndTested() {
        installSignerStandIn(context)
        NwcWalletStandIn(relay.wsUrl, balanceMsats = 21_000).start().use { wallet ->
            val ui = launchAppOn(context, relay.wsUrl)
            ui.waitFor("Local relay", 20_000)
            ui.click("Settings")
            ui.waitFor("Autoplay videos")
            ui.click("Autoplay videos")
            ui.click("Administrative mode")
            val settings = RelaySettingsService(context)
            assertTrue(settings.getRelaySettings(relay.wsUrl).autoplayVideos)
            assertTrue(settings.getRelaySettings(relay.wsUrl).administrativeMode)
            // A relay with no stored settings still reads administrative mode as off.
            assertTrue(!settings.getRelaySettings("wss://other.example").administrativeMode)

            ui.type("Connection string", "nostr+walletconnect://nonsense")
            ui.click("Connect")
            // A string with the right scheme but nothing usable in it is refused with a message
            // before the real one is entered.
            ui.waitFor("Not a valid nostr+walletconnect:// string")
            ui.type("Connection string", wallet.connectionUri())
            ui.click("Connect")
            ui.waitFor("Wallet connected")
            // A new NwcService reads the saved connection, and its wallet pubkey must match the
            // running wallet's.
            assertEquals(wallet.walletPubkey, NwcService(context).connection?.walletPubkey)
            ui.click("Test connection")
            ui.waitFor("balance 21 sats", 15_000)
        }
    }
}
