package tools.relay.relaytools.service

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

/**
 * Waits for the EOSE outcome of the retried subscription.
 */
class RetrySuccessAwait(
    private val eoseReceived: Ref.ObjectRef<CompletableDeferred<Boolean>>,
) {
    /**
     * Suspends with no timeout, returning true on EOSE or false on an error.
     */
    suspend operator fun invoke(): Boolean = eoseReceived.element.await()
}
