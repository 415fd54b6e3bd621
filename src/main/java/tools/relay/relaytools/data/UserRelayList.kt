/*
 * Serializable list of a user's relays with a read flag and a write flag on each entry; each
 * getter filters by one flag and returns URLs, with inbox matching read and outbox matching write.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class UserRelayList(
    val pubkey: String,
    val relays: List<RelayListEntry> = emptyList(),
    val createdAt: Long = 0
) {
    val readRelays: List<String>
        get() = relays.filter { it.read }.map { it.url }

    val writeRelays: List<String>
        get() = relays.filter { it.write }.map { it.url }

    val inboxRelays: List<String>
        get() = relays.filter { it.read }.map { it.url }

    val outboxRelays: List<String>
        get() = relays.filter { it.write }.map { it.url }
}
