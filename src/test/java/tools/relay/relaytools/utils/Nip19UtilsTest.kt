/*
 * Round-trips NIP-19 identifiers through Nip19Utils and checks the helpers built on it: the key
 * converter from toNpubOrHexToHexFunction, GroupLinkParser and NwcConnection.fromUri. Each test
 * encodes from the fixed pubkey and event id, parses the result back, and checks the fields along
 * with the null results for bad input. It runs under Robolectric.
 */
package tools.relay.relaytools.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.relay.relaytools.data.NwcConnection
import tools.relay.relaytools.ui.management.toNpubOrHexToHexFunction

/** NIP-19 links and keys, which search (J15), quotes (J18), group links (J24) and NWC (J22) read and write. */
@RunWith(RobolectricTestRunner::class)
class Nip19UtilsTest {
    /**
     * Fixed lowercase hex values, so the encoded npub can be compared with an exact string.
     */
    private val pubkey = "7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e"
    private val eventId = "b9f5441e45ca39179320e0031cfb18e34078673dcc3d3e3a3b3a981760aa5696"

    @Test
    fun npubRoundTrip() {
        val npub = Nip19Utils.encodeNpub(pubkey)!!
        assertEquals("npub10elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qzvjptg", npub)
        // extractPubkey accepts the nostr: prefix.
        assertEquals(pubkey, Nip19Utils.extractPubkey("nostr:$npub"))
        assertNull(Nip19Utils.encodeNpub("not hex"))
        // a changed character fails the checksum
        assertNull(Nip19Utils.parseNip19(npub.dropLast(1) + "q"))

        // the relay console's key fields take either form (J27)
        val toHex = toNpubOrHexToHexFunction()
        assertEquals(pubkey, toHex(" nostr:$npub "))
        assertEquals(pubkey, toHex(pubkey.uppercase()))
        assertNull(toHex(""))
        assertNull(toHex(npub.dropLast(1) + "q"))
    }

    @Test
    fun neventAndNaddrCarryRelayHintsAndKind() {
        val nevent = Nip19Utils.encodeNevent(eventId, pubkey, 1, listOf("ws://127.0.0.1:7777/", "bad url", "relay.example"))!!
        val parsed = Nip19Utils.parseNip19(nevent)!!
        assertEquals(Nip19Utils.Nip19Type.NEVENT, parsed.type)
        assertEquals(eventId, parsed.eventId)
        assertEquals(listOf("ws://127.0.0.1:7777", "wss://relay.example"), parsed.relays)

        // Encoded without relay hints; it is parsed below with the nostr: prefix added.
        val naddr = Nip19Utils.encodeNaddr(39000, pubkey, "group-1")!!
        val address = Nip19Utils.parseNip19("nostr:$naddr")!!
        assertEquals(Nip19Utils.Nip19Type.NADDR, address.type)
        assertEquals(39000, address.kind)
        assertEquals("group-1", address.dTag)
        assertEquals(pubkey, address.pubkey)

        // Finds both identifiers in the order they appear, whether or not they carry the prefix,
        // and ignores the period that follows.
        val found = Nip19Utils.extractNip19Identifiers("see nostr:$nevent and $naddr.")
        assertEquals(listOf(Nip19Utils.Nip19Type.NEVENT, Nip19Utils.Nip19Type.NADDR), found.map { it.type })
    }

    @Test
    fun groupLinkOpensTheGroupOnItsRelay() {
        val link = "nostr:" + Nip19Utils.encodeNaddr(39000, pubkey, "chat-1", listOf("ws://127.0.0.1:7777"))!!
        // Surrounding spaces are trimmed. The naddr's relay hint becomes relayUrl and its d tag
        // becomes groupId.
        val target = GroupLinkParser.parse("  $link ")!!
        assertEquals("ws://127.0.0.1:7777", target.relayUrl)
        assertEquals("chat-1", target.groupId)
        assertEquals("Group invite", target.chipLabel())
        // an naddr of another kind, or one without a relay hint, is no group link
        assertNull(GroupLinkParser.parse(Nip19Utils.encodeNaddr(30023, pubkey, "post", listOf("ws://127.0.0.1:7777"))!!))
        assertNull(GroupLinkParser.parse(Nip19Utils.encodeNaddr(39000, pubkey, "chat-1")!!))
    }

    @Test
    fun walletConnectKeyIsDerivedFromItsSecret() {
        // BIP-340 test vector: secret key 3
        val connection = NwcConnection.fromUri(
            "nostr+walletconnect://$pubkey?relay=ws%3A%2F%2F127.0.0.1%3A7777&secret=" + "0".repeat(63) + "3"
        )!!
        assertEquals(listOf("ws://127.0.0.1:7777"), connection.relays)
        // The expected value is the x-only public key of the secret 3.
        assertEquals("f9308a019258c31049344f85f89d5229b531c845836f99b08601f113bce036f9", connection.getClientPubkey())
        // A URI without a secret gives null.
        assertNull(NwcConnection.fromUri("nostr+walletconnect://$pubkey?relay=ws://x"))
    }
}
