/*
 * Resumes a suspended event submission with true the first time the relay reports success. The
 * resumed flag is checked before resuming, so later calls do nothing. When the same BooleanRef is
 * shared with the error callback, only the first of the two resumes the continuation.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref
import unnamed.MiscUtils

/**
 * Direct callback for relay success that bypasses the complex acknowledgment system
 */
internal class SubmitEventSuccessCallback(
    private val resumed: Ref.BooleanRef,
    private val eventId: String,
    private val onSuccess: (String) -> Unit,
    private val continuation: CancellableContinuation<Boolean>,
) : (String) -> Unit {
    override fun invoke(message: String) =
        if (!resumed.element) {
            // Flipped before onSuccess is called, so re-entry or a second message cannot resume
            // twice.
            resumed.element = true
            MiscUtils.logDebugConcat(
                "📤 ✅ Direct success callback for ", eventId.take(8), ": ", message, "RelayInfoService"
            )
            onSuccess(message)
            // Resumes with true and a handler that ignores cancellation.
            continuation.resume(true, SubmitEventSuccessCancellation)
        } else {
            Unit
        }
}
