/*
 * Sets the shared found ref when a kind 10040 event from pubkeyHex arrives, and completes eose at
 * end of stored events or on error so that the caller awaiting it resumes.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

internal class TrustLensSubscriptionHandler(
    private val pubkeyHex: String,
    private val found: Ref.BooleanRef,
    private val eose: CompletableDeferred<Unit>
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        if (event.kind == 10040 && event.pubKey == pubkeyHex) found.element = true
    }

    override fun onEOSE() {
        eose.complete(Unit)
    }

    /**
     * Completing on error too means a failed subscription never leaves the awaiting caller
     * suspended.
     */
    override fun onError(error: RelayMessage.Error) {
        eose.complete(Unit)
    }
}
