// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.crypto

import com.bririria.quartz.nip01Core.core.EventJson
import com.bririria.quartz.nip01Core.core.TagArray
import com.bririria.quartz.utils.Hex
import java.security.MessageDigest

/** NIP-01 event ids: the SHA-256 of `[0,pubkey,created_at,kind,tags,content]`. */
object EventHasher {
    fun serialize(pubKey: String, createdAt: Long, kind: Int, tags: TagArray, content: String): String =
        "[0,${EventJson.quote(pubKey)},$createdAt,$kind,${EventJson.tags(tags)},${EventJson.quote(content)}]"

    fun hashIdBytes(pubKey: String, createdAt: Long, kind: Int, tags: TagArray, content: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(serialize(pubKey, createdAt, kind, tags, content).toByteArray())

    fun hashId(pubKey: String, createdAt: Long, kind: Int, tags: TagArray, content: String): String =
        Hex.encode(hashIdBytes(pubKey, createdAt, kind, tags, content))
}
