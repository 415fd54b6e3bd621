package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A demoted relay, with the seconds until it may be retried when known. */
@Serializable
data class DemotedRelay(
    val relay: String,
    @SerialName("retry_eta_seconds")
    val retryEtaSeconds: Long? = null
)
