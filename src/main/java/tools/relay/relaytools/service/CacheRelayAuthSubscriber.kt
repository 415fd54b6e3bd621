/*
 * Collects the cache client's message flow into a MissingNoteAuthCollector, so relay messages
 * update the shared closed, auth-required and auth-succeeded flags.
 */
package tools.relay.relaytools.service

import java.util.concurrent.atomic.AtomicBoolean
import tools.relay.relaytools.QuartzRelayClient

/**
 * Subscribe to cache relay events with auth handling
 */
internal class CacheRelayAuthSubscriber(
    private val cacheClient: QuartzRelayClient,
    private val subscriptionClosed: kotlin.jvm.internal.Ref.BooleanRef,
    private val authRequired: AtomicBoolean,
    private val authSucceeded: AtomicBoolean
) {
    suspend fun subscribe() {
        // Suspends until the message flow completes or the calling coroutine is cancelled.
        cacheClient.messages.collect(
            MissingNoteAuthCollector(
                subscriptionClosed = subscriptionClosed,
                authRequired = authRequired,
                authSucceeded = authSucceeded
            )
        )
    }
}
