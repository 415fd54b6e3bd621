/*
 * Three end-to-end moderation tests built on ModerationStart, which each test instance uses to
 * start its own LocalRelay with RelayAdmin and GroupHost installed, closing it afterwards. One
 * test removes a group member through the group info sheet. The other two, in administrative mode,
 * ban an author from the profile dialog and a topic from its page. Outcomes are read from
 * GroupHost's member lists and RelayAdmin's ban records, polled with waitUntil, and then confirmed
 * by the message the app shows.
 */
package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.GroupHost
import standin.relay.LocalRelay
import standin.relay.RelayAdmin
import standin.signer.SignerStandIn
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** A local relay with its NIP-86 and NIP-29 stand-ins, the signer's user its owner. */
abstract class ModerationStart {
    protected val relay = LocalRelay().start()
    /**
     * RelayAdmin's owner set is SignerStandIn.pubKey, the key the tests' logged-in user acts with.
     */
    protected val admin = RelayAdmin(relay, setOf(SignerStandIn.pubKey)).install()
    protected val host = GroupHost(relay).install()
    protected val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()
}

/** J25 from the start: an admin removes a member from the group info sheet (9001). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class RemoveMemberFromStartTest : ModerationStart() {
    @Test
    fun removedMemberLeavesTheGroup() {
        // Called only to log the app in; the returned signer is not used here.
        loggedInSigner(context)
        // The user administers the group without being listed among its members, so its one member row is the joiner's.
        host.createGroup("lobby", "Lobby", admin = SignerStandIn.pubKey).members.remove(SignerStandIn.pubKey)
        // A member joins the open group, as their own client would (the stand-in answers with the new member list).
        val join = TestKeys.event(9021, "", arrayOf(arrayOf("h", "lobby")))
        relay.publish(join)
        // Passing the join to onAccepted lets GroupHost act on it as on an accepted frame, adding
        // TestKeys.pubKey to the members. The ?. skips the call when no handler is set.
        relay.onAccepted?.invoke(join)
        relay.publish(TestKeys.event(9, "Hi all", arrayOf(arrayOf("h", "lobby"))))
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Chats", 20_000)
        ui.click("Chats")
        ui.waitFor("Lobby")
        ui.click("Lobby")
        ui.waitFor("Info", 15_000)
        ui.click("Info")
        // Members (1) shows that the list holds only the joiner, so the single Remove button acts
        // on TestKeys.pubKey.
        ui.waitFor("Members (1)", 15_000)
        ui.click("Remove")
        // The member must disappear from GroupHost's list, which happens only after the 9001 is
        // handled.
        ui.waitUntil("no 9001; relay got ${relay.received.filter { "9001" in it }}") { TestKeys.pubKey !in host.groups.getValue("lobby").members }
    }
}

/** J28 from the start: in administrative mode an author is banned from the profile dialog, and the app says so. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ProfileBanFromStartTest : ModerationStart() {
    @Test
    fun authorIsBannedFromTheProfileDialog() {
        loggedInSigner(context)
        // Administrative mode is turned on for this relay's URL before launch. The ban action on
        // the profile dialog is looked for only in this mode.
        RelaySettingsService(context).setAdministrativeMode(relay.wsUrl, true)
        relay.publish(TestKeys.event(0, "{\"name\":\"Spammer\"}"))
        relay.publish(TestKeys.event(1, "Buy my coins"))
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.waitFor("Spammer", 20_000)
        ui.click("Spammer")
        ui.waitFor("Ban user from relay", 15_000)
        ui.click("Ban user from relay")
        ui.type("Reason (optional)", "coin spam")
        ui.click("Ban")
        // RelayAdmin maps each banned pubkey to its reason. This one check covers both the target
        // and the typed reason.
        ui.waitUntil("no ban at the relay: ${admin.bannedPubkeys}") { admin.bannedPubkeys[TestKeys.pubKey] == "coin spam" }
        ui.waitFor("User banned from relay")
    }
}

/** J28 from the start: in administrative mode a topic is banned from its page, and the app says so. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TopicBanFromStartTest : ModerationStart() {
    @Test
    fun topicIsBannedFromItsPage() {
        loggedInSigner(context)
        RelaySettingsService(context).setAdministrativeMode(relay.wsUrl, true)
        val topic = TestKeys.event(11, "Off-topic advert", arrayOf(arrayOf("title", "Advert"), arrayOf("t", "ads")))
        relay.publish(topic)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Topics Stream", 20_000)
        ui.click("Topics Stream")
        ui.waitFor("#ads")
        ui.click("#ads")
        ui.waitFor("Advert")
        ui.click("Advert")
        ui.waitFor("Ban", 15_000)
        ui.click("Ban")
        // The topic's event id must appear among RelayAdmin's banned events before the app's
        // removal message is awaited.
        ui.waitUntil("no ban at the relay: ${admin.bannedEvents}") { topic.id in admin.bannedEvents }
        ui.waitFor("Content has been removed from the relay.")
    }
}
