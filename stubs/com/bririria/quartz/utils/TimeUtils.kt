// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.utils

object TimeUtils {
    /** Now, in Unix seconds, as Nostr events carry it. */
    fun now(): Long = System.currentTimeMillis() / 1000
}
