/*
 * Two end-to-end tests, each on its own LocalRelay with GroupHost installed, which is closed after
 * the test so nothing is shared between them. The first test joins a group with a message and an
 * invite code, posts in it and leaves it. The second fills a group with a long history and pages
 * in its oldest message. Because requests go out asynchronously, progress is judged by polling
 * GroupHost's member lists and the relay's received frames, with the harness idling in between.
 */
package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.GroupHost
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J23 and J24 from the start: a group is listed with its authors named, joined with a 9021 (message and code), takes a message, and is left with a 9022. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class GroupChatFromStartTest {
    private val relay = LocalRelay().start()
    private val host = GroupHost(relay).install()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun groupIsJoinedTakesAMessageAndIsLeft() {
        host.createGroup("operators", "Relay operators")
        // A kind 0 profile named Chatty for the test key and a kind 9 message tagged h=operators
        // give the group an earlier message. Its author should be shown by that name rather than
        // by key.
        relay.publish(TestKeys.event(0, "{\"name\":\"Chatty\"}"))
        relay.publish(TestKeys.event(9, "Earlier talk", arrayOf(arrayOf("h", "operators"))))
        val user = tools.relay.relaytools.AmberSignerManager.normalizePubkeyToHex(loggedInSigner(context).getCurrentPubKey())!!
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Chats", 20_000)
        ui.click("Chats")
        ui.waitFor("Relay operators")
        ui.click("Relay operators")
        ui.waitFor("Earlier talk", 15_000)
        ui.waitFor("Chatty", 15_000)
        ui.waitFor("Join group")
        ui.click("Join group")
        ui.waitFor("Send request")
        ui.type("Message (optional)", "let me in please")
        ui.type("Invite code (optional)", "VAULT42")
        ui.click("Send request")
        // Polls for up to 15 seconds until GroupHost has added the user to the group's members,
        // which happens once it accepts the 9021.
        val end = System.currentTimeMillis() + 15_000
        while (user !in host.groups.getValue("operators").members && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
        assertTrue("not joined; relay got ${relay.received.filter { "9021" in it }}", user in host.groups.getValue("operators").members)
        // single() also proves that exactly one 9021 reached the relay. Its content must be the
        // typed message, and a code tag must hold the typed invite code.
        val request = relay.events.single { it.kind == 9021 }
        assertTrue(request.toJson(), request.content == "let me in please" && request.tags.any { it[0] == "code" && it[1] == "VAULT42" })

        ui.waitFor("Message", 15_000)
        ui.type("Message", "Hello operators")
        ui.click("Send")
        val sent = System.currentTimeMillis() + 15_000
        while (relay.received.none { "Hello operators" in it } && System.currentTimeMillis() < sent) { ui.idle(50); Thread.sleep(20) }
        // The trailing comma in "kind":9, keeps this match from catching kinds such as 9021 or
        // 9022, whose digits also start with 9.
        assertTrue(relay.received.any { it.contains("\"kind\":9,") && "Hello operators" in it })

        ui.waitFor("Leave", 15_000)
        ui.click("Leave")
        val left = System.currentTimeMillis() + 15_000
        // Leaving is checked the same way as joining: poll until the 9022 has taken the user out
        // of GroupHost's members.
        while (user in host.groups.getValue("operators").members && System.currentTimeMillis() < left) { ui.idle(50); Thread.sleep(20) }
        assertTrue("still a member; relay got ${relay.received.filter { "9022" in it }}", user !in host.groups.getValue("operators").members)
    }
}

/** J23 from the start: older messages loaded at the top of a long chat stay in view. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class GroupLoadOlderFromStartTest {
    private val relay = LocalRelay().start()
    private val host = GroupHost(relay).install()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun olderMessagesStayInView() {
        host.createGroup("operators", "Relay operators")
        val now = System.currentTimeMillis() / 1000
        // One message three days old, then 200 messages one second apart, from now - 200 to now -
        // 1. Talk 199 is therefore the newest, and Oldest word sits far behind the burst.
        relay.publish(TestKeys.event(9, "Oldest word", arrayOf(arrayOf("h", "operators")), now - 3 * 86_400))
        repeat(200) { relay.publish(TestKeys.event(9, "Talk $it", arrayOf(arrayOf("h", "operators")), now - 200 + it)) }
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Chats", 20_000)
        ui.click("Chats")
        ui.waitFor("Relay operators")
        ui.click("Relay operators")
        ui.waitFor("Talk 199", 15_000)
        // Scrolls the chat to its start, where Load older is clicked. Oldest word must then be
        // found without any further scrolling.
        ui.scrollToEnd(toStart = true)
        ui.click("Load older")
        ui.waitFor("Oldest word", 15_000)
    }
}
