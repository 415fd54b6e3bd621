/*
 * A (Throwable?) -> Unit callback that closes one relay subscription by id; the cause is ignored
 * and close exceptions are swallowed.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

class CloseSubscriptionOnCancel(
    private val client: QuartzRelayClient,
    private val subscriptionId: String
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        try {
            client.closeSubscription(subscriptionId)
        } catch (e: Exception) {
            // Ignore close errors
        }
    }
}
