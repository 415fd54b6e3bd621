// Stand-in for the NIP-55 signer app (Amber, package com.greenart7c3.nostrsigner), a sign-in service
// that can't be had here: it answers the app's `nostrsigner:` intents and its content provider
// queries (get_public_key, sign_event, nip04_decrypt) with a key of its own, signing for real through
// the Nostr library stand-in. Runs and tests register SignerActivity and SignerProvider under
// Robolectric (see the README).
package standin.signer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

object SignerStandIn {
    const val PACKAGE = "com.greenart7c3.nostrsigner"

    /** The stand-in's own secret key. */
    var secretKey: ByteArray = ByteArray(32).also { SecureRandom().nextBytes(it); it[0] = 1 }

    val pubKey: String get() = Hex.encode(Nip01Crypto.pubKeyCreate(secretKey))

    /** Signs an unsigned event's JSON (created_at, kind, tags, content) and returns the signed event. */
    fun sign(unsignedJson: String): Event {
        val obj = Json.parseToJsonElement(unsignedJson).jsonObject
        val tags = obj["tags"]?.jsonArray?.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content }.toTypedArray() }
            ?.toTypedArray() ?: emptyArray()
        val createdAt = obj["created_at"]!!.jsonPrimitive.long
        val kind = obj["kind"]!!.jsonPrimitive.int
        val content = obj["content"]?.jsonPrimitive?.content ?: ""
        val id = EventHasher.hashId(pubKey, createdAt, kind, tags, content)
        val sig = Hex.encode(Nip01Crypto.sign(Hex.decode(id), secretKey))
        return Event(id, pubKey, createdAt, kind, tags, content, sig)
    }

    /** Decrypts NIP-04 text (`base64?iv=base64`) sent to this signer's key by [senderPubKey]. */
    fun nip04Decrypt(ciphertext: String, senderPubKey: String): String {
        val (data, iv) = ciphertext.split("?iv=")
        val key = Nip01Crypto.sharedSecret(secretKey, Hex.decode(senderPubKey))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)))
        return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)))
    }

    /** The result intent for a `nostrsigner:` request, as the signer app returns it. */
    fun answer(request: Intent): Intent {
        val data = request.data?.schemeSpecificPart.orEmpty()
        val result = Intent().putExtra("package", PACKAGE).putExtra("id", request.getStringExtra("id"))
        // Any other type, such as nip04_encrypt or nip44_decrypt, gets back an intent with only
        // package and id and no result, while NIP-55 signers handle those requests.
        when (request.getStringExtra("type")) {
            "get_public_key" -> result.putExtra("result", pubKey)
            "sign_event" -> sign(data).let { result.putExtra("result", it.sig).putExtra("signature", it.sig).putExtra("event", it.toJson()) }
            "nip04_decrypt" -> result.putExtra("result", nip04Decrypt(data, request.getStringExtra("pubkey")!!))
        }
        return result
    }
}

/** The signer's activity for `nostrsigner:` intents: it approves every request. */
class SignerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, SignerStandIn.answer(intent))
        finish()
    }
}

/** The signer's provider, under the authorities `<package>.GET_PUBLIC_KEY`, `.SIGN_EVENT` and `.NIP04_DECRYPT`. */
class SignerProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? {
        val cursor = MatrixCursor(arrayOf("result", "event"))
        // Only three authorities are answered, so a NIP-55 query such as NIP44_DECRYPT gets null
        // here.
        when (uri.authority?.substringAfterLast('.')) {
            "GET_PUBLIC_KEY" -> cursor.addRow(arrayOf(SignerStandIn.pubKey, null))
            "SIGN_EVENT" -> SignerStandIn.sign(projection!![0]).let { cursor.addRow(arrayOf(it.sig, it.toJson())) }
            "NIP04_DECRYPT" -> cursor.addRow(arrayOf(SignerStandIn.nip04Decrypt(projection!![0], projection[1]), null))
            else -> return null
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int = 0
}
