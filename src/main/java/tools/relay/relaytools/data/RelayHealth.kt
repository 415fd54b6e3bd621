package tools.relay.relaytools.data

/**
 * Relative health indicator for a relay.
 */
enum class RelayHealth {
    /**
     * Declaration order sets ordinal values, so reordering changes any ordinal-based comparison.
     */
    HEALTHY,
    WARNING,
    CRITICAL,
    UNKNOWN
}
