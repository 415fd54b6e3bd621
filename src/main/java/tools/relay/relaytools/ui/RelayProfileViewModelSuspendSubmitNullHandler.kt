package tools.relay.relaytools.ui

/** Cancellation handler for resuming with null; does nothing. */
internal class RelayProfileViewModelSuspendSubmitNullHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Nothing to clean up on cancellation
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every null resume.
         */
        @JvmField val INSTANCE = RelayProfileViewModelSuspendSubmitNullHandler()
    }
}
