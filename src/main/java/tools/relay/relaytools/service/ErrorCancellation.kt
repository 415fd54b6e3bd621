/*
 * Cancellation handler whose invoke ignores its cause and does nothing.
 */
package tools.relay.relaytools.service

internal object ErrorCancellation : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
