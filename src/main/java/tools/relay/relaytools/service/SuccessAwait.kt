package tools.relay.relaytools.service

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

/**
 * Waits for the EOSE outcome of the subscription.
 */
class SuccessAwait(
    private val eoseReceived: Ref.ObjectRef<CompletableDeferred<Boolean>>,
) {
    /**
     * Suspends with no timeout, so callers bound the wait themselves.
     */
    suspend operator fun invoke(): Boolean = eoseReceived.element.await()
}
