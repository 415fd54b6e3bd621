/*
 * Waits for one relay's accept-or-reject answer and adds it to the caller's shared success or
 * error tally.
 */
package tools.relay.relaytools.service

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

suspend fun broadcastRelayResult(
    responseReceived: CompletableDeferred<Boolean>,
    successCount: Ref.IntRef,
    errorCount: Ref.IntRef,
    errors: MutableList<String>,
    broadcastRelayUrl: String
) {
    // Suspends until the deferred completes; false counts as a rejection.
    val success = responseReceived.await()
    if (success) {
        successCount.element++
    } else {
        errorCount.element++
        errors.add("$broadcastRelayUrl: Rejected by relay")
    }
}
