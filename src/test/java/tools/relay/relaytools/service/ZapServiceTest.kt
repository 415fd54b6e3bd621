/*
 * Tests that ZapService turns a zap config into a signed zap request and gets an invoice back from
 * a local LNURL pay server. That server records every zap request it receives, so each test can
 * read the request after createZap returns. Every test logs in through SignerStandIn with loggedIn
 * and hands the server's trustingClient to LnurlService. Each result is cast to the variant the
 * test expects, so a wrong variant fails with a ClassCastException rather than a failed assertion.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.lnurl.LnurlPayServer
import standin.signer.SignerStandIn
import tools.relay.relaytools.data.ZapConfig
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.loggedInSigner

/** J21: a zap asks the recipient's LNURL server for an invoice that carries the signed zap request. */
@RunWith(RobolectricTestRunner::class)
class ZapServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call installs SignerStandIn again and returns a freshly logged-in signer manager.
     */
    private fun loggedIn() = loggedInSigner(context)

    /**
     * Fixed zap settings. Only sats varies between tests; eventId is 64 hex characters made by
     * repeating "ab" 32 times.
     */
    private fun config(sats: Long) = ZapConfig(
        recipientPubkey = TestKeys.pubKey, amountSats = sats, comment = "thanks", isPrivate = false,
        eventId = "ab".repeat(32), eventKind = 1, eventCoordinate = null, relays = listOf("ws://127.0.0.1:7777"),
        replyToEventId = null,
    )

    @Test
    fun zapGetsAnInvoiceForItsAmount(): Unit = runBlocking {
        LnurlPayServer().start().use { server ->
            val zaps = ZapService(loggedIn(), null, LnurlService(server.trustingClient()))
            val result = zaps.createZap(config(21), server.address("alice")) as ZapService.ZapResult.Success
            // 21 sats is 21,000 millisats. BOLT11 writes this as 210n, where n is a billionth of a
            // bitcoin (100 millisats), which gives the expected prefix.
            assertTrue(result.data.bolt11.startsWith("lnbc210n1"))
            // single() also proves that exactly one zap request reached the server.
            val request = server.zapRequests.single()
            // A public zap is signed by the logged-in user's key, which is the key SignerStandIn
            // holds.
            assertEquals(SignerStandIn.pubKey, request.pubKey)
            // The amount tag is in millisats: 21 × 1000 = 21000.
            assertEquals(listOf("amount", "21000"), request.tags.first { it[0] == "amount" }.toList())
            assertEquals(listOf("p", TestKeys.pubKey), request.tags.first { it[0] == "p" }.toList())
            // The lnurl tag holds the recipient's LNURL in bech32 form, hence the lnurl1 prefix.
            assertTrue(request.tags.first { it[0] == "lnurl" }[1].startsWith("lnurl1"))
        }
    }

    @Test
    fun privateZapIsSentByAnEphemeralKeyWithTheMessageEncrypted(): Unit = runBlocking {
        LnurlPayServer().start().use { server ->
            val zaps = ZapService(loggedIn(), null, LnurlService(server.trustingClient()))
            zaps.createZap(config(21).copy(isPrivate = true), server.address("alice")) as ZapService.ZapResult.Success
            val request = server.zapRequests.single()
            // A private zap request is signed by another key, so its pubKey differs from the
            // user's.
            assertTrue(request.pubKey != SignerStandIn.pubKey)
            val anon = request.tags.first { it[0] == "anon" }[1]
            // The anon tag carries the encrypted message in the pzap bech32 form, with an _iv part
            // for the initialisation vector.
            assertTrue(anon.startsWith("pzap1") && anon.contains("_iv1"))
        }
    }

    @Test
    fun serverWithoutNostrOrOutOfRangeGivesTheAppsError(): Unit = runBlocking {
        LnurlPayServer(allowsNostr = false).start().use { server ->
            val zaps = ZapService(loggedIn(), null, LnurlService(server.trustingClient()))
            // With allowsNostr off, the request fails before any invoice is asked for.
            val refused = zaps.createZap(config(21), server.address("bob")) as ZapService.ZapResult.Error
            // The error names the step that failed: reading the LNURL pay info.
            assertEquals(ZapService.ZapStep.FETCH_LNURL_INFO, refused.step)
            // The same server and service are reused, so the second attempt differs only in its
            // amount.
            server.allowsNostr = true
            val tooHigh = zaps.createZap(config(1_000_000), server.address("bob")) as ZapService.ZapResult.Error
            // 1,000,000 sats falls outside the server's accepted range. The app reports this with
            // its own message.
            assertTrue(tooHigh.message.startsWith("Amount too high"))
            // Neither failed attempt sent a zap request to the server.
            assertTrue(server.zapRequests.isEmpty())
        }
    }
}
