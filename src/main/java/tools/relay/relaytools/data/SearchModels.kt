package tools.relay.relaytools.data

/**
 * Keys are lowercase ASCII letters only, so "Foo:bar" or "a1:b" count as plain keywords.
 */
private val EXTENSION_KEY = Regex("^[a-z]+$")

/**
 * Composes the NIP-50 query. Outside brainstorm mode the trimmed text is
 * returned as is; otherwise sort, observer and spam extension tokens from
 * [options] are appended, but never for extensions the query typed itself.
 */
fun buildNip50Search(text: String, options: SearchOptions, isBrainstorm: Boolean): String {
    val base = text.trim()
    if (!isBrainstorm) return base
    // Keys the user typed win over options, so "sort:recent" in the text suppresses the sort
    // option instead of sending two sort tokens.
    val typed = typedExtensionKeys(base)
    val parts = mutableListOf<String>()
    // An empty query adds no part, so options alone give e.g. "sort:recent include:spam" with no
    // leading space.
    if (base.isNotEmpty()) parts += base
    if ("sort" !in typed) options.sort.token?.let { parts += "sort:$it" }
    if ("observer" !in typed) options.observerHex?.let { parts += "observer:$it" }
    // Spam inclusion is keyed on "include", so any typed include: token blocks it, whatever its
    // value.
    if ("include" !in typed && options.includeSpam) parts += "include:spam"
    return parts.joinToString(" ")
}

fun detectSearchType(raw: String): SearchType {
    // The "nostr:" prefix is removed so URI-style references classify like bare ones.
    val trimmed = raw.trim().removePrefix("nostr:")
    return when {
        trimmed.startsWith("npub1") -> SearchType.NPUB
        trimmed.startsWith("nevent1") || trimmed.startsWith("note1") -> SearchType.NEVENT_ID
        // A 64-character hex string, any case, is taken as a raw event id.
        trimmed.length == 64 && trimmed.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' } -> SearchType.EVENT_ID
        else -> SearchType.FULL_TEXT
    }
}

// An extension token is an unquoted `key:value` with a lowercase key and a non-empty
// value that does not start with "//" (so URLs are not taken for extensions). Quoted
// phrases, "foo:" with nothing after the colon, and uppercase "Foo:bar" are regular keywords.
private fun isExtensionToken(token: String): Boolean {
    if (token.startsWith('"')) return false
    val colon = token.indexOf(':')
    // Rejects a leading colon (empty key) and a trailing colon (empty value).
    if (colon <= 0 || colon == token.lastIndex) return false
    val key = token.substring(0, colon)
    val value = token.substring(colon + 1)
    return key.matches(EXTENSION_KEY) && !value.startsWith("//")
}

/**
 * Shared NIP-50 tokenizer, quote-aware so a quoted `"hello world"` stays one
 * token. Preserves quote characters verbatim.
 */
fun splitSearchTokens(text: String): List<String> {
    val tokens = mutableListOf<String>()
    val current = StringBuilder()
    var inQuotes = false
    for (ch in text) {
        when {
            // Quotes toggle state and stay in the token, so an unbalanced quote joins the rest of
            // the text into one token.
            ch == '"' -> { inQuotes = !inQuotes; current.append(ch) }
            ch.isWhitespace() && !inQuotes -> {
                if (current.isNotEmpty()) { tokens += current.toString(); current.clear() }
            }
            else -> current.append(ch)
        }
    }
    // Flushes the last token, since the text need not end in whitespace.
    if (current.isNotEmpty()) tokens += current.toString()
    return tokens
}

/**
 * Removes extension `key:value` tokens and `-` excluded words from text,
 * drops quote characters and keeps the regular keywords.
 */
fun stripSearchTokens(text: String): String =
    splitSearchTokens(text)
        .filterNot(::isExtensionToken)
        .filterNot { it.startsWith('-') }
        .map { it.replace("\"", "") }
        .filterNot { it.isBlank() }
        .joinToString(" ")

/**
 * Extension keys present as typed tokens in [text] (not injected by
 * [buildNip50Search]) — consulted so the query's own extensions pass
 * through untouched rather than colliding with an applied option.
 */
fun typedExtensionKeys(text: String): Set<String> =
    splitSearchTokens(text)
        .filter(::isExtensionToken)
        .map { it.substringBefore(':') }
        .toSet()
