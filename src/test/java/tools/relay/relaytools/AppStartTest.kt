package tools.relay.relaytools

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.installSignerStandIn

/** J8 from the program's start: MainActivity opens the chosen relay's dashboard with its NIP-11 card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AppStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    /** A returning user: onboarding done, the local relay chosen, its profile relays on this machine. */
    private fun startApp(): ComposeHarness {
        installSignerStandIn(context)
        RelaySettingsService(context).apply {
            setOnboardingCompleted(true)
            setProfileRelays(listOf(relay.wsUrl))
        }
        RelayFavoritesManager(context).apply { addFavorite(relay.wsUrl); setCurrentRelay(relay.wsUrl) }
        return ComposeHarness.launch(MainActivity::class.java)
    }

    @Test
    fun dashboardShowsTheRelaysInformation() {
        val ui = startApp()
        ui.waitFor("A relay on this machine", 20_000)
        assertTrue(ui.texts().toString(), ui.shows("Local relay"))
    }
}
