// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.normalizer

import java.net.URI

/**
 * Canonical relay URLs: a bare host gets `wss://`, `ws://` stays as given, the scheme and host are
 * lower-cased, default ports and a trailing slash are dropped.
 */
object RelayUrlNormalizer {
    fun normalizeOrNull(url: String): NormalizedRelayUrl? {
        var text = url.trim()
        if (text.isEmpty()) return null
        if (!text.contains("://")) text = "wss://$text"
        val uri = try {
            URI(text)
        } catch (e: Exception) {
            return null
        }
        val scheme = uri.scheme?.lowercase() ?: return null
        if (scheme != "ws" && scheme != "wss") return null
        val host = uri.host?.lowercase()?.takeIf { it.isNotEmpty() } ?: return null
        val port = when {
            uri.port == -1 -> ""
            scheme == "wss" && uri.port == 443 -> ""
            scheme == "ws" && uri.port == 80 -> ""
            else -> ":${uri.port}"
        }
        val path = uri.rawPath.orEmpty().trimEnd('/')
        val query = uri.rawQuery?.let { "?$it" }.orEmpty()
        return NormalizedRelayUrl("$scheme://$host$port$path$query")
    }

    /** Throws [IllegalArgumentException] for text that is no relay URL. */
    fun normalize(url: String): NormalizedRelayUrl =
        requireNotNull(normalizeOrNull(url)) { "not a relay url: $url" }
}
