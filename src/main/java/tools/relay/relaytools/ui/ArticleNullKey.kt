package tools.relay.relaytools.ui

/** Function that returns null for every article LazyColumn item. */
internal val ARTICLE_NULL_KEY: (Any?) -> Any? = { null }
