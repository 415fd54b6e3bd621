/*
 * Publishes a relay set through the service and mirrors the outcome into local storage and UI
 * state. The set is copied with the current user's key and time before sending, and that same copy
 * is what gets stored, so local data matches what was sent. isPublishingSet is cleared on both the
 * success and error paths, and onDone runs only after success.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelaySet
import tools.relay.relaytools.data.RelaySetsManager
import tools.relay.relaytools.service.Nip51ListsService

// Stamps the set with the author and current time, publishes it and stores it locally on success.
internal suspend fun publishRelaySetJob(
    set: RelaySet,
    pk: String,
    service: Nip51ListsService,
    relay: String,
    favorites: MutableState<List<RelayFavorite>>,
    setsManager: RelaySetsManager,
    onDone: () -> Unit,
    relaySets: MutableState<List<RelaySet>>,
    setMessage: MutableState<String>,
    isPublishingSet: MutableState<Boolean>
) {
    // createdAt is in whole seconds. For example, a clock reading of 5250 ms becomes 5.
    val updatedSet = set.copy(
        pubkey = pk,
        createdAt = System.currentTimeMillis() / 1000
    )
    // Favorites become extra candidate relays, while the set's own relays are the fallback targets
    // for publishing.
    val fallbackRelays = favorites.value.map { it.url }
    val targetRelays = updatedSet.relays

    // On success the order is upsert, reread, message, clear the flag and then onDone, so onDone
    // runs after relaySets already holds the stored set.
    service.publishRelaySet(
        relayUrl = relay,
        set = updatedSet,
        extraCandidates = fallbackRelays,
        fallbackTargets = targetRelays,
        onSuccess = { resultMessage ->
            setsManager.upsertSet(pk, updatedSet)
            relaySets.value = setsManager.getSets(pk)
            setMessage.value = resultMessage
            isPublishingSet.value = false
            onDone()
        },
        onError = { error ->
            setMessage.value = error
            isPublishingSet.value = false
        }
    )
}
