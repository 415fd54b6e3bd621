package tools.relay.relaytools.ui

import kotlinx.coroutines.CancellableContinuation

/** Resumes the continuation with the received message if it is still active. */
internal class RelayProfileViewModelSuspendSubmitResumeCallback(
    private val cont: CancellableContinuation<String?>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Resumes only while active, since a second resume throws; the first delivered message
        // wins.
        if (cont.isActive) {
            cont.resume(it, RelayProfileViewModelSuspendSubmitNoopHandler.INSTANCE)
        }
    }
}
