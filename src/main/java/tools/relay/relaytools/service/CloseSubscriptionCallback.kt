/*
 * Callback that closes one relay subscription whatever cause it gets, and swallows any exception
 * the close throws.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

internal class CloseSubscriptionCallback(
    private val client: QuartzRelayClient,
    private val subscriptionId: String
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        try {
            client.closeSubscription(subscriptionId)
        } catch (_: Exception) {
        }
    }
}
