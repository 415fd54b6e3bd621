/*
 * Renders Kind11StreamScreen alone in a ComposeHarness with two kind 11 topics, each under its own
 * hashtag, and checks the grouping and the new-topic dialog. The opened group lives in remembered
 * Compose state that the screen sets through onTopicsSelected and reads back as topics. Clicking a
 * hashtag therefore re-renders the screen with only that group's topics. The dialog's result
 * reaches the test through onSubmitTopic, captured as a list.
 */
package tools.relay.relaytools.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** J12: the topics screen groups topics by hashtag, opens a hashtag, and its dialog writes a new topic. */
@RunWith(RobolectricTestRunner::class)
class Kind11StreamScreenTest {
    @Test
    fun topicsAreGroupedByHashtagAndANewTopicIsHandedOn() {
        val topics = listOf(
            Kind11Note("a".repeat(64), TestKeys.pubKey, "Which relays do you run?", 1_700_000_000, "Relay operators",
                tags = listOf(listOf("t", "relays"))),
            Kind11Note("b".repeat(64), TestKeys.pubKey, "Tips for zaps", 1_700_000_100, "Zapping",
                tags = listOf(listOf("t", "zaps"))),
        )
        var submitted: List<Any>? = null
        val ui = ComposeHarness {
            // Null means no hashtag is open. The screen hands the chosen group back through
            // onTopicsSelected and receives it again as topics.
            var selected by remember { mutableStateOf<GroupedTopics?>(null) }
            Kind11StreamScreen(
                searchQuery = "", notes = topics, onExit = {},
                onSubmitTopic = { title, content, hashtags, categories, nsfw -> submitted = listOf(title, content, hashtags, categories, nsfw) },
                topics = selected, onTopicsSelected = { selected = it },
                viewType = TopicViewType.GROUPED_BY_HASHTAG,
            )
        }
        assertTrue(ui.texts().toString(), ui.shows("#relays") && ui.shows("#zaps"))
        ui.click("#zaps")
        assertTrue(ui.shows("Zapping"))
        // Opening #zaps must hide the other hashtag's topic, not just add to the list.
        assertTrue(!ui.shows("Relay operators"))

        ui.click("Back")
        ui.click("Load Older")
        ui.type("Title", "Spam filters")
        ui.type("What is it about?", "How do you filter spam?")
        // The entry "#Moderation relays" must reach the callback as moderation and relays: split
        // on spaces, the # dropped and the case lowered.
        ui.type("Hashtags", "#Moderation relays")
        ui.click("Create")
        // The five callback arguments in order are title, content, the hashtags, an empty category
        // list and nsfw false.
        assertEquals(listOf("Spam filters", "How do you filter spam?", listOf("moderation", "relays"), emptyList<String>(), false), submitted)
    }
}
