package tools.relay.relaytools.ui.onboarding

import tools.relay.relaytools.data.UserRelayList

/**
 * State of the search for the user's relay list.
 */
sealed interface RelayFindState {

    /** The search is in progress. */
    data object Searching : RelayFindState

    /**
     * A relay list was found. [relaysAsked] is which relays were queried.
     */
    data class Found(
        val list: UserRelayList,
        val relaysAsked: List<String>,
        val source: String?,
    ) : RelayFindState

    /** No relay list was found on the asked relays. */
    data class NotFound(val relaysAsked: List<String>) : RelayFindState

    /** There is no signer, so there's no pubkey to ask about. */
    data object NoSigner : RelayFindState
}
