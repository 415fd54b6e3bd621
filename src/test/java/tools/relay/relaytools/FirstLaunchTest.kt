/*
 * Walks a first launch through the onboarding pages by their button texts, with SignerStandIn
 * installed and the LocalRelay set as the only profile relay. Adding the relay's URL and finishing
 * onboarding must make it the current relay in RelayFavoritesManager, show its dashboard and mark
 * onboarding completed in RelaySettingsService.
 */
package tools.relay.relaytools

import org.junit.After
import org.junit.Assert.assertEquals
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

/** J2 from the program's start: a first launch shows the onboarding, and finishing it opens the chosen relay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FirstLaunchTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun onboardingOpensTheChosenRelaysDashboard() {
        installSignerStandIn(context)
        // Written before MainActivity starts, because the app reads the profile relays from
        // relay_settings.
        RelaySettingsService(context).setProfileRelays(listOf(relay.wsUrl))
        val ui = ComposeHarness.launch(MainActivity::class.java)
        ui.waitFor("Next")
        ui.click("Next")
        ui.click("Next")
        // Types the relay's URL into the field found by the text relay.example.com.
        ui.type("relay.example.com", relay.wsUrl)
        ui.click("Add")
        ui.waitFor("Set up")
        ui.click("Done")
        ui.click("Next")
        // The longer wait covers the work between the last Next and the Get started button
        // appearing.
        ui.waitFor("Get started", 15_000)
        ui.click("Get started")
        ui.waitFor("A relay on this machine", 20_000)
        assertEquals(relay.wsUrl, RelayFavoritesManager(context).getCurrentRelay())
        assertTrue(RelaySettingsService(context).isOnboardingCompleted())
    }
}
