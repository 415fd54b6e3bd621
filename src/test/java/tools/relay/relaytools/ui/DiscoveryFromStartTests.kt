/*
 * End-to-end tests of relay discovery through NIP-66 monitor reports stored on the current relay.
 * Each report is a kind-30166 event whose d tag is a relay's address and whose t tag is its role.
 * The reported relays serve NIP-11 names, so the UI can show them by name. The decoy is tagged
 * Archive and must never appear in the cache or directory lists.
 */
package tools.relay.relaytools.ui

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn

/**
 * A current relay holding a monitor's NIP-66 reports (kind 30166) about two relays that serve NIP-11,
 * one for each role, and a decoy report of another topic; the hard-coded monitor hosts can't be reached.
 */
abstract class DiscoveryStart {
    /**
     * A started relay whose NIP-11 document gives only a name and supported NIPs.
     */
    private fun named(name: String) = LocalRelay(Json.parseToJsonElement("""{"name":"$name","supported_nips":[1,11]}""").jsonObject).start()
    protected val relay = LocalRelay().start()
    protected val cache = named("Cache relay here")
    protected val directory = named("Directory relay here")
    protected val decoy = named("Decoy relay")
    protected val context = RuntimeEnvironment.getApplication()

    init {
        // Publishes a report about another relay to the current relay, written by TestKeys.
        fun report(reported: LocalRelay, topic: String) =
            relay.publish(TestKeys.event(30166, "", arrayOf(arrayOf("d", reported.wsUrl), arrayOf("t", topic))))
        report(cache, "Cache")
        report(directory, "Directory")
        report(decoy, "Archive")
    }

    /**
     * All four relays are closed after each test.
     */
    @After
    fun stop() = listOf(relay, cache, directory, decoy).forEach { it.close() }

    /**
     * Launches on the current relay and opens Global Settings, which both tests need first.
     */
    protected fun openSettings(): ComposeHarness {
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("A relay on this machine", 20_000)
        ui.click("Settings")
        ui.waitFor("Global Settings")
        return ui
    }
}

/** J4 and J26 from the start: settings discover cache and profile relays by NIP-66 with their NIP-11 names, and check typed addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class SettingsDiscoveryFromStartTest : DiscoveryStart() {
    @Test
    fun discoveredRelaysAreNamedAndTypedAddressesChecked() {
        val ui = openSettings()
        // first = true picks the first Discover button, whose results are expected to be the
        // Cache-tagged relay alone.
        ui.click("Discover via NIP-66", first = true)
        ui.waitFor("Cache relay here", 20_000)
        assertFalse(ui.shows("Decoy relay") || ui.shows("Directory relay here"))
        // The default, last Discover button is expected to list the Directory-tagged relay.
        ui.click("Discover via NIP-66")
        ui.waitFor("Directory relay here", 20_000)
        assertFalse(ui.shows("Decoy relay"))

        ui.type("Add Profile Relay", "bad relay")
        // A malformed address leaves the add button disabled.
        assertFalse(ui.enabled("Add Profile Relay"))
        ui.type("Add Cache Relay", "relay.example.org")
        ui.click("Add Cache Relay")
        ui.type("Add Blossom Server", "blossom-three.example")
        ui.click("Add Blossom Server")
        val settings = RelaySettingsService(context)
        assertEquals(listOf("wss://relay.example.org"), settings.getCacheRelays())
        assertEquals(listOf("https://blossom-three.example"), settings.getBlossomServers())
    }
}

/** J4 from the start: the relay picker's directory lists the relays the monitors report for it, by their NIP-11 names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PickerDirectoryFromStartTest : DiscoveryStart() {
    @Test
    fun directoryListsReportedRelays() {
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("A relay on this machine", 20_000)
        ui.click("Switch relay")
        ui.click("Browse")
        ui.waitFor("Directory relay here", 20_000)
        // The picker's directory shows only Directory-tagged relays.
        assertFalse(ui.shows("Decoy relay") || ui.shows("Cache relay here"))
        ui.click("Directory relay here")
        // Picking a relay makes it the current relay saved in favorites.
        ui.waitUntil("the picked relay was not opened") { tools.relay.relaytools.data.RelayFavoritesManager(context).getCurrentRelay() == directory.wsUrl }
    }
}
