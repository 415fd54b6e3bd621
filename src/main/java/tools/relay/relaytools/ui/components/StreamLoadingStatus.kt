/*
 * Pairs a stream's name and icon with its state, a count defaulting to zero and an optional error.
 */
package tools.relay.relaytools.ui.components

data class StreamLoadingStatus(
    val name: String,
    val icon: String,
    val state: StreamLoadingState,
    val count: Int = 0,
    val error: String? = null
)
