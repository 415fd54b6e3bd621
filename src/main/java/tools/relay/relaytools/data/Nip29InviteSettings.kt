/*
 * Carries group invite limits, a maximum use count and an expiry in hours.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding needs both snake_case keys present.
 */
@Serializable
data class Nip29InviteSettings(
    @SerialName("invite_max_uses") val inviteMaxUses: Int,
    @SerialName("invite_expiry_hours") val inviteExpiryHours: Int
)
