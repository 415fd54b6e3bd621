package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.relay.filters.Filter

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.SubscriptionHandler

/**
 * Subscription manager for relay data collections.
 *
 * Provides centralized lifecycle management for subscriptions; unsubscribe
 * handles null clients gracefully.
 */
class SubscriptionManager {
    companion object

    // Track active subscriptions per relay: Map<relayUrl, Map<subsId, config>>
    private val activeSubscriptions = mutableMapOf<String, MutableMap<String, SubscriptionConfig>>()

    /**
     * Subscribe to a subscription on a relay.
     *
     * @param relayUrl The relay URL
     * @param client The QuartzRelayClient to use
     * @param config The subscription configuration
     * @return Result indicating success or failure
     */
    fun subscribe(
        relayUrl: String,
        client: QuartzRelayClient,
        config: SubscriptionConfig
    ): Result<String> {
        // Any exception from registration or sending returns a failure without recording the
        // subscription.
        return try {
            Log.d("SubscriptionManager", "📡 Subscribing: ${config.id} to $relayUrl")

            // Register handler
            client.registerSubscriptionHandler(config.id, config.handler)

            // Send subscription request
            val allFilters = listOf(config.filter) + config.extraFilters
            // The primary filter is always first, followed by extraFilters in order.
            client.subscribeWithFilters(config.id, allFilters)

            // Track active subscription
            activeSubscriptions.getOrPut(relayUrl) { mutableMapOf() }[config.id] = config

            // Tracking happens only after subscribeWithFilters returns, so a throw there leaves
            // the handler registered but untracked. Re-subscribing with the same id replaces the
            // stored config.
            Log.i("SubscriptionManager", "✅ Subscribed: ${config.id}")
            Result.success(config.id)
        } catch (e: Exception) {
            Log.e("SubscriptionManager", "❌ Subscription failed for ${config.id}: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Unsubscribe from a subscription on a relay.
     *
     * @param relayUrl The relay URL
     * @param client The QuartzRelayClient to use (may be null - handled gracefully)
     * @param subscriptionId The subscription ID to close
     */
    fun unsubscribe(relayUrl: String, client: QuartzRelayClient?, subscriptionId: String) {
        // With no client the subscription stays in the tracking map, so getSubscriptionCount still
        // includes it.
        if (client == null) {
            Log.w("SubscriptionManager", "⚠️ Cannot unsubscribe $subscriptionId - no client")
            return
        }

        // If closeSubscription throws, the entry is not removed from tracking, since removal
        // follows it.
        try {
            Log.d("SubscriptionManager", "🔌 Unsubscribing: $subscriptionId")

            // Close subscription
            client.closeSubscription(subscriptionId)

            // Remove from active tracking
            activeSubscriptions[relayUrl]?.remove(subscriptionId)

            Log.i("SubscriptionManager", "✅ Unsubscribed: $subscriptionId")
        } catch (e: Exception) {
            // Log but don't throw - unsubscribe should be best-effort
            Log.w("SubscriptionManager", "⚠️ Error unsubscribing $subscriptionId: ${e.message}")
        }
    }

    /**
     * Get the number of active subscriptions for a relay.
     */
    fun getSubscriptionCount(relayUrl: String): Int {
        // Zero for a relay that was never subscribed.
        return activeSubscriptions[relayUrl]?.size ?: 0
    }

    /**
     * Get IDs of all active subscriptions for a relay.
     */
    fun getActiveSubscriptions(relayUrl: String): List<String> {
        // A copy of the ids, so later subscribe or unsubscribe calls do not change the returned
        // list.
        return activeSubscriptions[relayUrl]?.keys?.toList() ?: emptyList()
    }

    /**
     * Get subscription configuration by ID.
     */
    fun getSubscription(relayUrl: String, subscriptionId: String): SubscriptionConfig? {
        // Null if unknown, or already removed by a successful unsubscribe.
        return activeSubscriptions[relayUrl]?.get(subscriptionId)
    }

    /**
     * Configuration for a subscription.
     *
     * This configuration is immutable. It contains only the subscription
     * identifier, filter, handler, and extra filters.
     */
    data class SubscriptionConfig(
        val id: String,
        val filter: Filter,
        val handler: SubscriptionHandler,
        val extraFilters: List<Filter> = emptyList()
    )
}
