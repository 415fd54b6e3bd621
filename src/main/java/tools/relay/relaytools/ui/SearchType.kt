package tools.relay.relaytools.ui

/**
 * Tells how the query string is read, set apart from which content kind is searched.
 */
enum class SearchType {
    FULL_TEXT,      // Standard full-text search
    EVENT_ID,       // Hex event ID
    NEVENT_ID,      // Bech32 nevent ID
    NPUB,           // Bech32 npub (author/profile)
    AUTHOR_NAME     // Author name
}
