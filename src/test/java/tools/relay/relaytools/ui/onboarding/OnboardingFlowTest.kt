/*
 * Drives the onboarding Compose flow under Robolectric against a LocalRelay and checks what it
 * leaves behind in RelayFavoritesManager and RelaySettingsService. JUnit builds a new instance for
 * each test method, so every test gets its own started relay, favorites, settings and finished
 * flag, and the @After method closes that relay. Each test builds the flow with onboarding(),
 * moves through its screens by clicking buttons by their label text, and uses until to wait on
 * results that arrive asynchronously.
 */
package tools.relay.relaytools.ui.onboarding

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.loggedInSigner
import tools.relay.relaytools.ui.ManagementCapability

/** J2 and J3: first launch onboarding picks the relay the app opens. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    /**
     * The relay starts as the instance is built, before any test body runs; its wsUrl is the one
     * URL that every test types, publishes to or expects back.
     */
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()
    private val favorites = RelayFavoritesManager(context)
    /**
     * The settings start with the local relay's URL as their only profile relay.
     */
    private val settings = RelaySettingsService(context).apply { setProfileRelays(listOf(relay.wsUrl)) }
    /**
     * Set only by the onFinished callback given to OnboardingFlow, so it shows whether the flow
     * reached its end.
     */
    private var finished = false

    @After
    fun stop() = relay.close()

    /** The onboarding as the app's start wires it, with discovery limited to the local relay. */
    private fun onboarding(): ComposeHarness {
        val signer = loggedInSigner(context)
        // Only the relay-list lambda reaches a relay: it asks Nip51ListsService for the given
        // pubkey's list, passing 3000. The other lambdas return empty lists, false or
        // ManagementCapability.NOT_SUPPORTED.
        val deps = OnboardingDeps(
            signer, {}, {},
            { pubkey -> Nip51ListsService(context, signer, null, null).findUserRelayListExtended(pubkey, 3000) },
            { emptyList() }, { emptyList() },
            favorites, settings,
            { false }, { ManagementCapability.NOT_SUPPORTED },
        )
        return ComposeHarness { OnboardingFlow(deps, onFinished = { finished = true }) }
    }

    /**
     * Polls the condition for up to 15 seconds, calling idle(50) and sleeping 20 ms between
     * checks. It then asserts the condition once more, so a timeout fails the test rather than
     * hanging it.
     */
    private fun ComposeHarness.until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) { idle(50); Thread.sleep(20) }
        assertTrue(condition())
    }

    @Test
    fun addedRelayIsSavedAndOpenedWhenOnboardingFinishes() {
        val ui = onboarding()
        // Two Next clicks lead to the screen with the relay field; the type call finds that field
        // by the text relay.example.com.
        ui.click("Next")
        ui.click("Next")
        ui.type("relay.example.com", relay.wsUrl)
        ui.click("Add")
        // The add must have shown "Set up" before Done is clicked.
        ui.waitFor("Set up")
        ui.click("Done")
        ui.click("Next")
        // "Get started" can appear only after later work, so this polls with until instead of
        // clicking at once.
        ui.until { ui.shows("Get started") }
        ui.click("Get started")
        assertTrue(finished)
        // Finishing must both open the added relay and keep it among the favorites, and must mark
        // onboarding as completed.
        assertEquals(relay.wsUrl, favorites.getCurrentRelay())
        assertTrue(favorites.getFavorites().any { it.url == relay.wsUrl })
        assertTrue(settings.isOnboardingCompleted())
    }

    @Test
    fun signedInUsersPublishedRelayListGivesTheRelayToOpen() {
        // Publishes a kind 10002 event whose only r tag is the local relay, with created_at set to
        // the current time in seconds.
        relay.publish(SignerStandIn.sign(
            """{"created_at":${System.currentTimeMillis() / 1000},"kind":10002,"tags":[["r","${relay.wsUrl}"]],"content":""}"""
        ))
        val ui = onboarding()
        ui.click("Next")
        ui.click("Next")
        // Passes once the relay list is found and the relay is made current, without the test
        // finishing onboarding.
        ui.until { favorites.getCurrentRelay() == relay.wsUrl }
    }
}
