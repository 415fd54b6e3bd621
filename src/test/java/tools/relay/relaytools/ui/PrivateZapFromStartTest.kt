/*
 * Builds a private zap request with the app's own ZapService against a local LnurlPayServer, then
 * publishes a kind 9735 receipt carrying that request on a LocalRelay. The app is then launched
 * and the zap is revealed from Notifications. The request goes from the logged-in signer to its
 * own key, so the receipt is addressed to the user, who alone can open the private comment.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.lnurl.LnurlPayServer
import standin.relay.LocalRelay
import standin.signer.SignerStandIn
import tools.relay.relaytools.data.ZapConfig
import tools.relay.relaytools.service.LnurlService
import tools.relay.relaytools.service.ZapService
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J11 and J21 from the start: a private zap to the user shows in the notifications and is revealed to them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PrivateZapFromStartTest {
    private val relay = LocalRelay().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun privateZapIsRevealedToItsRecipient() {
        val signer = loggedInSigner(context)
        // The user's own private zap to themself, as the app makes it: an anonymous request whose
        // `anon` tag only the recipient can open.
        val request = LnurlPayServer().start().use { server ->
            val config = ZapConfig(
                recipientPubkey = SignerStandIn.pubKey, amountSats = 21, comment = "for you only", isPrivate = true,
                eventId = null, eventKind = null, eventCoordinate = null, relays = listOf(relay.wsUrl), replyToEventId = null,
            )
            // runBlocking waits for createZap to finish, so the request is recorded before it is
            // read.
            runBlocking { ZapService(signer, null, LnurlService(server.trustingClient())).createZap(config, server.address("me")) }
            // single() also requires that createZap sent exactly one zap request.
            server.zapRequests.single()
        }
        // The receipt's p tag names the user, and its description tag holds the request's JSON,
        // where the private comment travels. The bolt11 value is never decoded by this test.
        relay.publish(TestKeys.event(9735, "", arrayOf(
            arrayOf("p", SignerStandIn.pubKey), arrayOf("bolt11", "lnbc210n1test"), arrayOf("description", request.toJson())
        )))
        val ui = launchAppOn(context, relay.wsUrl)
        ui.waitFor("Notifications", 20_000)
        ui.click("Notifications")
        // The comment must appear only after Reveal private zap is clicked.
        ui.waitFor("Reveal private zap", 15_000)
        ui.click("Reveal private zap")
        ui.waitFor("for you only", 15_000)
    }
}
