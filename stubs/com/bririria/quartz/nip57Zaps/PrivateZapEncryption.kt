// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip57Zaps

import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.nip19Bech32.bech32.Bech32
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** NIP-57 private zaps: the inner event, AES-256-CBC under the ECDH secret, as `pzap1…_iv1…`. */
object PrivateZapEncryption {
    fun encryptPrivateZapMessage(message: String, privKey: ByteArray, pubKey: ByteArray): String {
        val iv = ByteArray(16).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Nip01Crypto.sharedSecret(privKey, pubKey), "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(message.toByteArray())
        return Bech32.encode("pzap", Bech32.eight2five(encrypted)) + "_" + Bech32.encode("iv", Bech32.eight2five(iv))
    }
}
