package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Error code and message, serializable with kotlinx.serialization.
 */
@Serializable
data class NwcError(
    val code: String,
    val message: String
)
