/*
 * Watches relay messages for auth outcomes. An error containing auth-required, in any case, marks
 * the subscription closed and sets authRequired. A later EventAccepted message sets authSucceeded.
 */
package tools.relay.relaytools.service

import java.util.concurrent.atomic.AtomicBoolean
import unnamed.MiscUtils

/**
 * Collector for monitoring auth status messages
 */
internal class MissingNoteAuthCollector(
    private val subscriptionClosed: kotlin.jvm.internal.Ref.BooleanRef,
    private val authRequired: AtomicBoolean,
    private val authSucceeded: AtomicBoolean
) : kotlinx.coroutines.flow.FlowCollector<tools.relay.relaytools.RelayMessage> {
    override suspend fun emit(value: tools.relay.relaytools.RelayMessage) {
        when (value) {
            is tools.relay.relaytools.RelayMessage.Error -> {
                if (value.message.contains("auth-required", ignoreCase = true)) {
                    subscriptionClosed.element = true
                    authRequired.set(true)
                }
            }
            is tools.relay.relaytools.RelayMessage.EventAccepted -> {
                // An EventAccepted that arrives before any auth-required error leaves
                // authSucceeded unchanged. All other message types are ignored.
                if (authRequired.get()) {
                    MiscUtils.logDebug("📦 🔐 AUTH OK received for event: ", value.eventId.take(8), "RelayInfoService")
                    authSucceeded.set(true)
                }
            }
            else -> {}
        }
    }
}
