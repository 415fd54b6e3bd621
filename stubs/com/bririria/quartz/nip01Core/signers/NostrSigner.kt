// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.signers

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.HexKey

/** Signs events for the key [pubKey]. */
abstract class NostrSigner(val pubKey: HexKey) {
    abstract suspend fun <T : Event> sign(template: EventTemplate<T>): T
}
