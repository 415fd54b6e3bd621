package tools.relay.relaytools.ui

import kotlinx.coroutines.CancellableContinuation

/** Resumes the continuation with null if it is still active. */
internal class RelayProfileViewModelSuspendSubmitCancelCallback(
    private val cont: CancellableContinuation<String?>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Resumes only while active; resuming a completed continuation throws. The received string
        // is ignored and null is returned.
        if (cont.isActive) {
            cont.resume(null, RelayProfileViewModelSuspendSubmitNullHandler.INSTANCE)
        }
    }
}
