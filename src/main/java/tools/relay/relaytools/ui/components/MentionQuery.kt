package tools.relay.relaytools.ui.components

// Mention autocomplete query state

data class MentionQuery(
    val start: Int,
    val query: String
)
