// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip98HttpAuth

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.HexKey
import com.bririria.quartz.nip01Core.core.TagArray
import com.bririria.quartz.nip01Core.signers.EventTemplate
import com.bririria.quartz.utils.Hex
import java.security.MessageDigest
import java.util.Base64

/** Kind 27235: NIP-98 HTTP authorization for one URL, method and body. */
class HTTPAuthorizationEvent(
    id: HexKey,
    pubKey: HexKey,
    createdAt: Long,
    tags: TagArray,
    content: String,
    sig: HexKey,
) : Event(id, pubKey, createdAt, KIND, tags, content, sig) {
    /** The `Authorization` header value: `Nostr <base64 of the event's JSON>`. */
    fun toAuthToken(): String = "Nostr " + Base64.getEncoder().encodeToString(toJson().toByteArray())

    companion object {
        const val KIND = 27235

        fun build(url: String, method: String, body: ByteArray?, createdAt: Long): EventTemplate<HTTPAuthorizationEvent> {
            val tags = ArrayList<Array<String>>()
            tags.add(arrayOf("u", url))
            tags.add(arrayOf("method", method))
            if (body != null) {
                tags.add(arrayOf("payload", Hex.encode(MessageDigest.getInstance("SHA-256").digest(body))))
            }
            return EventTemplate(createdAt, KIND, tags.toTypedArray(), "")
        }
    }
}
