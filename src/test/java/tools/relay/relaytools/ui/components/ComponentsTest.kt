/*
 * Tests shared UI components outside the app: the relay URL helpers, the zap dialog and the tabbed
 * notes view. The paying zap chains a local relay, a wallet served over it and an LNURL pay
 * server. Their use blocks are nested so all three close in reverse order, even when an assertion
 * fails. The refused zap needs only an LNURL server that does not allow Nostr zaps.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.lazy.rememberLazyListState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.lnurl.LnurlPayServer
import standin.relay.LocalRelay
import standin.wallet.NwcWalletStandIn
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.LnurlService
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.WalletService
import tools.relay.relaytools.service.ZapService
import tools.relay.relaytools.testing.ComposeHarness
import tools.relay.relaytools.testing.TestKeys
import tools.relay.relaytools.testing.loggedInSigner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun relayUrlInputAcceptsWebsocketAddressesOnly() {
        assertEquals("wss://relay.example.com", " Relay.Example.com/ ".normalizeRelayUrlInput())
        assertEquals("ws://127.0.0.1:7777", "ws://127.0.0.1:7777".normalizeRelayUrlInput())
        assertTrue("relay.example.com".isValidRelayUrlInput())
        assertTrue("ws://localhost:4869".isValidRelayUrlInput())
        // Other schemes, text with spaces and a bare scheme with no host are all refused.
        assertFalse("https://relay.example.com".isValidRelayUrlInput())
        assertFalse("not a relay".isValidRelayUrlInput())
        assertFalse("wss://".isValidRelayUrlInput())
    }

    /** J21 and J22 through the dialog: amount, invoice from the LNURL server, paid by the NWC wallet. */
    @Test
    fun zapDialogGoesFromAmountToPaymentAndPaysWithTheWallet() {
        LocalRelay().start().use { relay ->
            NwcWalletStandIn(relay.wsUrl, balanceMsats = 100_000).start().use { wallet ->
                LnurlPayServer().start().use { lnurl ->
                    val nwc = NwcService(context).apply { connect(wallet.connectionUri()) }
                    // trustingClient is what lets LnurlService reach the local server.
                    val zaps = ZapService(loggedInSigner(context), null, LnurlService(lnurl.trustingClient()))
                    var sent: Long? = null
                    val ui = ComposeHarness {
                        ZapDialog(TestKeys.pubKey, lnurl.address("alice"), "Alice", "ab".repeat(32),
                            relayUrl = relay.wsUrl, zapService = zaps, nwcService = nwc,
                            walletService = WalletService(context), onDismiss = {}, onZapSent = { sent = it })
                    }
                    // Chooses the 100 sats preset, then requests the invoice and pays it.
                    ui.click("100")
                    ui.click("Zap 100 sats")
                    ui.waitFor("Invoice for 100 sats")
                    ui.click("Pay with NWC")
                    ui.waitFor("Paid")
                    ui.click("Done")
                    assertEquals(100L, sent)
                    // A 100,000 msat balance pays exactly 100 sats, leaving 0, and onZapSent
                    // received the amount in sats.
                    assertEquals(0L, wallet.balanceMsats)
                }
            }
        }
    }

    @Test
    fun refusedZapReturnsToTheAmountWithTheReason() {
        LnurlPayServer(allowsNostr = false).start().use { lnurl ->
            val zaps = ZapService(loggedInSigner(context), null, LnurlService(lnurl.trustingClient()))
            val ui = ComposeHarness {
                ZapDialog(TestKeys.pubKey, lnurl.address("bob"), "Bob", null, zapService = zaps, nwcService = null,
                    walletService = WalletService(context), onDismiss = {}, onZapSent = {})
            }
            ui.click("Zap 21 sats")
            // The server's refusal is shown, and the dialog is back at the amount step with its
            // default of 21 sats.
            ui.waitFor("doesn't support Nostr zaps")
            assertTrue(ui.shows("Zap 21 sats"))
        }
    }

    @Test
    fun notesViewShowsTheNotesAndItsPostsTabLeavesRepliesOut() {
        val post = RelayNote("a1".repeat(32), TestKeys.pubKey, "first post", 1_700_000_000)
        val reply = RelayNote("b2".repeat(32), TestKeys.pubKey, "a reply", 1_700_000_100,
            tags = listOf(listOf("e", post.id)))
        val ui = ComposeHarness {
            TabbedNotesView(listOf(reply, post), emptyList(), NoteViewType.ALL_NOTES, 0, {}, {}, null, {}, {}, {},
                false, { null }, null, null, null, rememberLazyListState(), null, null)
        }
        assertTrue(ui.shows("first post") && ui.shows("a reply"))
        ui.click("Posts")
        assertTrue(ui.shows("first post"))
        // The Posts tab keeps the note without an e tag and drops the reply.
        assertFalse(ui.shows("a reply"))
    }
}
