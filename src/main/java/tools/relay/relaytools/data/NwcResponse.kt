/*
 * Serializable response with JSON key result_type; absent error or result decode as null.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NwcResponse(
    @SerialName("result_type") val resultType: String,
    val error: NwcError? = null,
    val result: NwcResult? = null
) {
    /**
     * Yields false when both are null or both are set.
     */
    fun isSuccess(): Boolean = error == null && result != null
}
