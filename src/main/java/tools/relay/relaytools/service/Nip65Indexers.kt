package tools.relay.relaytools.service

/**
 * Default indexer relays used to look up a user's NIP-65 relay list.
 * One hardcoded list, not user-configurable.
 */
object Nip65Indexers {
    /**
     * Order is kept as listed; callers racing these take whichever answers first, not the first
     * entry.
     */
    val DEFAULT = listOf(
        "wss://purplepag.es",
        "wss://relay.nos.social",
        "wss://indexer.coracle.social",
        "wss://user.kindpag.es",
        "wss://relay.damus.io",
        "wss://nos.lol",
        "wss://relay.primal.net",
    )
}
