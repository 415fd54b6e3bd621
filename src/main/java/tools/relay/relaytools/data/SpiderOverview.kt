/*
 * Serializable list of owner overviews; a missing owners field decodes as an empty list.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class SpiderOverview(
    val owners: List<SpiderOwnerOverview> = listOf(),
)
