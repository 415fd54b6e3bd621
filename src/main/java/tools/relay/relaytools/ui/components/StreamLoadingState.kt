/*
 * Enumerates the five loading states a stream status can report.
 */
package tools.relay.relaytools.ui.components

enum class StreamLoadingState {
    PENDING,
    CONNECTING,
    LOADING,
    COMPLETE,
    ERROR
}
