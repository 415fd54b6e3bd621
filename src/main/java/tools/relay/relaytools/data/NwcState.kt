/*
 * Sealed state hierarchy, here holding Disconnected as a stateless singleton object.
 */
package tools.relay.relaytools.data

sealed class NwcState {
    object Disconnected : NwcState()
}
