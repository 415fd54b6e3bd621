package tools.relay.relaytools.service

import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.data.RelaySet

/** Convert a Nip51List to a RelaySet, keeping only its relay items. */
private fun Nip51List.toRelaySet(): RelaySet {
    // Non-relay items are dropped, so a list with no relay items yields a RelaySet with empty
    // relays.
    val relayUrls = items.filterIsInstance<Nip51ListItem.RelayItem>().map { it.relayUrl }
    return RelaySet(
        identifier = dTag ?: "",
        title = title,
        description = description,
        image = image,
        relays = relayUrls,
        pubkey = pubkey,
        createdAt = createdAt,
        eventId = id,
    )
}
