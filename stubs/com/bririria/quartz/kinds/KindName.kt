// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.kinds

/** A readable name and description of an event kind. */
data class KindName(val name: String, val description: String)
