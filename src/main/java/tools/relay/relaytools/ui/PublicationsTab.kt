package tools.relay.relaytools.ui

/**
 * Tabs of the Publications screen
 */
enum class PublicationsTab {
    /**
     * Declaration order sets each tab's ordinal.
     */
    ARTICLES,
    BOOKS
}
