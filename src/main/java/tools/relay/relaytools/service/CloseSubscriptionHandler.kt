package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

/**
 * Build the cleanup lambda used by [RelayDiscoveryService] to close
 * the subscription [subId] on [client]. Any failure from
 * [QuartzRelayClient.closeSubscription] is ignored.
 */
internal fun closeSubscriptionHandler(client: QuartzRelayClient, subId: String): (Throwable?) -> Unit = {
    runCatching { client.closeSubscription(subId) }
}
