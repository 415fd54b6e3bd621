/*
 * Converts between NIP-19 bech32 identifiers and the hex fields, relay hints, kind and d-tag they
 * carry. parseNip19 maps the library parser's route entity into a flat ParsedNip19. The
 * extraction, pubkey and display-name helpers all build on that result. Each encoder first checks
 * its hex input with isHex32 and passes relay hints through normalizeHintRelays before calling the
 * library's create function. Invalid input or a library exception yields null rather than
 * throwing, and the object keeps no state between calls.
 */
package tools.relay.relaytools.utils

import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip01Core.relay.normalizer.RelayUrlNormalizer
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NAddress
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote
import com.bririria.quartz.nip19Bech32.entities.NProfile
import com.bririria.quartz.nip19Bech32.entities.NPub

import tools.relay.relaytools.data.UserProfile

/**
 * Utilities for parsing and encoding NIP-19 identifiers.
 */
object Nip19Utils {
    /**
     * Represents parsed NIP-19 identifier with metadata
     */
    data class ParsedNip19(
        val originalText: String,
        val type: Nip19Type,
        val pubkey: String? = null,
        val eventId: String? = null,
        val relays: List<String> = emptyList(),
        val displayText: String,
        val kind: Int? = null,
        val dTag: String? = null
    )

    /**
     * Classifies a parsed identifier; getFriendlyDisplayName picks its label format from this
     * value, and UNKNOWN covers any route entity not matched in parseNip19.
     */
    enum class Nip19Type {
        NPUB,           // User public key
        NPROFILE,       // User profile with relays
        NOTE,           // Note/event without relays
        NEVENT,         // Event with relays
        NADDR,          // Addressable content (e.g., blog post)
        UNKNOWN         // Unrecognized format
    }

    /**
     * Parse a NIP-19 text to extract metadata
     */
    fun parseNip19(text: String): ParsedNip19? {
        return try {
            // A text the parser does not recognise returns null here without logging; only thrown
            // exceptions reach the warning below.
            val route = Nip19Parser.uriToRoute(text) ?: return null
            
            // Only the fields that belong to each entity are filled: NOTE and NEVENT set eventId,
            // NADDR stores its author in pubkey, and relay lists stay empty for NPUB and NOTE.
            when (val entity = route.entity) {
                is NPub -> ParsedNip19(
                    originalText = text,
                    type = Nip19Type.NPUB,
                    pubkey = entity.hex,
                    displayText = text
                )
                
                is NProfile -> ParsedNip19(
                    originalText = text,
                    type = Nip19Type.NPROFILE,
                    pubkey = entity.hex,
                    relays = entity.relay.map { it.url },
                    displayText = text
                )
                
                is NNote -> ParsedNip19(
                    originalText = text,
                    type = Nip19Type.NOTE,
                    eventId = entity.hex,
                    displayText = text
                )
                
                is NEvent -> ParsedNip19(
                    originalText = text,
                    type = Nip19Type.NEVENT,
                    eventId = entity.hex,
                    relays = entity.relay.map { it.url },
                    displayText = text
                )
                
                is NAddress -> ParsedNip19(
                    originalText = text,
                    type = Nip19Type.NADDR,
                    pubkey = entity.author,
                    relays = entity.relay.map { it.url },
                    displayText = text,
                    kind = entity.kind,
                    dTag = entity.dTag
                )
                
                else -> ParsedNip19(
                    originalText = text,
                    type = Nip19Type.UNKNOWN,
                    displayText = text
                )
            }
        } catch (e: Exception) {
            // Logs the full input text, then returns null, so callers see a null for both
            // unrecognised and failing input.
            android.util.Log.w("Nip19Utils", "Failed to parse NIP-19 identifier: $text", e)
            null
        }
    }

    /**
     * Extract all NIP-19 identifiers from text content
     */
    fun extractNip19Identifiers(content: String): List<ParsedNip19> {
        Nip19Parser.parseAll(content)
        // Each regex match is parsed again on its own; matches that fail to parse are dropped, so
        // the result keeps order of appearance and repeated identifiers appear once per
        // occurrence.
        return Nip19Parser.nip19regex.findAll(content).mapNotNull { result ->
            val matchText = result.value
            parseNip19(matchText)
        }.toList()
    }

    /**
     * Extract public key from npub/nprofile NIP-19 text
     */
    fun extractPubkey(nip19: String): String? {
        // Also returns the author for an naddr because parseNip19 stores it in pubkey; note,
        // nevent and unknown inputs give null.
        val parsed = parseNip19(nip19)
        return parsed?.pubkey
    }

    fun encodeNpub(pubkeyHex: String): String? {
        // isHex32 accepts upper-case hex, so the value is lowercased before encoding, and
        // runCatching turns any library exception into null.
        if (!isHex32(pubkeyHex)) return null
        return runCatching { NPub.create(pubkeyHex.lowercase()) }.getOrNull()
    }

    fun encodeNprofile(pubkeyHex: String, relayUrls: List<String>): String? {
        if (!isHex32(pubkeyHex)) return null
        return runCatching {
            // Relay hints are normalised, deduplicated and capped at three before being embedded.
            NProfile.create(pubkeyHex.lowercase(), normalizeHintRelays(relayUrls))
        }.getOrNull()
    }

    fun encodeNote(eventIdHex: String): String? {
        if (!isHex32(eventIdHex)) return null
        return runCatching { NNote.create(eventIdHex.lowercase()) }.getOrNull()
    }

    fun encodeNevent(
        eventIdHex: String,
        authorHex: String?,
        kind: Int?,
        relayUrls: List<String> = emptyList()
    ): String? {
        if (!isHex32(eventIdHex)) return null
        return runCatching {
            // An author that is not valid 64-character hex is omitted rather than failing the
            // whole encode.
            NEvent.create(
                hex = eventIdHex.lowercase(),
                author = authorHex?.takeIf(::isHex32)?.lowercase(),
                kind = kind,
                relays = normalizeHintRelays(relayUrls)
            )
        }.getOrNull()
    }

    fun encodeNaddr(
        kind: Int,
        pubkeyHex: String,
        dTag: String,
        relayUrls: List<String> = emptyList()
    ): String? {
        if (!isHex32(pubkeyHex)) return null
        return runCatching {
            NAddress.create(
                kind = kind,
                pubKeyHex = pubkeyHex.lowercase(),
                dTag = dTag,
                relays = normalizeHintRelays(relayUrls)
            )
        }.getOrNull()
    }

    fun normalizeHintRelays(urls: List<String>, max: Int = 3): List<NormalizedRelayUrl> {
        // Normalises first, then drops failures, then deduplicates, then keeps the first max
        // entries. Two spellings that normalise to the same URL therefore count once, and with the
        // default max of 3, five valid hints yield only the first three distinct ones. A max of 0
        // gives an empty list.
        return urls.mapNotNull { RelayUrlNormalizer.normalizeOrNull(it) }.distinct().take(max)
    }

    private fun isHex32(hex: String): Boolean {
        // 64 hex characters encode the 32-byte keys and event ids that NIP-19 carries.
        if (hex.length != 64) return false
        return hex.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }
    }

    /**
     * Convert NIP-19 identifiers to user-friendly display names
     * Looks up profile information when available
     */
    fun getFriendlyDisplayName(
        text: String, 
        profileLookup: (String) -> UserProfile?
    ): String {
        // Text that cannot be parsed is shown unchanged.
        val parsed = parseNip19(text) ?: return text
        
        return when (parsed.type) {
            Nip19Type.NPUB, Nip19Type.NPROFILE -> {
                parsed.pubkey?.let { pubkey ->
                    val profile = profileLookup(pubkey)
                    // Without a profile name the label is "@" plus the first eight hex characters
                    // and an ellipsis, for example "@3bf0c63f...".
                    val display = profile?.displayNameOrName ?: "@${pubkey.take(8)}..."
                    android.util.Log.d("Nip19Utils", "\uD83D\uDC64 NIP-19 display name for ${pubkey.take(8)}: $display (profile: ${profile != null})")
                    display
                } ?: text
            }
            // Events get a generic label from the first eight characters of the event id, since no
            // lookup is done for them.
            Nip19Type.NOTE, Nip19Type.NEVENT -> {
                parsed.eventId?.let { eventId ->
                    "Note ${eventId.take(8)}..."
                } ?: text
            }
            Nip19Type.NADDR -> {
                // An naddr is labelled by its d-tag; a null d-tag, or an UNKNOWN type in the
                // branch below, falls back to the original text.
                parsed.dTag?.let { dTag ->
                    "\uD83D\uDCC4 $dTag"
                } ?: text
            }
            else -> text
        }
    }
}
