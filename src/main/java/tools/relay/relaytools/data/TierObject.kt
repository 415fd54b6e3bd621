/*
 * Holds one tier's settings as a kotlinx.serialization record whose snake_case JSON keys map onto
 * camelCase properties through SerialName. Only name is required. Rank falls back to 0, and every
 * other setting is nullable and defaults to null, so a tier lists only the settings it overrides.
 * The overrideCount property then counts those overrides for the tier.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without a name because it has no default, while a missing rank decodes as 0. In
 * overrideCount, a tier with canRead = true and maxFilters = 10 and everything else null gives 2.
 * Name and rank are never counted. An empty list such as requiredTags = [] still counts, since
 * only null is excluded.
 */
@Serializable
data class TierObject(
    val name: String,
    val rank: Int = 0,
    @SerialName("can_read") val canRead: Boolean? = null,
    @SerialName("can_write") val canWrite: Boolean? = null,
    @SerialName("can_sync") val canSync: Boolean? = null,
    @SerialName("can_admin") val canAdmin: Boolean? = null,
    @SerialName("accepted_event_kinds") val acceptedEventKinds: List<Int>? = null,
    @SerialName("blocked_event_kinds") val blockedEventKinds: List<Int>? = null,
    @SerialName("max_message_length") val maxMessageLength: Int? = null,
    @SerialName("max_event_tags") val maxEventTags: Int? = null,
    @SerialName("max_content_length") val maxContentLength: Int? = null,
    @SerialName("required_tags") val requiredTags: List<String>? = null,
    @SerialName("created_at_msecs_ago") val createdAtMsecsAgo: Long? = null,
    @SerialName("created_at_msecs_ahead") val createdAtMsecsAhead: Long? = null,
    @SerialName("min_pow_difficulty") val minPowDifficulty: Int? = null,
    @SerialName("max_subscriptions") val maxSubscriptions: Int? = null,
    @SerialName("max_filters") val maxFilters: Int? = null,
    @SerialName("max_limit") val maxLimit: Int? = null,
    @SerialName("max_sub_id_length") val maxSubIdLength: Int? = null,
    @SerialName("publishing_rate_limit") val publishingRateLimit: Int? = null,
    @SerialName("filter_rate_limit") val filterRateLimit: Int? = null,
    @SerialName("req_cost_budget") val reqCostBudget: Int? = null,
    @SerialName("bytes_in_per_min") val bytesInPerMin: Int? = null,
    @SerialName("messages_per_min") val messagesPerMin: Int? = null,
    @SerialName("min_behavior_multiplier") val minBehaviorMultiplier: Double? = null,
    @SerialName("max_behavior_multiplier") val maxBehaviorMultiplier: Double? = null,
) {
    // Number of optional settings that are set (non-null) on this tier.
    val overrideCount: Int get() = listOf(
        canRead, canWrite, canSync, canAdmin, acceptedEventKinds, blockedEventKinds,
        maxMessageLength, maxEventTags, maxContentLength, requiredTags,
        createdAtMsecsAgo, createdAtMsecsAhead, minPowDifficulty,
        maxSubscriptions, maxFilters, maxLimit, maxSubIdLength,
        publishingRateLimit, filterRateLimit, reqCostBudget,
        bytesInPerMin, messagesPerMin,
        minBehaviorMultiplier, maxBehaviorMultiplier,
    ).count { it != null }
}
