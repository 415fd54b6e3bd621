// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.normalizer

/** A relay URL in one canonical spelling, so that two spellings of one relay compare equal. */
data class NormalizedRelayUrl(val url: String) {
    override fun toString(): String = url
}
