/*
 * One labelled metadata value, which is not marked sensitive unless set.
 */
package tools.relay.relaytools.service.blossom

data class MetadataItem(
    val label: String,
    val value: String,
    val sensitive: Boolean = false
)
