package tools.relay.relaytools.service

/**
 * Cancellation handler passed when resuming after a success callback; it does nothing.
 */
internal object SubmitEventSuccessCancellation : (Throwable) -> Unit {
    /**
     * Resuming with a value after success needs no undo, so cancellation is ignored.
     */
    override fun invoke(p1: Throwable) = Unit
}
