/*
 * Provides a single shared function object that accepts a Throwable and ignores it.
 */
package tools.relay.relaytools.service

internal object OnEoseHandler : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        // no-op
    }
}
