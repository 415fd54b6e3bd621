package tools.relay.relaytools.data

/** Relay Sweep orchestrator phases. */
enum class SweepPhase {
    /** Actively querying relays (pagination in progress). */
    RUNNING,
    /** Paused until the user chooses to continue the sweep. */
    AWAITING_CONTINUATION,
    /** Sweep finished. */
    COMPLETED,
    /** Sweep stopped by the user. */
    CANCELLED,
}
