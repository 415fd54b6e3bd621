/*
 * Starts a LocalRelay that requires NIP-42 authentication and logs in a signer before launching
 * the app. It then polls the relay's received frames until an AUTH frame arrives. That event must
 * be kind 22242, carry the logged-in user's pubkey in hex and name the relay URL in its tags.
 */
package tools.relay.relaytools

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.int
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.launchAppOn
import tools.relay.relaytools.testing.loggedInSigner

/** J29: a relay's NIP-42 challenge is answered on its own once the app has started, signed by the user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AutoAuthTest {
    private val relay = LocalRelay(requireAuth = true).start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = relay.close()

    @Test
    fun challengeIsAnsweredWithASignedAuthEvent() {
        // The signer is logged in before launchAppOn so that the app starts already signed in. The
        // pubkey is normalized to hex below before it is compared with the event's pubkey.
        val user = loggedInSigner(context).getCurrentPubKey()!!
        val ui = launchAppOn(context, relay.wsUrl)

        val end = System.currentTimeMillis() + 20_000
        // Parses every raw frame the relay received as a JSON array and keeps only those whose
        // first element is "AUTH".
        fun auths() = relay.received.map { Json.parseToJsonElement(it).jsonArray }.filter { it[0].jsonPrimitive.content == "AUTH" }
        // ui.idle lets the UI thread run between checks, and the loop gives up after 20 seconds so
        // that the assertion below can report what arrived.
        while (auths().isEmpty() && System.currentTimeMillis() < end) { ui.idle(50); Thread.sleep(20) }
        val event = auths().firstOrNull()?.get(1)?.jsonObject
        assertTrue("no AUTH sent; received ${relay.received}", event != null)
        assertEquals(22242, event!!["kind"]!!.jsonPrimitive.int)
        assertEquals(AmberSignerManager.normalizePubkeyToHex(user), event["pubkey"]!!.jsonPrimitive.content)
        // With the trailing slash removed, the check passes whether the tag holds the URL with or
        // without it.
        assertTrue(event["tags"].toString().contains(relay.wsUrl.removeSuffix("/")))
    }
}
