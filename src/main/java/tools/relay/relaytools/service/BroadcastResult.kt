package tools.relay.relaytools.service

/**
 * Result of broadcast attempt (core type without UI concerns).
 */
sealed class BroadcastResult {
    /**
     * Success means the attempt finished. `failed` can be nonzero while the result is still
     * Success.
     */
    data class Success(
        val successful: Int,
        val failed: Int,
        val total: Int
    ) : BroadcastResult()

    /**
     * This is reported when there are no relays to send to, which is different from Success with a
     * total of zero.
     */
    object NoRelaysFound : BroadcastResult()

    object Timeout : BroadcastResult()

    data class Error(val message: String) : BroadcastResult()
}
