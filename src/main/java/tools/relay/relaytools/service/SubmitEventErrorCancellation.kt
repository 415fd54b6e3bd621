package tools.relay.relaytools.service

/**
 * Cancellation handler passed when resuming after an error callback; it does nothing.
 */
internal object SubmitEventErrorCancellation : (Throwable) -> Unit {
    /**
     * Resuming with a value after an error needs no undo, so cancellation is ignored.
     */
    override fun invoke(p1: Throwable) = Unit
}
