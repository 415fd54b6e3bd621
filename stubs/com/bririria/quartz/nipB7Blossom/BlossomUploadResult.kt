// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nipB7Blossom

import kotlinx.serialization.Serializable

/** A Blossom blob descriptor (BUD-02), as a server returns it after an upload. */
@Serializable
data class BlossomUploadResult(
    val url: String? = null,
    val sha256: String? = null,
    val size: Long? = null,
    val type: String? = null,
    val uploaded: Long? = null,
)
