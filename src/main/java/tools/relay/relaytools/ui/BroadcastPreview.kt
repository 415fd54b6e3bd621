/*
 * Immutable value holding a main relay URL, a relay list, two counts and three flags; its defaults
 * give an empty, non-loading state.
 */
package tools.relay.relaytools.ui

data class BroadcastPreview(
    val mainRelayUrl: String? = null,
    val relays: List<String> = emptyList(),
    val ownWriteRelayCount: Int = 0,
    val mentionInboxRelayCount: Int = 0,
    val ownRelayListResolved: Boolean = false,
    val hasOwnPubkey: Boolean = false,
    val isLoading: Boolean = false
)
