package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One per-relay sync stream. */
@Serializable
data class SpiderStream(
  val relay: String,
  val authors: Int = 0,
  val notification: Boolean = false,
  @SerialName("events_ingested")
  val eventsIngested: Long = 0,
  val watermark: Long? = null,
)
