/*
 * Groups metadata items with a strippable flag and an optional notice.
 */
package tools.relay.relaytools.service.blossom

data class MetadataReport(
    val items: List<MetadataItem>,
    val strippable: Boolean,
    val notice: String? = null
)
