package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.data.ZapConfig
import tools.relay.relaytools.data.ZapRequest

/**
 * ZapService orchestrates the full zap flow:
 * 1. Fetch recipient's lightning address info (LNURL)
 * 2. Create a kind 9734 zap request event
 * 3. Sign the zap request with Amber
 * 4. Request an invoice from the recipient's LNURL service
 * 5. Return the invoice for payment
 */
class ZapService(
    private val amberSignerManager: AmberSignerManager,
    private val amberSigningHelper: AmberSigningHelper? = null,
    private val lnurlService: LnurlService = LnurlService()
) {
    private val privateZapService = PrivateZapService(amberSignerManager, amberSigningHelper)

    /**
     * ignoreUnknownKeys lets LNURL responses carry extra fields without failing to decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    sealed class ZapResult<out T> {
        data class Success<T>(val data: T) : ZapResult<T>()
        /**
         * step is nullable so errors not tied to a flow step can be reported.
         */
        data class Error(val message: String, val step: ZapStep?) : ZapResult<Nothing>()
    }

    enum class ZapStep {
        FETCH_LNURL_INFO,
        CREATE_ZAP_REQUEST,
        SIGN_ZAP_REQUEST,
        REQUEST_INVOICE,
        OPEN_WALLET
    }

    /**
     * Check if the current user can create zap requests (must be logged in with Amber)
     */
    fun canCreateZaps(): Boolean {
        // Only reflects the current state snapshot; it does not check whether background signing
        // is permitted.
        return amberSignerManager.state.value is AmberState.LoggedIn
    }

    /**
     * Check if a recipient can receive zaps (has lud16 and nostrPubkey)
     */
    suspend fun canReceiveZaps(lud16: String?): Boolean {
        // Null or blank addresses are rejected without a network call; LNURL fetch errors also
        // count as false.
        if (lud16.isNullOrBlank()) return false

        val lnurlResult = lnurlService.fetchLnurlPayInfo(lud16)
        return when (lnurlResult) {
            is LnurlService.LnurlResult.Success -> {
                lnurlResult.data.supportsZaps
            }
            is LnurlService.LnurlResult.Error -> false
        }
    }

    /**
     * Create a zap invoice for a payment
     *
     * @param config The zap configuration with amount, recipient, etc.
     * @return ZapInvoice with the bolt11 invoice and zap request details
     */
    suspend fun createZap(config: ZapConfig, lud16: String): ZapResult<ZapInvoice> = withContext(Dispatchers.IO) {
        // Step 1: Fetch LNURL info
        val lnurlResult = lnurlService.fetchLnurlPayInfo(lud16)
        val lnurlInfo = when (lnurlResult) {
            is LnurlService.LnurlResult.Success -> lnurlResult.data
            is LnurlService.LnurlResult.Error -> return@withContext ZapResult.Error(
                "Failed to get lightning info: ${lnurlResult.message}",
                ZapStep.FETCH_LNURL_INFO
            )
        }

        // Check that recipient supports Nostr zaps
        if (!lnurlInfo.supportsZaps) {
            return@withContext ZapResult.Error(
                "Recipient doesn't support Nostr zaps (no nostrPubkey in LNURL response)",
                ZapStep.FETCH_LNURL_INFO
            )
        }

        // Validate amount
        if (config.amountMillisats < lnurlInfo.minSendable) {
            return@withContext ZapResult.Error(
                "Amount too low. Minimum: ${lnurlInfo.minSendableSats} sats",
                ZapStep.FETCH_LNURL_INFO
            )
        }
        if (config.amountMillisats > lnurlInfo.maxSendable) {
            return@withContext ZapResult.Error(
                "Amount too high. Maximum: ${lnurlInfo.maxSendableSats} sats",
                ZapStep.FETCH_LNURL_INFO
            )
        }

        // Encode the lnurl for the zap request
        val lnurlStr = lnurlService.encodeUrlToLnurl(lnurlService.parseLud16ToUrl(lud16) ?: "")

        // Step 2: Create zap request (NIP-57) or private zap request
        val relays = config.relays
        // This path only warns; createZapRequest falls back to default relays, but
        // createPrivateZap gets the empty list as is.
        if (relays.isEmpty()) {
            Log.w("ZapService", "\u26a0\ufe0f No relay list available for zap (both sender and recipient lists empty)")
        }

        val zapRequestJson: String
        val zapRequestPrivateEventId: String?

        if (config.isPrivate) {
            val privateZap = privateZapService.createPrivateZap(
                config,
                lnurlStr,
                relays,
                config.eventId,
                null
            ) ?: return@withContext ZapResult.Error(
                "Failed to create private zap request",
                ZapStep.CREATE_ZAP_REQUEST
            )
            // For private zaps this ID replaces the comment sent with the invoice request, so a
            // private zap's plain comment never reaches the LNURL callback.
            zapRequestPrivateEventId = privateZap.privateZapEventId
            zapRequestJson = privateZap.zapRequestJson
        } else {
            // The public path returns both the parsed request and its JSON; only the JSON (second)
            // goes to the invoice request, and any error is passed through with its own step.
            val zapRequestResult = createZapRequest(config, lud16)
            when (zapRequestResult) {
                is ZapResult.Success -> {
                    zapRequestPrivateEventId = null
                    zapRequestJson = zapRequestResult.data.second
                }
                is ZapResult.Error -> return@withContext zapRequestResult
            }
        }

        // Step 3: Request invoice
        // For private zaps, pass the private zap event ID
        // For public zaps, include the comment as-is
        val invoiceComment = zapRequestPrivateEventId
            ?: if (config.comment.isNotBlank()) config.comment else null

        val invoiceResult = lnurlService.requestInvoice(
            callbackUrl = lnurlInfo.callback,
            amountMillisats = config.amountMillisats,
            zapRequestJson = zapRequestJson,
            lnurl = lnurlStr,
            comment = invoiceComment
        )

        when (invoiceResult) {
            is LnurlService.LnurlResult.Success -> {
                ZapResult.Success(
                    ZapInvoice(
                        bolt11 = invoiceResult.data.pr,
                        amountSats = config.amountSats,
                        recipientPubkey = config.recipientPubkey,
                        recipientLud16 = lud16,
                        eventId = config.eventId,
                        zapRequestJson = zapRequestJson
                    )
                )
            }
            is LnurlService.LnurlResult.Error -> {
                ZapResult.Error(
                    "Failed to get invoice: ${invoiceResult.message}",
                    ZapStep.REQUEST_INVOICE
                )
            }
        }
    }

    /**
     * Create a signed zap request event (NIP-57)
     *
     * This creates a kind 9734 event that tells the recipient's LNURL server
     * that this payment is a zap, and includes who sent it, what it's for, etc.
     *
     * The event is signed with Amber.
     */
    suspend fun createZapRequest(config: ZapConfig, lud16: String): ZapResult<Pair<ZapRequest, String>> = withContext(Dispatchers.IO) {
        try {
            val currentState = amberSignerManager.state.value
            // Checked on each call, since the Amber login can change between canCreateZaps and
            // signing.
            if (currentState !is AmberState.LoggedIn) {
                return@withContext ZapResult.Error(
                    "Not logged in to Amber",
                    ZapStep.CREATE_ZAP_REQUEST
                )
            }

            val userPubKey = currentState.pubKey
            val createdAt = TimeUtils.now()

            // Encode lnurl
            val lnurlStr = lnurlService.encodeUrlToLnurl(
                lnurlService.parseLud16ToUrl(lud16) ?: ""
            )

            // Build tags per NIP-57
            val relaysToUse = config.relays.ifEmpty {
                // Used only when config.relays is empty, so the relays tag is never empty even
                // when createZap only logged a warning.
                listOf("wss://relay.damus.io", "wss://nos.lol", "wss://relay.nostr.band")
            }

            val tagsList = mutableListOf<List<String>>()

            // Relays tag - required by NIP-57
            tagsList.add(listOf("relays") + relaysToUse)

            // p tag - required: recipient pubkey
            tagsList.add(listOf("p", config.recipientPubkey))

            // amount tag - required: amount in millisatoshis
            tagsList.add(listOf("amount", config.amountMillisats.toString()))

            // lnurl tag - optional but recommended
            if (lnurlStr != null) {
                tagsList.add(listOf("lnurl", lnurlStr))
            }

            // e tag for regular events
            config.eventId?.let {
                tagsList.add(listOf("e", it))
            }

            // e tag with reply marker for replies
            config.replyToEventId?.let {
                // Adds a second e tag with an empty relay hint and a reply marker, so eventId and
                // replyToEventId may both appear.
                tagsList.add(listOf("e", it, "", "reply"))
            }

            // a tag for addressable events
            config.eventCoordinate?.let {
                tagsList.add(listOf("a", it))
            }

            // k tag for event kind
            config.eventKind?.let {
                tagsList.add(listOf("k", it.toString()))
            }

            val tags: Array<Array<String>> = tagsList.map { it.toTypedArray() }.toTypedArray()

            // Content is the optional comment
            val content = config.comment

            // Create unsigned event
            val unsignedEvent = Event(
                id = "",
                pubKey = userPubKey,
                createdAt = createdAt,
                kind = 9734,
                tags = tags,
                content = content,
                sig = ""
            )

            // Sign via Amber - uses background if permitted, foreground via intent if not
            val signedEvent = if (amberSigningHelper != null) {
                amberSigningHelper.signEventWithFallback(unsignedEvent)
            } else {
                // Without helper, we can only do background signing
                amberSignerManager.signEvent(unsignedEvent)
            }

            // A null result covers both user rejection and unavailable background signing; the two
            // are not told apart.
            if (signedEvent == null) {
                return@withContext ZapResult.Error(
                    "Failed to sign zap request - user may have rejected or background signing unavailable",
                    ZapStep.SIGN_ZAP_REQUEST
                )
            }

            // This signed JSON is what the LNURL server receives and checks; the ZapRequest below
            // only mirrors it for callers.
            val eventJson = signedEvent.toJson()

            val zapRequest = ZapRequest(
                id = signedEvent.id,
                pubkey = signedEvent.pubKey,
                createdAt = signedEvent.createdAt,
                content = signedEvent.content,
                sig = signedEvent.sig,
                relays = relaysToUse,
                recipientPubkey = config.recipientPubkey,
                amount = config.amountMillisats,
                lnurl = lnurlStr,
                eventId = config.eventId,
                eventCoordinate = config.eventCoordinate,
                eventKind = config.eventKind
            )

            ZapResult.Success(Pair(zapRequest, eventJson))

        } catch (e: Exception) {
            ZapResult.Error(
                "Error creating zap request: ${e.message}",
                ZapStep.CREATE_ZAP_REQUEST
            )
        }
    }

    data class ZapInvoice(
        val bolt11: String,
        val amountSats: Long,
        val recipientPubkey: String,
        val recipientLud16: String?,
        val eventId: String?,
        val zapRequestJson: String
    )

    companion object
}
