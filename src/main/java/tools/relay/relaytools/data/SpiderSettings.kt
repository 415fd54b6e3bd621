/*
 * Describes spider configuration read through kotlinx.serialization, mapping snake_case keys such
 * as seed_relays and backfill_days onto camelCase properties.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only enabled is required; omitted fields take their defaults, so authSource becomes "none" and
 * authPubkey null.
 */
@Serializable
data class SpiderSettings(
    val enabled: Boolean,
    val owners: List<SpiderOwner> = emptyList(),
    @SerialName("seed_relays")
    val seedRelays: List<String> = emptyList(),
    @SerialName("backfill_days")
    val backfillDays: Int = 0,
    @SerialName("retry_cooldown_secs")
    val retryCooldownSecs: Long = 0,
    @SerialName("auth_source")
    val authSource: String = "none",
    @SerialName("auth_pubkey")
    val authPubkey: String? = null
)
