// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
// BIP-340 Schnorr signatures over secp256k1; the curve arithmetic is Bouncy Castle's.
package com.bririria.quartz.nip01Core.crypto

import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.math.ec.ECPoint

object Nip01Crypto {
    private val params = SECNamedCurves.getByName("secp256k1")
    private val n: BigInteger = params.n
    private val p: BigInteger = params.curve.field.characteristic
    private val random = SecureRandom()

    /** The x-only (32-byte) public key of a 32-byte secret key. */
    fun pubKeyCreate(privKey: ByteArray): ByteArray = bytes32(point(privKey).affineXCoord.toBigInteger())

    /** Signs a 32-byte message (an event id) with fresh auxiliary randomness. */
    fun sign(data: ByteArray, privKey: ByteArray): ByteArray =
        sign(data, privKey, ByteArray(32).also(random::nextBytes))

    fun sign(data: ByteArray, privKey: ByteArray, auxRand: ByteArray): ByteArray {
        val d0 = BigInteger(1, privKey)
        require(d0.signum() > 0 && d0 < n) { "secret key out of range" }
        val pub = params.g.multiply(d0).normalize()
        val d = if (hasEvenY(pub)) d0 else n - d0
        val px = bytes32(pub.affineXCoord.toBigInteger())
        val masked = bytes32(d).also { t ->
            val aux = taggedHash("BIP0340/aux", auxRand)
            for (i in t.indices) t[i] = (t[i].toInt() xor aux[i].toInt()).toByte()
        }
        val k0 = BigInteger(1, taggedHash("BIP0340/nonce", masked + px + data)).mod(n)
        require(k0.signum() != 0) { "nonce is zero" }
        val r = params.g.multiply(k0).normalize()
        val k = if (hasEvenY(r)) k0 else n - k0
        val rx = bytes32(r.affineXCoord.toBigInteger())
        val e = BigInteger(1, taggedHash("BIP0340/challenge", rx + px + data)).mod(n)
        return rx + bytes32(k.add(e.multiply(d)).mod(n))
    }

    /** Checks a 64-byte BIP-340 signature of [data] by the x-only key [pubKey]. */
    fun verify(signature: ByteArray, data: ByteArray, pubKey: ByteArray): Boolean {
        if (signature.size != 64 || pubKey.size != 32) return false
        val pub = liftX(BigInteger(1, pubKey)) ?: return false
        val r = BigInteger(1, signature.copyOfRange(0, 32))
        val s = BigInteger(1, signature.copyOfRange(32, 64))
        if (r >= p || s >= n) return false
        val e = BigInteger(1, taggedHash("BIP0340/challenge", signature.copyOfRange(0, 32) + pubKey + data)).mod(n)
        val point = params.g.multiply(s).add(pub.multiply(n - e)).normalize()
        return !point.isInfinity && hasEvenY(point) && point.affineXCoord.toBigInteger() == r
    }

    /** The x coordinate of the shared point of [privKey] and the x-only [pubKey] (NIP-04 ECDH). */
    fun sharedSecret(privKey: ByteArray, pubKey: ByteArray): ByteArray {
        val pub = requireNotNull(liftX(BigInteger(1, pubKey))) { "not a point on the curve" }
        return bytes32(pub.multiply(BigInteger(1, privKey)).normalize().affineXCoord.toBigInteger())
    }

    private fun point(privKey: ByteArray): ECPoint {
        val d = BigInteger(1, privKey)
        require(d.signum() > 0 && d < n) { "secret key out of range" }
        return params.g.multiply(d).normalize()
    }

    private fun liftX(x: BigInteger): ECPoint? {
        if (x >= p) return null
        val c = x.modPow(BigInteger.valueOf(3), p).add(BigInteger.valueOf(7)).mod(p)
        val y = c.modPow(p.add(BigInteger.ONE).shiftRight(2), p)
        if (y.modPow(BigInteger.TWO, p) != c) return null
        val evenY = if (y.testBit(0)) p - y else y
        return params.curve.createPoint(x, evenY)
    }

    private fun hasEvenY(point: ECPoint) = !point.affineYCoord.toBigInteger().testBit(0)

    private fun taggedHash(tag: String, data: ByteArray): ByteArray {
        val sha = MessageDigest.getInstance("SHA-256")
        val tagHash = sha.digest(tag.toByteArray())
        sha.update(tagHash)
        sha.update(tagHash)
        return sha.digest(data)
    }

    private fun bytes32(value: BigInteger): ByteArray {
        val raw = value.toByteArray()
        return when {
            raw.size == 32 -> raw
            raw.size > 32 -> raw.copyOfRange(raw.size - 32, raw.size)
            else -> ByteArray(32 - raw.size) + raw
        }
    }
}
