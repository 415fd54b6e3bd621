package tools.relay.relaytools.service

import android.util.Base64

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.nip19Bech32.bech32.Bech32
import com.bririria.quartz.nip57Zaps.PrivateZapEncryption
import com.bririria.quartz.utils.Hex
import com.bririria.quartz.utils.TimeUtils

import java.security.SecureRandom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.data.DecryptedPrivateZap
import tools.relay.relaytools.data.ZapConfig

/**
 * Service for creating and decrypting NIP-57 Appendix F private zaps.
 * Private zaps send the zap request under an ephemeral key instead of the sender's own.
 */
class PrivateZapService(
    private val amberSignerManager: AmberSignerManager,
    private val amberSigningHelper: AmberSigningHelper?
) {

    companion object {}

    /**
     * Result of decrypting a private zap.
     */
    sealed class DecryptAttemptResult {
        data class Success(val decryptedZap: DecryptedPrivateZap) : DecryptAttemptResult()
        data class NeedsIntent(
            val ciphertext: String,
            val ephemeralPubkey: String
        ) : DecryptAttemptResult()
        data class Failed(val reason: String) : DecryptAttemptResult()
    }

    /**
     * Result of creating a private zap.
     */
    data class PrivateZapResult(
        val zapRequestJson: String,     // Anonymous 9734 event
        val ephemeralPubkey: String,
        val privateZapEventId: String,
        val encryptedPzap: String       // The pzap content
    )

    /**
     * Attempts to decrypt the private zap inside anonTag.
     * Returns NeedsIntent if Amber interaction is required.
     */
    suspend fun attemptDecryptPrivateZap(
        anonTag: String,
        ephemeralPubkey: String
    ): DecryptAttemptResult {
        return try {
            // anonTag should be pzap bech32 encoding
            // Format: pzap[bech32]_iv[bech32]
            val ciphertext = decodePzapToCiphertext(anonTag)
                ?: return DecryptAttemptResult.Failed("Failed to decode pzap format")

            // A null result is taken to mean the signer could not answer in the background, not
            // that the payload is bad. It is mapped to NeedsIntent so the caller can retry through
            // an Amber intent and finish with completeDecryption.
            val decrypted = amberSignerManager.nip04Decrypt(ciphertext, ephemeralPubkey)

            if (decrypted != null) {
                // Decryption succeeded, parse inner event
                val innerEvent = Event.fromJson(decrypted)
                if (!verifyInnerEvent(innerEvent)) {
                    return DecryptAttemptResult.Failed("Inner event id or signature does not match")
                }
                // The amount is read from the inner event's own "amount" tag. It stays null when
                // that tag is absent or not a number, and the zap is still reported as Success.
                val amount = extractAmountFromEvent(innerEvent)

                DecryptAttemptResult.Success(
                    DecryptedPrivateZap(
                        innerEvent.pubKey,
                        innerEvent.content,
                        innerEvent.createdAt,
                        innerEvent.id,
                        amount
                    )
                )
            } else {
                // Needs Amber intent
                DecryptAttemptResult.NeedsIntent(ciphertext, ephemeralPubkey)
            }
        } catch (e: Exception) {
            // Every failure collapses into Failed, including bad JSON in the decrypted inner
            // event, so callers never see an exception from this method.
            DecryptAttemptResult.Failed(e.message ?: "Unknown error")
        }
    }

    /**
     * Complete decryption with result from Amber intent.
     */
    fun completeDecryption(decryptedJson: String): DecryptedPrivateZap? {
        return try {
            val innerEvent = Event.fromJson(decryptedJson)
            if (!verifyInnerEvent(innerEvent)) return null
            DecryptedPrivateZap(
                innerEvent.pubKey,
                innerEvent.content,
                innerEvent.createdAt,
                innerEvent.id,
                extractAmountFromEvent(innerEvent)
            )
        } catch (e: Exception) {
            // Malformed JSON from the intent result yields null rather than a Failed reason,
            // unlike attemptDecryptPrivateZap.
            null
        }
    }

    /**
     * Creates a private zap using NIP-57 Appendix F.
     *
     * Steps:
     * 1. Generate ephemeral keypair
     * 2. Build inner kind 9733 event (signed by real sender)
     * 3. Encrypt inner event with the ephemeral private key and the recipient pubkey
     * 4. Build anonymous kind 9734 zap request
     * 5. Return the anonymous zap request JSON with its details
     */
    suspend fun createPrivateZap(
        config: ZapConfig,
        lnurl: String,
        relays: List<String>,
        targetEventId: String? = null,
        targetEventCreatedAt: Long? = null
    ): PrivateZapResult? = withContext(Dispatchers.IO) {
        try {
            // Only the logged-in pubkey may sign the inner 9733 event. Without a session no zap is
            // built and null is returned, the same as for any other failure below.
            val loggedIn = amberSignerManager.state.value
            if (loggedIn !is AmberState.LoggedIn) {
                return@withContext null
            }
            val realSenderPubkey = loggedIn.pubKey
            // The inner 9733 and the outer 9734 share this one timestamp.
            val createdAt = TimeUtils.now()

            // Generate ephemeral keypair
            val (ephemeralPrivkey, ephemeralPubkey) = generateEphemeralKeyPair()

            // Create inner kind 9733 event signed by real sender
            val privateZapEvent = createPrivateZapEvent(
                realSenderPubkey = realSenderPubkey,
                recipientPubkey = config.recipientPubkey,
                message = config.comment,
                amountSats = config.amountSats,
                createdAt = createdAt
            ) ?: return@withContext null

            // Encrypt the inner event to create pzap content
            val pzapContent = encryptPrivateZapEvent(
                privateZapEventJson = privateZapEvent.toJson(),
                ephemeralPrivkey = ephemeralPrivkey,
                recipientPubkey = Hex.decode(config.recipientPubkey)
            )

            // Create anonymous kind 9734 zap request
            val zapRequest = createZapRequestWithAnon(
                ephemeralPubkey = Hex.encode(ephemeralPubkey),
                ephemeralPrivkey = ephemeralPrivkey,
                recipientPubkey = config.recipientPubkey,
                amount = config.amountMillisats,
                lnurl = lnurl,
                relays = relays,
                eventId = config.eventId,
                eventKind = config.eventKind,
                eventCoordinate = config.eventCoordinate,
                replyToEventId = config.replyToEventId,
                anonTag = pzapContent,
                createdAt = createdAt
            ) ?: return@withContext null

            // The ephemeral private key is not returned. It exists only in this call, so the 9734
            // cannot be re-signed later under the same ephemeral identity.
            PrivateZapResult(
                zapRequestJson = zapRequest,
                ephemeralPubkey = Hex.encode(ephemeralPubkey),
                privateZapEventId = privateZapEvent.id,
                encryptedPzap = pzapContent
            )
        } catch (e: Exception) {
            // Any exception, including a bad hex recipient pubkey passed to Hex.decode, yields
            // null instead of a partial result.
            null
        }
    }

    /**
     * Creates the inner kind 9733 event that will be encrypted.
     */
    private suspend fun createPrivateZapEvent(
        realSenderPubkey: String,
        recipientPubkey: String,
        message: String,
        amountSats: Long,
        createdAt: Long
    ): Event? {
        val tags = arrayOf(
            arrayOf("p", recipientPubkey),
            arrayOf("amount", amountSats.toString())
        )

        val template = Event(
            id = "",
            pubKey = realSenderPubkey,
            createdAt = createdAt,
            kind = 9733,
            tags = tags,
            content = message,
            sig = ""
        )

        // The helper is optional. When it is absent, signing goes straight to the signer manager.
        return if (amberSigningHelper != null) {
            amberSigningHelper.signEventWithFallback(template)
        } else {
            amberSignerManager.signEvent(template)
        }
    }

    /**
     * Encrypts the inner 9733 event using ephemeral private key + recipient pubkey.
     * No Amber interaction is needed for this step.
     */
    private fun encryptPrivateZapEvent(
        privateZapEventJson: String,
        ephemeralPrivkey: ByteArray,
        recipientPubkey: ByteArray
    ): String {
        // Use Quartz library's NIP-57 private zap encryption
        return PrivateZapEncryption.encryptPrivateZapMessage(
            privateZapEventJson,
            ephemeralPrivkey,
            recipientPubkey
        )
    }

    /**
     * Creates the anonymous kind 9734 zap request with encrypted pzap in anon tag.
     */
    private fun createZapRequestWithAnon(
        ephemeralPubkey: String,
        ephemeralPrivkey: ByteArray,
        recipientPubkey: String,
        amount: Long,
        lnurl: String,
        relays: List<String>,
        eventId: String?,
        eventKind: Int?,
        eventCoordinate: String?,
        replyToEventId: String?,
        anonTag: String,
        createdAt: Long
    ): String? {
        return try {
            val tags = mutableListOf<List<String>>()
            tags.add(listOf("relays") + relays)
            tags.add(listOf("p", recipientPubkey))
            // The encrypted inner event travels only in this anon tag, and the 9734 content is
            // left empty, so the public request shows the ephemeral pubkey and not the real
            // sender.
            tags.add(listOf("anon", anonTag))

            if (eventId != null) {
                tags.add(listOf("e", eventId))
            }

            if (replyToEventId != null) {
                // The reply target is added as a second "e" tag with an empty relay hint and a
                // "reply" marker. It can appear alongside the plain eventId tag.
                tags.add(listOf("e", replyToEventId, "", "reply"))
            }

            if (eventCoordinate != null) {
                tags.add(listOf("a", eventCoordinate))
            }

            if (eventKind != null) {
                tags.add(listOf("k", eventKind.toString()))
            }

            // Create unsigned event
            val unsignedEvent = Event(
                id = "",
                pubKey = ephemeralPubkey,
                createdAt = createdAt,
                kind = 9734,
                tags = tags.map { it.toTypedArray() }.toTypedArray(),
                content = "", // Content stays empty
                sig = ""
            )

            // Sign with ephemeral key
            val signedEvent = signEventWithEphemeralKey(unsignedEvent, ephemeralPrivkey)
            // A signing failure gives null here, which createPrivateZap turns into a null result.
            signedEvent?.toJson()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Generates a fresh secp256k1 keypair for ephemeral identity.
     */
    private fun generateEphemeralKeyPair(): Pair<ByteArray, ByteArray> {
        // A new 32-byte secret is drawn on every call, so each private zap gets its own unlinkable
        // ephemeral identity.
        val random = SecureRandom()
        val privateKey = ByteArray(32)
        random.nextBytes(privateKey)
        // The random bytes are passed on without checking that they form a valid secp256k1 scalar.
        val publicKey = Nip01Crypto.pubKeyCreate(privateKey)
        return Pair(privateKey, publicKey)
    }

    /**
     * Signs an event with an ephemeral private key.
     */
    private fun signEventWithEphemeralKey(event: Event, privkey: ByteArray): Event? {
        return try {
            // The id is computed over the event as built, with the ephemeral pubkey and final
            // tags. Changing any field after this point would invalidate both the id and the
            // signature.
            val eventId = EventHasher.hashId(
                event.pubKey,
                event.createdAt,
                event.kind,
                event.tags,
                event.content
            )
            // The Schnorr signature covers the raw 32-byte id, so the hex id is decoded before
            // signing.
            val sig = Nip01Crypto.sign(Hex.decode(eventId), privkey)
            Event(
                id = eventId,
                pubKey = event.pubKey,
                createdAt = event.createdAt,
                kind = event.kind,
                tags = event.tags,
                content = event.content,
                sig = Hex.encode(sig)
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checks that the inner event's id matches its contents and its signature matches its pubkey.
     */
    private fun verifyInnerEvent(event: Event): Boolean {
        val computedId = EventHasher.hashId(
            event.pubKey,
            event.createdAt,
            event.kind,
            event.tags,
            event.content
        )
        return computedId == event.id &&
            Nip01Crypto.verify(Hex.decode(event.sig), Hex.decode(event.id), Hex.decode(event.pubKey))
    }

    /**
     * Extracts the zap amount from the inner event's tags.
     */
    private fun extractAmountFromEvent(event: Event): Long? {
        // Only the first "amount" tag counts. Tags shorter than two elements are skipped, so a
        // bare ["amount"] cannot throw.
        return event.tags.find { it.size >= 2 && it[0] == "amount" }
            ?.get(1)
            ?.toLongOrNull()
    }

    /**
     * Decodes a pzap bech32 string back to the NIP-04 encrypted payload.
     * Converts from the compact bech32 format used in Nostr to base64?iv= for NIP-04.
     *
     * Format: pzap1[bech32]_iv1[bech32]
     */
    fun decodePzapToCiphertext(pzap: String): String? {
        try {
            // Split into payload and IV parts
            val parts = pzap.split("_")
            // Exactly one underscore must separate payload and IV. Anything else yields null
            // rather than an exception, so a malformed anon tag reaches the caller as
            // Failed("Failed to decode pzap format").
            if (parts.size != 2) return null

            val payloadBech32 = parts[0]
            val ivBech32 = parts[1]

            // Verify format
            if (!payloadBech32.startsWith("pzap") || !ivBech32.startsWith("iv")) return null

            // Decode bech32 payload
            val payloadData = Bech32.decode(payloadBech32)
            val ivData = Bech32.decode(ivBech32)

            // Convert from 5-bit to 8-bit
            val payload = Bech32.five2eight(payloadData.second, 0)
            // Padding is off (second argument 0), so trailing bits that do not fill a whole byte
            // are dropped instead of being padded with an extra zero byte.
            val iv = Bech32.five2eight(ivData.second, 0)

            // Combine back to standard NIP-04 format for decryption
            val payloadBase64 = Base64.encodeToString(payload, Base64.NO_WRAP)
            val ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP)

            // This rebuilds the NIP-04 wire form "<base64 ciphertext>?iv=<base64 iv>", which is
            // what nip04Decrypt expects. NO_WRAP keeps line breaks out of either part.
            return "$payloadBase64?iv=$ivBase64"

        } catch (e: Exception) {
            return null
        }
    }
}
