// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip42RelayAuth

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.HexKey
import com.bririria.quartz.nip01Core.core.TagArray

/** Kind 22242: the NIP-42 answer to a relay's AUTH challenge, with `relay` and `challenge` tags. */
class RelayAuthEvent(
    id: HexKey,
    pubKey: HexKey,
    createdAt: Long,
    tags: TagArray,
    content: String,
    sig: HexKey,
) : Event(id, pubKey, createdAt, KIND, tags, content, sig) {
    companion object {
        const val KIND = 22242
    }
}
