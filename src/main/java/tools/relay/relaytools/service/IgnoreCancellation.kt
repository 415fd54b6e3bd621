/*
 * Passed as onCancellation when a continuation is resumed with null; it ignores the cause.
 */
package tools.relay.relaytools.service

internal object IgnoreCancellation : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
