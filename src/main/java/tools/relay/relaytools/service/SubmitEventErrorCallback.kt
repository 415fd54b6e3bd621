/*
 * Resumes a suspended event submission with false the first time a relay error message arrives.
 * The resumed flag is checked before resuming, so later calls do nothing. When the same BooleanRef
 * is given to the success callback, whichever fires first decides the outcome.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref
import unnamed.MiscUtils

/**
 * Direct callback for relay error that bypasses the complex acknowledgment system
 */
internal class SubmitEventErrorCallback(
    private val resumed: Ref.BooleanRef,
    private val eventId: String,
    private val onError: (String) -> Unit,
    private val continuation: CancellableContinuation<Boolean>,
) : (String) -> Unit {
    override fun invoke(message: String) =
        if (!resumed.element) {
            // Set before onError runs, so a nested or repeated call finds it true and is ignored.
            resumed.element = true
            MiscUtils.logDebugConcat(
                "📤 ❌ Direct error callback for ", eventId.take(8), ": ", message, "RelayInfoService"
            )
            onError(message)
            // The no-op handler means cancellation racing this resume needs no cleanup.
            continuation.resume(false, SubmitEventErrorCancellation)
        } else {
            Unit
        }
}
