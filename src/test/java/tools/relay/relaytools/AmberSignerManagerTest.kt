/*
 * Exercises AmberSignerManager through its login cycle with SignerStandIn installed:
 * createLoginIntent builds the request, SignerStandIn.answer turns it into a result intent, and
 * handleLoginResult moves state from NotLoggedIn to LoggedIn. The login is kept, since a new
 * manager on the same application context reads the same pubkey. Once logged in, signEvent returns
 * an event whose signature verifies against its own id and key. A cancelled result leaves the
 * state logged out with signEvent returning null, and with no signer installed the state is
 * NotInstalled.
 */
package tools.relay.relaytools

import android.app.Activity
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.signer.SignerStandIn
import tools.relay.relaytools.testing.installSignerStandIn

/** J1: signing in with the NIP-55 signer, and signing in the background once logged in. */
@RunWith(RobolectricTestRunner::class)
class AmberSignerManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loginReachesLoggedInWithTheSignersKeyAndSignsInTheBackground() = runBlocking {
        installSignerStandIn(context)
        val manager = AmberSignerManager(context)
        assertEquals(AmberState.NotLoggedIn, manager.state.value)

        // The intent from createLoginIntent goes straight back through SignerStandIn.answer, so no
        // activity is started.
        manager.handleLoginResult(Activity.RESULT_OK, SignerStandIn.answer(manager.createLoginIntent()))
        val state = manager.state.value as AmberState.LoggedIn
        assertEquals(SignerStandIn.pubKey, state.pubKey)
        assertTrue(manager.canSignInBackground())
        // a new start keeps the login
        assertEquals(SignerStandIn.pubKey, AmberSignerManager(context).getCurrentPubKey())

        // Id, pubkey and signature go in empty, and the assertions below show that signEvent fills
        // in all three while keeping the tags.
        val signed = manager.signEvent(Event("", "", 1_700_000_000, 1, arrayOf(arrayOf("t", "nostr")), "hello", ""))!!
        assertEquals(SignerStandIn.pubKey, signed.pubKey)
        assertTrue(Nip01Crypto.verify(Hex.decode(signed.sig), Hex.decode(signed.id), Hex.decode(signed.pubKey)))
        assertEquals(listOf("t", "nostr"), signed.tags[0].toList())
    }

    @Test
    fun refusedLoginStaysLoggedOut() = runBlocking {
        installSignerStandIn(context)
        val manager = AmberSignerManager(context)
        // The login intent is still created, as in a real attempt, and the cancelled result
        // carries no data.
        manager.handleLoginResult(Activity.RESULT_CANCELED, null.also { manager.createLoginIntent() })
        assertEquals(AmberState.NotLoggedIn, manager.state.value)
        assertNull(manager.signEvent(Event("", "", 1, 1, emptyArray(), "x", "")))
    }

    @Test
    fun withoutTheSignerAppTheStateIsNotInstalled() {
        // installSignerStandIn is not called in this test, and the manager reports the signer app
        // as not installed.
        assertEquals(AmberState.NotInstalled, AmberSignerManager(context).state.value)
        // normalizePubkeyToHex accepts a bech32 npub and returns the 64-character hex key.
        assertEquals("7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e",
            AmberSignerManager.normalizePubkeyToHex("npub10elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qzvjptg"))
    }
}
