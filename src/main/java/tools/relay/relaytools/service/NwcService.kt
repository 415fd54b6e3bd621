/*
 * Stores one wallet connection URI in preferences and makes each wallet call a one-shot exchange.
 * request encrypts and signs a kind 23194 event, opens a fresh relay client and subscribes for the
 * kind 23195 reply tagged with the request's id. It then sends, waits up to thirty seconds and
 * decrypts the answer. The public calls turn a missing reply, a wallet error or an empty result
 * into their own Error types, and nothing but the connection is kept between calls.
 */
package tools.relay.relaytools.service

import android.content.Context
import android.util.Base64
import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.utils.Hex
import com.bririria.quartz.utils.TimeUtils
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.NwcConnection
import tools.relay.relaytools.data.NwcParams
import tools.relay.relaytools.data.NwcRequest
import tools.relay.relaytools.data.NwcResponse

/**
 * Nostr Wallet Connect (NIP-47): keeps the wallet's `nostr+walletconnect://` connection and sends
 * it kind 23194 requests, NIP-04 encrypted with the connection's secret, over the wallet's relay;
 * the wallet answers with kind 23195 events.
 */
class NwcService(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val json = Json {
        ignoreUnknownKeys = true
        // Null params such as amount are left out of the request JSON, and reply fields that are
        // absent read as null.
        explicitNulls = false
    }

    /** The wallet connection in use, or null when none is set. */
    var connection: NwcConnection? = prefs.getString(KEY_URI, null)?.let(NwcConnection::fromUri)
        /**
         * Read once at construction; a stored URI that no longer parses leaves it null.
         */
        private set

    /** Keeps [uri] as the wallet connection; false, and nothing kept, when it is no valid NWC URI. */
    fun connect(uri: String): Boolean {
        val parsed = NwcConnection.fromUri(uri.trim()) ?: return false
        // The wallet key and the secret must each be 64 hex characters, and the derived client key
        // must be non-empty. Only then is the trimmed URI stored.
        if (!isHex32(parsed.walletPubkey) || !isHex32(parsed.secret) || parsed.getClientPubkey().isEmpty()) return false
        prefs.edit().putString(KEY_URI, uri.trim()).apply()
        connection = parsed
        return true
    }

    fun disconnect() {
        prefs.edit().remove(KEY_URI).apply()
        connection = null
    }

    suspend fun getInfo(): NwcInfoResult {
        val response = request("get_info", NwcParams()) ?: return NwcInfoResult.Error(failure())
        val result = response.result
        return if (response.error == null && result != null) {
            // A wallet that lists no methods gets an empty list rather than null.
            NwcInfoResult.Success(result.getAlias(), result.getNetwork(), result.getMethods() ?: emptyList())
        } else {
            NwcInfoResult.Error(response.error?.message ?: "Wallet returned no info")
        }
    }

    suspend fun getBalance(): NwcBalanceResult {
        val response = request("get_balance", NwcParams()) ?: return NwcBalanceResult.Error(failure())
        val balance = response.result?.getBalance()
        return if (response.error == null && balance != null) NwcBalanceResult.Success(balance)
        else NwcBalanceResult.Error(response.error?.message ?: "Wallet returned no balance")
    }

    suspend fun payInvoice(bolt11: String): NwcPaymentResult {
        val response = request("pay_invoice", NwcParams(invoice = bolt11))
            ?: return NwcPaymentResult.Error("NO_RESPONSE", failure())
        val error = response.error
        return if (error == null && response.result != null) {
            // A missing preimage becomes an empty string, so a Success does not guarantee one.
            NwcPaymentResult.Success(response.result.getPreimage() ?: "", response.result.getFeesPaid())
        } else {
            // An error without a code is reported as OTHER, while NO_RESPONSE above marks no reply
            // at all.
            NwcPaymentResult.Error(error?.code ?: "OTHER", error?.message ?: "Payment failed")
        }
    }

    /**
     * Chosen only by whether a connection exists, so a timeout and an undecodable reply give the
     * same message.
     */
    private fun failure() = if (connection == null) "No wallet connected" else "The wallet did not answer"

    /** Sends one request and waits for the wallet's answer; null when there is no connection or no answer. */
    private suspend fun request(method: String, params: NwcParams): NwcResponse? = withContext(Dispatchers.IO) {
        val wallet = connection ?: return@withContext null
        // Only the connection's first relay is used.
        val relay = wallet.relays.firstOrNull() ?: return@withContext null
        val secret = Hex.decode(wallet.secret)
        val clientPubkey = wallet.getClientPubkey()
        val content = nip04Encrypt(json.encodeToString(NwcRequest.serializer(), NwcRequest(method, params)), secret, wallet.walletPubkey)
        val tags = arrayOf(arrayOf("p", wallet.walletPubkey))
        val createdAt = TimeUtils.now()
        val id = EventHasher.hashId(clientPubkey, createdAt, KIND_REQUEST, tags, content)
        // The connection secret signs as the client key, over the raw bytes of the hashed id.
        val event = Event(id, clientPubkey, createdAt, KIND_REQUEST, tags, content, Hex.encode(Nip01Crypto.sign(Hex.decode(id), secret)))

        // Each request gets its own scope and client, and finally tears both down, also on the
        // timeout return.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val client = QuartzRelayClient(scope)
        val answer = CompletableDeferred<Event>()
        val subId = "nwc_${id.take(12)}"
        try {
            client.connect(relay)
            client.registerSubscriptionHandler(subId, object : SubscriptionHandler {
                override fun onEvent(event: Event, afterEOSE: Boolean) {
                    // The first matching event completes the deferred; later ones change nothing,
                    // because complete succeeds only once.
                    if (event.kind == KIND_RESPONSE && event.pubKey == wallet.walletPubkey) answer.complete(event)
                }

                override fun onEOSE() {}

                override fun onError(error: RelayMessage.Error) {}
            })
            // Subscribing before sending means a fast reply cannot arrive before the filter
            // exists. The `e` tag ties the reply to this request's id.
            client.subscribeWithFilter(
                subId,
                Filter(kinds = listOf(KIND_RESPONSE), authors = listOf(wallet.walletPubkey), tags = mapOf("e" to listOf(id)))
            )
            client.sendEvent(event)
            // Thirty seconds without a reply gives null, and returning here still runs finally.
            val reply = withTimeoutOrNull(TIMEOUT_MS) { answer.await() } ?: return@withContext null
            json.decodeFromString(NwcResponse.serializer(), nip04Decrypt(reply.content, secret, wallet.walletPubkey))
        } catch (e: Exception) {
            Log.w(TAG, "NWC $method failed: ${e.message}")
            null
        } finally {
            client.disconnect()
            scope.cancel()
        }
    }

    /**
     * Example: 64 characters from 0-9, a-f or A-F pass; 63 characters, or a single `g`, fail.
     */
    private fun isHex32(text: String) = text.length == 64 && text.all { Character.digit(it, 16) >= 0 }

    private fun nip04Cipher(mode: Int, secret: ByteArray, peerPubkey: String, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            // The AES key is the ECDH shared secret of our secret key and the peer's public key,
            // so both sides derive the same key.
            init(mode, SecretKeySpec(Nip01Crypto.sharedSecret(secret, Hex.decode(peerPubkey)), "AES"), IvParameterSpec(iv))
        }

    /** NIP-04: AES-256-CBC under the ECDH secret, as `base64(ciphertext)?iv=base64(iv)`. */
    private fun nip04Encrypt(text: String, secret: ByteArray, peerPubkey: String): String {
        // A fresh random IV for every message, sent in clear after `?iv=`.
        val iv = ByteArray(16).also(SecureRandom()::nextBytes)
        val data = nip04Cipher(Cipher.ENCRYPT_MODE, secret, peerPubkey, iv).doFinal(text.toByteArray())
        return Base64.encodeToString(data, Base64.NO_WRAP) + "?iv=" + Base64.encodeToString(iv, Base64.NO_WRAP)
    }

    private fun nip04Decrypt(content: String, secret: ByteArray, peerPubkey: String): String {
        // Content without `?iv=` leaves one part, so the destructuring throws and request turns
        // that into null.
        val (data, iv) = content.split("?iv=")
        return String(nip04Cipher(Cipher.DECRYPT_MODE, secret, peerPubkey, Base64.decode(iv, Base64.DEFAULT)).doFinal(Base64.decode(data, Base64.DEFAULT)))
    }

    companion object {
        private const val TAG = "NwcService"
        private const val PREFS = "nwc_connection"
        private const val KEY_URI = "connection_uri"
        const val KIND_REQUEST = 23194
        const val KIND_RESPONSE = 23195
        private const val TIMEOUT_MS = 30_000L
    }
}
