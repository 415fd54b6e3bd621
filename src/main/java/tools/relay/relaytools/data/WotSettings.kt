package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Web-of-trust configuration.
 */
@Serializable
data class WotSettings(
    val cutoff: Double,
    val observer: String? = null,
    val enabled: Boolean,
    val computing: Boolean = true,
    val configured: Boolean = false,
    @kotlinx.serialization.SerialName("gate_writes")
    val gateWrites: Boolean = false,
    @kotlinx.serialization.SerialName("gate_writes_exempt_kinds")
    val gateWritesExemptKinds: List<Int> = emptyList(),
)
