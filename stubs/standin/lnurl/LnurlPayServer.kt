// Stand-in for a recipient's LNURL-pay server (LUD-06, LUD-16, NIP-57), which can't be had here: an
// HTTPS server on 127.0.0.1 with a certificate of its own. It answers the pay endpoint
// /.well-known/lnurlp/<name> and its callback, checks the zap request (kind 9734, id, signature,
// `p` and `amount` tags) and returns a BOLT-11 invoice for the amount asked, signed by a node key of
// its own, with the zap request's hash as its description hash. Written for this project.
package standin.lnurl

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.nip19Bech32.bech32.Bech32
import com.bririria.quartz.utils.Hex
import java.io.Closeable
import java.math.BigInteger
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.bouncycastle.crypto.signers.HMacDSAKCalculator

class LnurlPayServer(
    var allowsNostr: Boolean = true,
    var minSendable: Long = 1_000,
    var maxSendable: Long = 100_000_000,
) : Closeable {
    private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
    private val server = MockWebServer()
    private val nodeKey = ByteArray(32).also { SecureRandom().nextBytes(it); it[0] = 1 }

    /** The key that signs this server's zap receipts (`nostrPubkey`). */
    val nostrPubkey: String = Hex.encode(Nip01Crypto.pubKeyCreate(ByteArray(32).also { SecureRandom().nextBytes(it); it[0] = 2 }))

    /** The zap requests of the invoices handed out, in order. */
    val zapRequests = mutableListOf<Event>()

    fun start(): LnurlPayServer {
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    /** The lightning address of [name] on this server. */
    fun address(name: String): String = "$name@127.0.0.1:${server.port}"

    /** An HTTP client that trusts this server's certificate. */
    fun trustingClient(): OkHttpClient {
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
        return OkHttpClient.Builder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).build()
    }

    override fun close() = server.shutdown()

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun error(reason: String) = json("""{"status":"ERROR","reason":"$reason"}""")

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val segments = url.pathSegments
        if (segments.size == 3 && segments[0] == ".well-known" && segments[1] == "lnurlp") {
            val callback = "https://127.0.0.1:${server.port}/lnurlp/${segments[2]}/callback"
            return json(
                """{"tag":"payRequest","callback":"$callback","minSendable":$minSendable,"maxSendable":$maxSendable,""" +
                    """"metadata":"[[\"text/plain\",\"Pay ${segments[2]}\"]]","commentAllowed":200""" +
                    (if (allowsNostr) ""","allowsNostr":true,"nostrPubkey":"$nostrPubkey"""" else "") + "}"
            )
        }
        if (segments.size == 3 && segments[0] == "lnurlp" && segments[2] == "callback") {
            // Only amount and nostr are read from the callback query, so a comment parameter is
            // not checked against commentAllowed.
            val amount = url.queryParameter("amount")?.toLongOrNull() ?: return error("amount missing")
            if (amount < minSendable || amount > maxSendable) return error("amount out of range")
            val nostr = url.queryParameter("nostr")
            if (nostr != null) {
                val zap = try {
                    Event.fromJson(Json.parseToJsonElement(nostr).jsonObject)
                } catch (e: Exception) {
                    return error("unreadable zap request")
                }
                zapProblem(zap, amount)?.let { return error(it) }
                zapRequests.add(zap)
            }
            val descriptionHash = MessageDigest.getInstance("SHA-256").digest((nostr ?: "Pay ${segments[1]}").toByteArray())
            return json("""{"pr":"${invoice(amount, descriptionHash)}","routes":[]}""")
        }
        return MockResponse().setResponseCode(404)
    }

    /**
     * Of NIP-57's rules for a zap request, only the kind, the signature, the single p tag and the
     * amount are checked. The relays tag and the counts of e, a and P tags are not.
     */
    private fun zapProblem(zap: Event, amount: Long): String? {
        if (zap.kind != 9734) return "not a zap request"
        val id = EventHasher.hashId(zap.pubKey, zap.createdAt, zap.kind, zap.tags, zap.content)
        if (id != zap.id || !Nip01Crypto.verify(Hex.decode(zap.sig), Hex.decode(zap.id), Hex.decode(zap.pubKey))) return "bad signature"
        if (zap.tags.count { it.size >= 2 && it[0] == "p" } != 1) return "zap request needs one p tag"
        val tagged = zap.tags.firstOrNull { it.size >= 2 && it[0] == "amount" }?.get(1)
        if (tagged != null && tagged != amount.toString()) return "amount does not match the zap request"
        return null
    }

    /** A BOLT-11 invoice for [amountMsat] on mainnet, signed by this server's node key. */
    private fun invoice(amountMsat: Long, descriptionHash: ByteArray): String {
        val hrp = "lnbc" + if (amountMsat % 100 == 0L) "${amountMsat / 100}n" else "${amountMsat * 10}p"
        val words = ArrayList<Byte>()
        fun number(value: Long, count: Int) {
            for (i in count - 1 downTo 0) words.add(((value shr (5 * i)) and 31).toByte())
        }
        fun field(type: Int, bytes: ByteArray) {
            val data = Bech32.eight2five(bytes)
            words.add(type.toByte())
            number(data.size.toLong(), 2)
            data.forEach { words.add(it) }
        }
        number(System.currentTimeMillis() / 1000, 7)
        // BOLT-11 writers also include an s payment-secret field, which is not written here. The
        // preimage of this random payment hash is not kept either, so nothing can settle the
        // invoice.
        field(1, ByteArray(32).also { SecureRandom().nextBytes(it) }) // p: payment hash
        field(23, descriptionHash) // h: description hash
        val unsigned = words.toByteArray()
        val message = MessageDigest.getInstance("SHA-256").digest(hrp.toByteArray() + Bech32.five2eight(unsigned, 1))
        return Bech32.encode(hrp, unsigned + Bech32.eight2five(recoverableSignature(message)))
    }

    /** 64 bytes of low-s ECDSA signature and the recovery id, as BOLT-11 signs. */
    private fun recoverableSignature(hash: ByteArray): ByteArray {
        val curve = SECNamedCurves.getByName("secp256k1")
        val domain = ECDomainParameters(curve.curve, curve.g, curve.n, curve.h)
        val signer = ECDSASigner(HMacDSAKCalculator(SHA256Digest()))
        signer.init(true, ECPrivateKeyParameters(BigInteger(1, nodeKey), domain))
        val (r, s0) = signer.generateSignature(hash)
        val s = if (s0 > curve.n.shiftRight(1)) curve.n - s0 else s0
        val publicKey = curve.g.multiply(BigInteger(1, nodeKey)).normalize()
        val e = BigInteger(1, hash)
        val recoveryId = (0..1).first { id ->
            val rPoint = curve.curve.decodePoint(byteArrayOf((2 + id).toByte()) + bytes32(r))
            val q = rPoint.multiply(s).subtract(curve.g.multiply(e)).multiply(r.modInverse(curve.n)).normalize()
            q == publicKey
        }
        return bytes32(r) + bytes32(s) + byteArrayOf(recoveryId.toByte())
    }

    private fun bytes32(value: BigInteger): ByteArray {
        val raw = value.toByteArray()
        return if (raw.size >= 32) raw.copyOfRange(raw.size - 32, raw.size) else ByteArray(32 - raw.size) + raw
    }
}
