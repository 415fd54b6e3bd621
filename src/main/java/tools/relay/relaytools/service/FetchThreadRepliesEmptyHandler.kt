package tools.relay.relaytools.service

/**
 * No-op callback that ignores the given throwable.
 */
internal object FetchThreadRepliesEmptyHandler : (Throwable) -> Unit {
    /**
     * Used where a completion callback is required but nothing needs cleaning up.
     */
    override fun invoke(cause: Throwable) {
        // Intentionally empty
    }

}
