// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.core

/** The `kind:pubkey:d` coordinate of an addressable event. */
data class Address(val kind: Int, val pubKeyHex: String, val dTag: String) {
    fun toValue(): String = "$kind:$pubKeyHex:$dTag"
}
