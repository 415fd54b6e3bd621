// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.core

import com.bririria.quartz.nip01Core.metadata.MetadataEvent
import com.bririria.quartz.nip10Notes.TextNoteEvent
import com.bririria.quartz.nip42RelayAuth.RelayAuthEvent
import com.bririria.quartz.nip98HttpAuth.HTTPAuthorizationEvent

/** Builds an event as the subclass of its kind, so that `is MetadataEvent` and the like hold. */
object EventFactory {
    fun create(id: String, pubKey: String, createdAt: Long, kind: Int, tags: TagArray, content: String, sig: String): Event =
        when (kind) {
            MetadataEvent.KIND -> MetadataEvent(id, pubKey, createdAt, tags, content, sig)
            TextNoteEvent.KIND -> TextNoteEvent(id, pubKey, createdAt, tags, content, sig)
            RelayAuthEvent.KIND -> RelayAuthEvent(id, pubKey, createdAt, tags, content, sig)
            HTTPAuthorizationEvent.KIND -> HTTPAuthorizationEvent(id, pubKey, createdAt, tags, content, sig)
            else -> Event(id, pubKey, createdAt, kind, tags, content, sig)
        }
}
