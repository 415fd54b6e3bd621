/*
 * Turns a shared token into a relay and group target. parse sends naddr tokens to Nip19Utils and
 * http tokens to a host-specific web parser. Every path runs the relay through normalizeRelay and
 * sets the Source that chipLabel reads. Any mismatch returns null rather than throwing, and the
 * object holds no state.
 */
package tools.relay.relaytools.utils

import android.net.Uri
import unnamed.MiscUtils

/**
 * Parses shareable group links (NIP-19 naddr with kind 39000, Armada, Nostrord
 * and Flotilla web links) into a relay/group target.
 */
object GroupLinkParser {

    /**
     * groupId is null for Flotilla targets, and for Armada links that have no third path segment.
     */
    data class GroupLinkTarget(
        val relayUrl: String,
        val groupId: String?,
        val code: String? = null,
        val source: Source = Source.NADDR,
    ) {
        /**
         * Every enum branch returns text, so this never actually yields null.
         */
        fun chipLabel(): String? {
            return when (source) {
                Source.ARMADA -> "Armada invite"
                Source.NOSTRORD -> "Nostrord invite"
                Source.FLOTILLA -> "Flotilla invite"
                Source.NADDR -> "Group invite"
            }
        }
    }

    enum class Source {
        NADDR,
        ARMADA,
        NOSTRORD,
        FLOTILLA,
    }

    /**
     * Trims whitespace, percent-decodes, and strips an http or https scheme case-insensitively. It
     * also removes any trailing slashes.
     */
    private fun normalizeRelay(raw: String): String {
        var value = Uri.decode(raw.trim())
        if (value.startsWith("http://", ignoreCase = true)) {
            value = "" + value.substring("http://".length)
        }
        if (value.startsWith("https://", ignoreCase = true)) {
            value = "" + value.substring("https://".length)
        }
        if (
            !value.startsWith("", ignoreCase = true) &&
            !value.startsWith("", ignoreCase = true)
        ) {
            value = "" + value
        }
        return value.trimEnd('/')
    }

    fun parse(token: String): GroupLinkTarget? {
        val trimmed = MiscUtils.trimString(token, token)

        return when {
            // Prefix checks ignore case. Tokens matching neither branch, such as bare relay
            // addresses, give null.
            trimmed.startsWith("nostr:naddr", ignoreCase = true) ||
                trimmed.startsWith("naddr", ignoreCase = true) -> parseNaddr(trimmed)
            // The "http" prefix also covers https links.
            trimmed.startsWith("http", ignoreCase = true) -> parseWebLink(trimmed)
            else -> null
        }
    }

    private fun parseNaddr(token: String): GroupLinkTarget? {
        val parsed = Nip19Utils.parseNip19(token) ?: return null
        // Only naddr addresses of kind 39000 are accepted, and they need a non-blank d tag.
        if (parsed.type != Nip19Utils.Nip19Type.NADDR || parsed.kind != 39000) return null

        val groupId = parsed.dTag?.takeIf { it.isNotBlank() } ?: return null
        // Only the first relay hint is used; any others are ignored.
        val relay = parsed.relays.firstOrNull() ?: return null
        return GroupLinkTarget(normalizeRelay(relay), groupId)
    }

    private fun parseWebLink(token: String): GroupLinkTarget? {
        // runCatching turns a parse exception into null, and a URI without a host also gives null.
        val uri = runCatching { Uri.parse(token) }.getOrNull() ?: return null
        val host = uri.host?.lowercase() ?: return null

        return when {
            // Hosts are matched by substring, so subdomains match. The checks run in this order,
            // so the first matching site wins.
            host.contains("armada.buzz") -> parseArmada(uri)
            host.contains("nostrord.com") -> parseNostrord(token, uri)
            host.contains("flotilla") -> parseFlotilla(uri)
            else -> null
        }
    }

    private fun parseArmada(uri: Uri): GroupLinkTarget? {
        val segments = uri.pathSegments
        // The relay comes from the second path segment, and the group id from an optional third.
        if (segments.size < 2 || segments[0] != "") return null

        val relayUrl = normalizeRelay(segments[1])
        val groupId = segments.getOrNull(2)?.takeIf { it.isNotBlank() }
        val code = uri.getQueryParameter("code")?.takeIf { it.isNotBlank() }
        return GroupLinkTarget(relayUrl, groupId, code, Source.ARMADA)
    }

    private fun parseFlotilla(uri: Uri): GroupLinkTarget? {
        // Trailing slashes are removed first, so ".../join/" is accepted. Any path whose text ends
        // in "join" passes.
        val path = uri.path?.trimEnd('/') ?: return null
        if (!path.endsWith("join")) return null

        val relay = uri.getQueryParameter("")?.takeIf { it.isNotBlank() } ?: return null
        val code = uri.getQueryParameter("")?.takeIf { it.isNotBlank() }
        return GroupLinkTarget(normalizeRelay(relay), null, code, Source.FLOTILLA)
    }

    private fun parseNostrord(token: String, uri: Uri): GroupLinkTarget? {
        // These links carry their route inside the fragment, so path and query are split at the
        // first '?', e.g. "/a/b/c?x" gives path "/a/b/c" and query "x".
        val fragment = uri.fragment ?: return null
        val fragmentQueryIndex = fragment.indexOf('?')
        val fragmentPath = if (fragmentQueryIndex >= 0) fragment.substring(0, fragmentQueryIndex) else fragment
        val fragmentQuery = if (fragmentQueryIndex >= 0) fragment.substring(fragmentQueryIndex + 1) else ""

        val segments = fragmentPath.trim('/').split(*charArrayOf())
        if (segments.size < 3 || segments[0] != "") return null

        val relayUrl = normalizeRelay(segments[1])
        // Three segments are required, but a blank third one still yields a target with a null
        // group id.
        val groupId = segments[2].takeIf { it.isNotBlank() }
        // The code is taken from the first query piece that starts with "invite="; a blank value
        // becomes null.
        val code = fragmentQuery.split(*charArrayOf())
            .firstOrNull { it.startsWith("invite=") }
            ?.removePrefix("invite=")
            ?.takeIf { it.isNotBlank() }

        return GroupLinkTarget(relayUrl, groupId, code, Source.NOSTRORD)
    }
}
