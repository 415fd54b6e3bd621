/*
 * Drives NwcService end to end against a local relay and a wallet that answers wallet-connect
 * requests over that relay. The test first offers URIs that must be refused and then a valid one.
 * It checks that a second NwcService built on the same context sees the stored connection, then
 * queries info and balance, pays a zap invoice through sendPayment, and disconnects. Every step
 * uses the same wallet and relay, so the balance check after the payment depends on that payment
 * having gone through.
 */
package tools.relay.relaytools.service

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.lnurl.LnurlPayServer
import standin.relay.LocalRelay
import standin.wallet.NwcWalletStandIn
import tools.relay.relaytools.data.ZapConfig
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.loggedInSigner
import tools.relay.relaytools.ui.components.PaymentContentState
import tools.relay.relaytools.ui.components.sendPayment

/** J22: a wallet connected through NWC reports its info and balance, and pays a zap's invoice. */
@RunWith(RobolectricTestRunner::class)
class NwcServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun connectedWalletReportsAndPays(): Unit = runBlocking {
        LocalRelay().start().use { relay ->
            NwcWalletStandIn(relay.wsUrl, balanceMsats = 100_000).start().use { wallet ->
                val nwc = NwcService(context)
                // A URI that names the wallet and relay but lacks what wallet.connectionUri() adds
                // is refused, and so is a URI with an https scheme. Only the third connect
                // succeeds.
                assertFalse(nwc.connect("nostr+walletconnect://${wallet.walletPubkey}?relay=${relay.wsUrl}"))
                assertFalse(nwc.connect("https://example.com"))
                assertEquals(true, nwc.connect(wallet.connectionUri()))
                // the connection outlives a restart
                assertEquals(wallet.walletPubkey, NwcService(context).connection?.walletPubkey)

                assertEquals("Stand-in wallet", (nwc.getInfo() as NwcInfoResult.Success).alias)
                // The wallet holds its balance in millisats and the service reports sats, so
                // 100_000 msats reads as 100.
                assertEquals(100L, (nwc.getBalance() as NwcBalanceResult.Success).balanceSats)

                LnurlPayServer().start().use { lnurl ->
                    val zap = ZapService(loggedInSigner(context), null, LnurlService(lnurl.trustingClient())).createZap(
                        ZapConfig(TestKeys.pubKey, 21, "", false, null, null, null, listOf(relay.wsUrl), null),
                        lnurl.address("alice"),
                    ) as ZapService.ZapResult.Success
                    // The state starts as Failed, so the assertion below can only pass if
                    // sendPayment replaced it.
                    val payment = mutableStateOf<PaymentContentState>(PaymentContentState.Failed("not sent"))
                    sendPayment(nwc, zap.data, payment)
                    assertEquals(PaymentContentState.Success(false), payment.value)
                    // A 21-sat zap paid from 100 sats leaves 79, which shows the invoice was paid
                    // from this wallet.
                    assertEquals(79L, (nwc.getBalance() as NwcBalanceResult.Success).balanceSats)
                }
                nwc.disconnect()
                // disconnect clears the stored connection as well, so a fresh instance on the same
                // context has no connection.
                assertNull(NwcService(context).connection)
            }
        }
    }
}
