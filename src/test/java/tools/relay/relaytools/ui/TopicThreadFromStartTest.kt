/*
 * Publishes a kind 11 topic and one kind 1111 comment to a local relay. The test then walks from
 * launch through the topics stream, the topic's hashtag and its title until the comment shows.
 */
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

/** J12 from the start: a kind 11 topic opens with its kind 1111 comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TopicThreadFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun topicOpensWithItsComments() {
        val topic = TestKeys.event(11, "How do you keep spam out?", arrayOf(arrayOf("title", "Spam filters"), arrayOf("t", "relays")))
        relay.publish(topic)
        // A top-level comment: the root tags E and K and the parent tags e and k all point at the
        // topic and its kind, 11.
        relay.publish(TestKeys.event(1111, "Paid admission works", arrayOf(
            arrayOf("E", topic.id, "", topic.pubKey), arrayOf("K", "11"), arrayOf("e", topic.id, "", topic.pubKey), arrayOf("k", "11")
        )))
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Topics Stream", 20_000)
        ui.click("Topics Stream")
        ui.waitFor("#relays")
        // The topic's t tag relays appears as #relays, and its title tag appears as Spam filters.
        ui.click("#relays")
        ui.waitFor("Spam filters")
        ui.click("Spam filters")
        ui.waitFor("Paid admission works", 15_000)
    }
}
