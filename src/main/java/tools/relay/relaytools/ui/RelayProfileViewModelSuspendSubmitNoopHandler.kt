package tools.relay.relaytools.ui

/** Cancellation handler for resuming with a message; does nothing. */
internal class RelayProfileViewModelSuspendSubmitNoopHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Nothing to clean up on cancellation
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every message resume.
         */
        @JvmField val INSTANCE = RelayProfileViewModelSuspendSubmitNoopHandler()
    }
}
