// Stand-in for a Nostr Wallet Connect wallet service (NIP-47), which can't be had here: it listens on
// a relay for kind 23194 requests to its key, decrypts them (NIP-04, the connection's secret),
// keeps a balance, and answers get_info, get_balance and pay_invoice (the amount read from the
// BOLT-11 invoice) with kind 23195 events. Written for this project.
package standin.wallet

import android.util.Base64
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.EventJson
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex
import java.io.Closeable
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class NwcWalletStandIn(private val relayUrl: String, @Volatile var balanceMsats: Long) : Closeable {
    private val walletSecret = ByteArray(32).also { SecureRandom().nextBytes(it); it[0] = 1 }
    private val clientSecret = ByteArray(32).also { SecureRandom().nextBytes(it); it[0] = 1 }
    val walletPubkey: String = Hex.encode(Nip01Crypto.pubKeyCreate(walletSecret))
    private var socket: WebSocket? = null

    /** The connection string a user pastes into the app. */
    fun connectionUri(): String =
        "nostr+walletconnect://$walletPubkey?relay=${URLEncoder.encode(relayUrl, "UTF-8")}&secret=${Hex.encode(clientSecret)}"

    /** Connects and subscribes; returns once the relay has the subscription. */
    fun start(): NwcWalletStandIn {
        val ready = CountDownLatch(1)
        socket = OkHttpClient().newWebSocket(Request.Builder().url(relayUrl).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("""["REQ","wallet",{"kinds":[23194],"#p":["$walletPubkey"]}]""")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = Json.parseToJsonElement(text).jsonArray
                when (message[0].jsonPrimitive.content) {
                    "EOSE" -> ready.countDown()
                    "EVENT" -> answer(webSocket, Event.fromJson(message[2].jsonObject))
                }
            }
        })
        ready.await(10, TimeUnit.SECONDS)
        return this
    }

    override fun close() {
        socket?.close(1000, "wallet closing")
    }

    private fun answer(webSocket: WebSocket, request: Event) {
        val body = Json.parseToJsonElement(decrypt(request.content, request.pubKey)).jsonObject
        val method = body["method"]!!.jsonPrimitive.content
        // The get_info reply gives only alias, network and methods, leaving out fields NIP-47
        // lists such as pubkey, block_height and block_hash.
        val reply = when (method) {
            "get_info" -> """{"result_type":"get_info","result":{"alias":"Stand-in wallet","network":"mainnet","methods":["get_info","get_balance","pay_invoice"]}}"""
            "get_balance" -> """{"result_type":"get_balance","result":{"balance":$balanceMsats}}"""
            "pay_invoice" -> {
                val amount = invoiceMsats(body["params"]!!.jsonObject["invoice"]!!.jsonPrimitive.content)
                when {
                    amount == null -> """{"result_type":"pay_invoice","error":{"code":"OTHER","message":"invoice without amount"}}"""
                    amount > balanceMsats -> """{"result_type":"pay_invoice","error":{"code":"INSUFFICIENT_BALANCE","message":"not enough funds"}}"""
                    else -> {
                        balanceMsats -= amount
                        // The preimage is random bytes, so its SHA-256 does not equal the
                        // invoice's payment hash, as it would after a real BOLT-11 payment.
                        val preimage = Hex.encode(ByteArray(32).also { SecureRandom().nextBytes(it) })
                        """{"result_type":"pay_invoice","result":{"preimage":"$preimage","fees_paid":0}}"""
                    }
                }
            }
            else -> """{"result_type":"$method","error":{"code":"NOT_IMPLEMENTED","message":"unknown method"}}"""
        }
        val tags = arrayOf(arrayOf("p", request.pubKey), arrayOf("e", request.id))
        val content = encrypt(reply, request.pubKey)
        val createdAt = System.currentTimeMillis() / 1000
        val id = EventHasher.hashId(walletPubkey, createdAt, 23195, tags, content)
        val sig = Hex.encode(Nip01Crypto.sign(Hex.decode(id), walletSecret))
        webSocket.send("[\"EVENT\"," + EventJson.write(id, walletPubkey, createdAt, 23195, tags, content, sig) + "]")
    }

    /** The amount of a BOLT-11 invoice in millisatoshis, from its human-readable part. */
    private fun invoiceMsats(bolt11: String): Long? {
        // Only the lnbc prefix is stripped, so a regtest lnbcrt or testnet lntb invoice leaves
        // letters before the digits, fails the regex and is answered as having no amount, even
        // though such invoices can carry one.
        val hrp = bolt11.lowercase().substringBeforeLast('1').removePrefix("lnbc")
        val match = Regex("(\\d+)([munp]?)").matchEntire(hrp) ?: return null
        val value = match.groupValues[1].toLong()
        return when (match.groupValues[2]) {
            "m" -> value * 100_000_000
            "u" -> value * 100_000
            "n" -> value * 100
            "p" -> value / 10
            else -> value * 100_000_000_000
        }
    }

    private fun cipher(mode: Int, peer: String, iv: ByteArray) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(Nip01Crypto.sharedSecret(walletSecret, Hex.decode(peer)), "AES"), IvParameterSpec(iv))
    }

    private fun encrypt(text: String, peer: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, peer, iv).doFinal(text.toByteArray()), Base64.NO_WRAP) +
            "?iv=" + Base64.encodeToString(iv, Base64.NO_WRAP)
    }

    private fun decrypt(content: String, peer: String): String {
        val (data, iv) = content.split("?iv=")
        return String(cipher(Cipher.DECRYPT_MODE, peer, Base64.decode(iv, Base64.DEFAULT)).doFinal(Base64.decode(data, Base64.DEFAULT)))
    }
}
