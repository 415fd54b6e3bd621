package tools.relay.relaytools.service

/**
 * The signed-in user's own relay lists as the relay screen uses them: NIP-65 relays and NIP-51
 * relay sets, both served by [nip51ListsService].
 */
class UserRelayListService(val nip51ListsService: Nip51ListsService)
