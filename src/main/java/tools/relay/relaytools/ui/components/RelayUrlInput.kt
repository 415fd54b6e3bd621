/*
 * Prepares typed relay addresses for storage and validation. Normalizing comes first, and
 * validation runs on the normalized form, so both accept the same inputs. The keyboard options go
 * with the input field that feeds these functions.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import java.net.URI

/** Keyboard for typing a relay address: URL keys, no autocorrect or capitals, "Done" to add. */
val relayUrlKeyboardOptions = KeyboardOptions(
    capitalization = KeyboardCapitalization.None,
    autoCorrectEnabled = false,
    keyboardType = KeyboardType.Uri,
    imeAction = ImeAction.Done,
)

/**
 * A typed relay address as the app stores it: trimmed, "wss://" put in front of a bare host, the
 * scheme and host lower-cased and a trailing slash dropped. A "ws://" address stays ws://.
 */
fun String.normalizeRelayUrlInput(): String {
    val trimmed = trim()
    // Any input without "://" is taken as a bare host and gets the secure scheme.
    val withScheme = if (trimmed.contains("://")) trimmed else "wss://$trimmed"
    val scheme = withScheme.substringBefore("://").lowercase()
    val rest = withScheme.substringAfter("://")
    val host = rest.substringBefore('/')
    // Cutting after the host keeps the path's leading slash, and trimEnd removes every trailing
    // slash, so "host/" and "host//" both become just "host".
    val path = rest.substring(host.length).trimEnd('/')
    return "$scheme://${host.lowercase()}$path"
}

/** True when the text, once normalized, is a ws:// or wss:// address with a host name or address. */
fun String.isValidRelayUrlInput(): Boolean {
    // Whitespace only at the ends is allowed, since it is trimmed later. Only whitespace left
    // after trimming, or a blank string, rejects the input here.
    if (isBlank() || any { it.isWhitespace() } && trim().any { it.isWhitespace() }) return false
    val normalized = normalizeRelayUrlInput()
    // A string that java.net.URI can't parse counts as invalid rather than throwing.
    val uri = runCatching { URI(normalized) }.getOrNull() ?: return false
    // URI leaves the host null when it can't read one, for example with an empty host or an
    // underscore in the name, and that rejects the input.
    val host = uri.host ?: return false
    // A host passes with a dot in it, as "localhost", or as a bracketed IPv6 literal, which URI
    // returns with its brackets. A single word like "relay" fails.
    return (uri.scheme == "wss" || uri.scheme == "ws") &&
        (host.contains('.') || host == "localhost" || host.startsWith("["))
}
