package tools.relay.relaytools.data

/**
 * Contents of a NIP-51 list update
 */
data class Nip51ListUpdateRequest(
    val kind: Int,
    val dTag: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val items: List<Nip51ListItem>,
    val privateItems: List<Nip51ListItem> = emptyList()
)
