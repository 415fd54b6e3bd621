/*
 * The three states of a relay search: idle, searching, or not found.
 */
package tools.relay.relaytools.ui

enum class NoRelayFindState {
    IDLE,
    SEARCHING,
    NOT_FOUND
}
