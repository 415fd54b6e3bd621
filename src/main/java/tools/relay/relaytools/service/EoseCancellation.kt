/*
 * Cancellation handler that ignores the cause it receives and does nothing.
 */
package tools.relay.relaytools.service

internal object EoseCancellation : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
