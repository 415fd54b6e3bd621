package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.ui.management.hexToNpubOrNull

/** J15: searching the relay from its dashboard, by text (NIP-50) and by npub, and the empty query's hint. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SearchFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun textAndNpubSearchesShowTheirNotes() {
        relay.publish(TestKeys.event(1, "Spam filters for relay operators", createdAt = 1_600_000_000))
        relay.publish(TestKeys.event(1, "Nothing to see here", createdAt = 1_600_000_100))
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Tap to find notes", 20_000)
        ui.click("Tap to find notes")
        ui.waitFor("Search notes, topics and publications")

        ui.type("Search ${relay.wsUrl}", "spam filters")
        ui.click("Search")
        ui.waitFor("Spam filters for relay operators")
        check(!ui.shows("Nothing to see here"))

        ui.click("Clear")
        val npub = TestKeys.pubKey.hexToNpubOrNull()!!
        ui.type("Search ${relay.wsUrl}", npub)
        ui.click("Search")
        ui.waitFor("Nothing to see here")
    }
}
