// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.signers

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.EventJson
import com.bririria.quartz.nip01Core.core.TagArray

/** An event of type [T] before a signer gives it its pubkey, id and signature. */
class EventTemplate<T : Event>(
    val createdAt: Long,
    val kind: Int,
    val tags: TagArray,
    val content: String,
) {
    /** The unsigned event as JSON, the form that NIP-55 signers take. */
    fun toJson(): String =
        "{\"created_at\":$createdAt,\"kind\":$kind,\"tags\":${EventJson.tags(tags)},\"content\":${EventJson.quote(content)}}"
}
