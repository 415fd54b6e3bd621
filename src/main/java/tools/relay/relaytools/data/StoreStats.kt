package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Store counters. */
@Serializable data class StoreStats(
  @SerialName("lifetime_writes") val lifetimeWrites: Long,
  /** Event counts grouped by kind. */
  @SerialName("events_by_kind") val eventsByKind: Map<String, Long> = emptyMap(),
  val blobs: Long? = null,
)
