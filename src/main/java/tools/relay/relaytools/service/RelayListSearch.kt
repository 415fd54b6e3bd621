/*
 * Result of a relay-list search: a nullable list, the relays asked, and the source.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.data.UserRelayList

data class RelayListSearch(
    val list: UserRelayList?,
    val relaysAsked: List<String>,
    val source: String?,
)
