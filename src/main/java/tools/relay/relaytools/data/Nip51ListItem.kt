/*
 * Models each kind of entry a NIP-51 list can hold as its own data class under one sealed parent,
 * so a `when` over an item can cover every case without an else branch.
 */
package tools.relay.relaytools.data

/**
 * Utility type for items that can be included in a NIP-51 list
 */
sealed class Nip51ListItem {
    data class PubkeyItem(
        val pubkey: String,
        val relayUrl: String? = null,
        val petname: String? = null
    ) : Nip51ListItem()

    data class EventItem(
        val eventId: String,
        val relayUrl: String?,
        val marker: String?
    ) : Nip51ListItem()

    data class AddressItem(
        val address: String
    ) : Nip51ListItem()

    data class HashtagItem(
        val hashtag: String
    ) : Nip51ListItem()

    data class UrlItem(
        val url: String
    ) : Nip51ListItem()

    data class WordItem(
        val word: String
    ) : Nip51ListItem()

    data class RelayItem(
        val relayUrl: String
    ) : Nip51ListItem()

    /**
     * Carries any tag not matched by the other subclasses, keeping the tag name and its raw values
     * in order.
     */
    data class CustomItem(
        val tagName: String,
        val values: List<String>
    ) : Nip51ListItem()
}
