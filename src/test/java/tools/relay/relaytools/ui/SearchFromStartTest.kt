/*
 * Runs the dashboard search from app launch against local relays. One relay holds two old notes,
 * used for a NIP-50 text query and a query by npub. Another advertises a Brainstorm search in its
 * relay information, so the request must carry an observer. A third has an admin hook installed so
 * that results can be banned, and the last holds 160 notes for paging. Each test publishes before
 * launching, types into the field labelled with the relay's URL, and waits for text to appear,
 * since results arrive asynchronously.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import standin.relay.RelayAdmin
import standin.signer.SignerStandIn
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner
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
        // Fixed, old timestamps, with the matching note the older of the two.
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
        // Only the note whose text matches the query may be listed.
        check(!ui.shows("Nothing to see here"))

        ui.click("Clear")
        // The default test key's hex pubkey encoded as an npub; !! makes a failed encoding fail
        // the test at once.
        val npub = TestKeys.pubKey.hexToNpubOrNull()!!
        // That key wrote both notes, so the npub query must also bring back the note the text
        // query left out.
        ui.type("Search ${relay.wsUrl}", npub)
        ui.click("Search")
        ui.waitFor("Nothing to see here")
    }
}

/** J15 on a Brainstorm relay: the observer "me" ranks the NIP-50 query, and a malformed npub finds nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SearchObserverFromStartTest {
    /**
     * The relay information lists NIP-50 and sets isBrainstormSearch, which is what makes the
     * search screen offer an observer field.
     */
    private val relay = LocalRelay(
        Json.parseToJsonElement("""{"name":"Ranked relay","supported_nips":[1,11,50],"isBrainstormSearch":true}""").jsonObject
    ).start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun observerIsSentAndABadNpubIsAnsweredLocally() {
        relay.publish(TestKeys.event(1, "Ranked relays are nice"))
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Tap to find notes", 20_000)
        ui.click("Tap to find notes")
        ui.waitFor("Observer (npub or hex)")
        // Picks the signed-in user as the observer.
        ui.click("me")
        ui.type("Search ${relay.wsUrl}", "ranked")
        ui.click("Search")
        // relay.received holds the raw messages the relay got; one of them must contain a search
        // filter carrying observer:<signer's hex pubkey>.
        ui.waitUntil("no ranked query at the relay") { relay.received.any { "\"search\"" in it && "observer:${SignerStandIn.pubKey}" in it } }
        ui.waitFor("Ranked relays are nice", 15_000)

        ui.click("Clear")
        ui.type("Search ${relay.wsUrl}", "npub1notvalid")
        ui.click("Search")
        ui.waitFor("0 notes", 15_000)
    }
}

/** J28 from a search: an admin deletes the results from the relay with a reason (NIP-86 banevent), and the sweep tells what the relay still holds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SearchDeleteFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun resultsAreBannedWithTheReason() {
        // Only the signer's pubkey may call the relay's management methods.
        val admin = RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
        val spam = listOf(TestKeys.event(1, "Spam wave one"), TestKeys.event(1, "Spam wave two"))
        spam.forEach(relay::publish)
        val signer = loggedInSigner(context)
        RelaySettingsService(context).setAdministrativeMode(relay.wsUrl, true)
        // The capability check runs to completion before launch, with administrative mode already
        // on, so the search screen can offer deletion.
        runBlocking { RelayInfoService(context, signer, null).checkManagementCapability(relay.wsUrl, signer, null) }
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Tap to find notes", 20_000)
        ui.click("Tap to find notes")
        ui.type("Search ${relay.wsUrl}", "spam wave")
        ui.click("Search")
        ui.waitFor("Spam wave two", 15_000)
        // Published after the results appeared, so it is not among the deleted notes but is found
        // by the sweep that follows: 2 removed, 1 more found.
        relay.publish(TestKeys.event(1, "Spam wave three"))
        ui.click("Delete results")
        ui.type("Reason (optional)", "spam wave")
        ui.click("Delete")
        // bannedEvents maps each event id to the reason the relay received; both original results
        // must carry "spam wave".
        ui.waitUntil("not banned at the relay: ${admin.bannedEvents}") { spam.all { admin.bannedEvents[it.id] == "spam wave" } }
        ui.waitFor("2 removed, 1 more found.", 15_000)
        ui.click("Dismiss")
    }
}

/** J15 from the start: a full page of relay results (150) offers "Load more", which pages on to the older ones. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SearchLoadMoreFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun loadMorePagesOn() {
        // Old enough to stay out of the feed's first load, so every hit comes from the relay search.
        repeat(160) { relay.publish(TestKeys.event(1, "Archive entry $it", createdAt = 1_600_000_000L + it)) }
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Tap to find notes", 20_000)
        ui.click("Tap to find notes")
        ui.type("Search ${relay.wsUrl}", "archive entry")
        ui.click("Search")
        // 160 matches overfill a page of 150, so the count stops at 150 and Load more is offered.
        ui.waitFor("150 notes", 20_000)
        // Load more sits after the list, so the list is scrolled to its end first.
        ui.scrollToEnd()
        ui.click("Load more")
        // The first page held entries 10 to 159; the oldest comes with the next one.
        ui.waitUntil("the next page did not come") { ui.scrollToEnd(); ui.shows("Archive entry 0") }
    }
}
