/*
 * Sends a request to delete one relay set through the service. Local storage and the observed UI
 * state change only inside the success callback. On error, only the message is updated.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelaySet
import tools.relay.relaytools.data.RelaySetsManager
import tools.relay.relaytools.service.Nip51ListsService

// Deletes the set remotely and drops it from local storage once the service reports success.
internal suspend fun deleteRelaySetJob(
    service: Nip51ListsService,
    target: RelaySet,
    relay: String,
    favorites: MutableState<List<RelayFavorite>>,
    setsManager: RelaySetsManager,
    pk: String,
    relaySets: MutableState<List<RelaySet>>,
    setMessage: MutableState<String>
) {
    // The user's favorite relay URLs go to the service as extra candidates, and the set's own
    // relays go as fallback targets for the deletion.
    val fallbackRelays = favorites.value.map { it.url }
    val targetRelays = target.relays

    // In onSuccess the set is removed locally before getSets is reread, so relaySets shows the
    // list without it.
    service.deleteRelaySet(
        relayUrl = relay,
        set = target,
        extraCandidates = fallbackRelays,
        fallbackTargets = targetRelays,
        onSuccess = { resultMessage ->
            setsManager.removeSet(pk, target.dTag)
            relaySets.value = setsManager.getSets(pk)
            setMessage.value = resultMessage
        },
        onError = { error -> setMessage.value = error }
    )
}
