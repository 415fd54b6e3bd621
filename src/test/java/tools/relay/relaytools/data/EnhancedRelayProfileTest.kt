/*
 * Decodes a NIP-11 document into RelayInformation with a lenient Json and checks what
 * EnhancedRelayProfile derives from it: display name, icon and banner, NIP-50 and search support,
 * limits, the gift-wrap mode label and fees. Without info, the display name is the URL's host and
 * port, and health starts as UNKNOWN.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** J8: the relay overview reads the relay's NIP-11 document. */
class EnhancedRelayProfileTest {
    /**
     * ignoreUnknownKeys lets fields such as extra decode without failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun nip11DocumentFeedsTheOverview() {
        val info = json.decodeFromString<RelayInformation>(
            """{"name":"Local","description":"d","icon":"","image":"https://x/i.png","supported_nips":[1,11,50],
               "limitation":{"max_message_length":65536,"auth_required":true},"isBrainstormSearch":true,
               "gift_wrap":{"read_privacy":"recipient_gated"},"fees":{"admission":[{"amount":1000,"unit":"msats"}]},"extra":1}"""
        )
        val profile = EnhancedRelayProfile("ws://127.0.0.1:7777", info = info)
        assertEquals("Local", profile.displayName)
        // a blank icon is no icon; the banner falls back to the image
        assertNull(profile.iconImage)
        assertEquals("https://x/i.png", profile.bannerImage)
        // supportsNip50 holds because supported_nips lists 50.
        assertTrue(info.supportsNip50 && info.isBrainstormSearch)
        assertEquals(65536, info.limitation!!.max_message_length)
        // read_privacy recipient_gated maps to the label NIP-17 inbox.
        assertEquals("NIP-17 inbox", info.gift_wrap!!.modeLabel)
        assertEquals(1000L, info.fees!!.admission!![0].amount)
        assertEquals("127.0.0.1:7777", EnhancedRelayProfile("ws://127.0.0.1:7777").displayName)
        assertEquals(RelayHealth.UNKNOWN, profile.healthStatus)
    }
}
