/*
 * Launches the app with launchAppOn on a LocalRelay on this machine, with SignerStandIn installed
 * first, and waits for the dashboard to show the relay's NIP-11 information. The relay starts when
 * the test instance is built and is closed after each test.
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
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn

/** J8 from the program's start: MainActivity opens the chosen relay's dashboard with its NIP-11 card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AppStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    private fun startApp(): ComposeHarness {
        installSignerStandIn(context)
        return launchAppOn(context, relay.wsUrl)
    }

    @Test
    fun dashboardShowsTheRelaysInformation() {
        val ui = startApp()
        // The 20-second wait covers connecting and fetching the relay's NIP-11 document.
        ui.waitFor("A relay on this machine", 20_000)
        // On failure, the message lists every text on screen.
        assertTrue(ui.texts().toString(), ui.shows("Local relay"))
    }
}
