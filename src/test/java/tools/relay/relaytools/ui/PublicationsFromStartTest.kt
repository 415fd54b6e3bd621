/*
 * Launches the full app on a LocalRelay holding a kind 30023 article that quotes a kind 1 note,
 * the author's kind 0 profile and a kind 1111 comment on the article. Publications must list the
 * article with the author's name. Opening it must render its markdown, show the quoted note inline
 * and show the comment.
 */
package tools.relay.relaytools.ui

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import com.bririria.quartz.nip19Bech32.entities.NNote
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.installSignerStandIn
import tools.relay.relaytools.testing.launchAppOn

/** J13 from the start: the relay's articles are listed under their author's name, and an article opens with its comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PublicationsFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun articleOpensWithItsComments() {
        // The quoted note is signed with a second key, so its author differs from the article's.
        val quoted = TestKeys.event(1, "A new article is up", key = TestKeys.otherSecret)
        // A markdown body with a heading, bold text and a nostr: reference carrying the quoted
        // note's NIP-19 note id.
        val body = "# Setup\n\nLong-form text about **strfry** relays.\n\nnostr:${NNote.create(quoted.id)}\n\nThe end."
        val article = TestKeys.event(30023, body, arrayOf(arrayOf("d", "running-a-relay"), arrayOf("title", "Running a relay")))
        relay.publish(article)
        relay.publish(quoted)
        relay.publish(TestKeys.event(0, "{\"name\":\"Writer\"}"))
        // The article's address, kind:pubkey:d-tag. The comment uses it as both root (A) and
        // parent (a), with P naming the article's author.
        val address = "30023:${article.pubKey}:running-a-relay"
        relay.publish(TestKeys.event(1111, "Thanks for writing this", arrayOf(
            arrayOf("A", address), arrayOf("K", "30023"), arrayOf("a", address), arrayOf("k", "30023"), arrayOf("P", article.pubKey)
        )))
        installSignerStandIn(context)
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Publications", 20_000)
        ui.click("Publications")
        ui.waitFor("Running a relay")
        ui.waitFor("Writer", 15_000)
        ui.click("Running a relay")
        ui.waitFor("Writer", 15_000)
        // The markdown is rendered: the heading and the bold word without their marks, the quoted note as a card.
        ui.waitFor("Long-form text about strfry relays.")
        // Setup must appear without its #, and no ** may show anywhere. texts() goes into the
        // message so a failure shows what was rendered.
        assertTrue(ui.texts().toString(), ui.texts().contains("Setup") && !ui.shows("# Setup") && !ui.shows("**"))
        ui.waitFor("A new article is up", 15_000)
        ui.waitFor("Thanks for writing this", 15_000)
    }
}
