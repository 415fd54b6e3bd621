/*
 * End-to-end UI tests that start MainActivity on a local relay, act through ComposeHarness and
 * then read what the relay stored. Each test publishes its seed events, logs in with
 * loggedInSigner, launches with launchAppOn, then clicks, types and waits. Events the app sends
 * are found by SignerStandIn's pubKey, and their tags and content are checked. The tall screen
 * qualifier is there so more of each screen can be laid out at once.
 */
package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** A local relay and a user logged in with the signer stand-in. */
abstract class ComposeStart {
    /**
     * A new relay is started for each test, since JUnit builds a new instance per test method.
     */
    protected val relay = LocalRelay().start()
    protected val context = RuntimeEnvironment.getApplication()

    /**
     * Closes the relay after each test, whether the test passed or failed.
     */
    @After
    fun stop() = relay.close()
}

/** J18 from the start: a quote with a hashtag carries its t, q and p tags and shows in the stream at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class QuoteNoteFromStartTest : ComposeStart() {
    @Test
    fun quoteIsTaggedAndShown() {
        // The quoted note is written by TestKeys, so the quote should carry a p tag for
        // TestKeys.pubKey.
        val quoted = TestKeys.event(1, "Worth reading")
        relay.publish(quoted)
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notes Stream", 20_000)
        ui.click("Notes Stream")
        ui.click("Worth reading")
        ui.waitFor("Quote", 15_000)
        ui.click("Quote")
        ui.type("Add your comment", "Agreed #RelayTools")
        ui.click("Post")
        // Waits until some kind-1 event from the user has reached the relay. The single() below
        // then requires exactly one.
        ui.waitUntil("no quote at the relay") { relay.events.any { it.pubKey == SignerStandIn.pubKey && it.kind == 1 } }
        val note = relay.events.single { it.pubKey == SignerStandIn.pubKey && it.kind == 1 }
        val tags = note.tags.map { it.toList() }
        // The hashtag typed as RelayTools is expected as a lowercase t tag.
        assertTrue(tags.toString(), listOf("t", "relaytools") in tags)
        // The q tag must point at the quoted event's id.
        assertTrue(tags.toString(), tags.any { it[0] == "q" && it[1] == quoted.id })
        assertTrue(tags.toString(), listOf("p", TestKeys.pubKey) in tags)
        ui.waitFor("Back to Thread", 15_000)
        ui.click("Back to Thread")
        // From the quoted note, back is the stream.
        ui.waitFor("Reconstruct thread")
        // System back from the thread; the note typed in the quote should then show in the stream.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.settle()
        ui.waitFor("Agreed #RelayTools", 15_000)
        // Once the quote is posted and the app is back in the stream, no Disconnected text may
        // show.
        assertFalse(ui.texts().toString(), ui.shows("Disconnected"))
    }
}

/** J12 from the start: a topic's upvote and downvote are kind 7 "+" and "-" on it, and a comment shows without reloading. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TopicVotesFromStartTest : ComposeStart() {
    @Test
    fun votesAreReactionsAndACommentShows() {
        // A kind-11 topic with a title and an ops hashtag, which the test opens through its tag.
        val topic = TestKeys.event(11, "Which limits do you use?", arrayOf(arrayOf("title", "Rate limits"), arrayOf("t", "ops")))
        relay.publish(topic)
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Topics Stream", 20_000)
        ui.click("Topics Stream")
        ui.click("#ops")
        ui.waitFor("Rate limits")
        ui.click("Upvote")
        ui.click("Downvote")
        // Both votes have to arrive, so the upvote and the downvote are sent as two separate
        // events.
        ui.waitUntil("no votes at the relay") { relay.events.count { it.kind == 7 } == 2 }
        for (vote in relay.events.filter { it.kind == 7 }) {
            val tags = vote.tags.map { it.toList() }
            // Each vote tags the topic (e), its author (p) and the topic's kind (k 11).
            assertTrue(tags.toString(), listOf("e", topic.id) in tags && listOf("p", TestKeys.pubKey) in tags && listOf("k", "11") in tags)
        }
        assertEquals(setOf("+", "-"), relay.events.filter { it.kind == 7 }.map { it.content }.toSet())
        // No deletion (kind 5) is published, so the downvote did not retract the upvote.
        assertFalse(relay.events.any { it.kind == 5 })

        ui.click("Rate limits")
        // Opening the topic shows its count; the reply then has to appear without a reload.
        ui.waitFor("0 comments", 15_000)
        ui.click("Reply")
        ui.type("Your reply", "Ten per second")
        ui.click("Send")
        ui.waitFor("Ten per second", 20_000)
    }
}

/** J12 from the start: a new topic reaches the relay, and its sheet and publishing overlay end once the relay took it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TopicCreateFromStartTest : ComposeStart() {
    @Test
    fun topicIsPublishedAndTheOverlayEnds() {
        // A seed topic, so the topics tile appears on the dashboard.
        relay.publish(TestKeys.event(11, "First topic", arrayOf(arrayOf("title", "First"), arrayOf("t", "ops"))))
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Topics Stream", 20_000)
        ui.click("Topics Stream")
        ui.click("Load Older")
        ui.type("Title", "Spam filters")
        ui.type("What is it about?", "How do you filter spam?")
        ui.type("Hashtags", "#moderation")
        ui.click("Create")
        // The topic counts as published once the relay holds a kind-11 event signed by the user.
        ui.waitUntil("no topic at the relay") { relay.events.any { it.kind == 11 && it.pubKey == SignerStandIn.pubKey } }
        ui.waitFor("Published", 15_000)
        ui.click("Back to Thread")
        // Both the Published overlay and the New topic sheet must be gone.
        ui.waitUntil("the overlay or the creation sheet stays") { !ui.shows("Published") && !ui.shows("New topic") }
    }
}

/** J12 from the start: a relay that answers a new topic after more than two seconds still has it reported as published. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TopicSlowRelayFromStartTest : ComposeStart() {
    @Test
    fun aLateAnswerStillPublishes() {
        // Each kind-11 event the policy sees waits 3 s before it is answered, past the two seconds
        // in the test's description. Returning null adds no refusal.
        relay.eventPolicy = { if (it.kind == 11) Thread.sleep(3_000); null }
        relay.publish(TestKeys.event(11, "First topic", arrayOf(arrayOf("title", "First"))))
        loggedInSigner(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Topics Stream", 20_000)
        ui.click("Topics Stream")
        ui.click("Load Older")
        ui.type("Title", "Spam filters")
        ui.type("What is it about?", "How do you filter spam?")
        ui.click("Create")
        ui.waitFor("Published", 15_000)
        // The late answer must still be reported as published, not as failed.
        assertFalse("the topic was reported as failed", ui.shows("Failed"))
    }
}
