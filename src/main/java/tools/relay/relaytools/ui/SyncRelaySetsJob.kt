/*
 * Fetches the user's relay sets from relays through the service, replaces the local copy and
 * reports a summary message. Any exception from the fetch or from local storage becomes a "Sync
 * failed" message. The finally block clears isSyncingSets on every path.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelaySet
import tools.relay.relaytools.data.RelaySetsManager
import tools.relay.relaytools.service.Nip51ListsService

internal suspend fun syncRelaySetsJob(
    service: Nip51ListsService,
    relay: String,
    pk: String,
    setsManager: RelaySetsManager,
    favorites: MutableState<List<RelayFavorite>>,
    relaySets: MutableState<List<RelaySet>>,
    setMessage: MutableState<String>,
    isSyncingSets: MutableState<Boolean>
) {
    try {
        val explicitRelays = favorites.value.map { it.url }
        val result = service.fetchRelaySets(
            relayUrl = relay,
            pubkey = pk,
            extraCandidates = explicitRelays,
            extendedLookup = true
        )
        // The fetched sets are handed to replaceSets, and the UI state is then reread from the
        // manager instead of being taken straight from result.
        relaySetsManager@ setsManager.replaceSets(pk, result.sets)
        relaySets.value = setsManager.getSets(pk)

        val queried = result.relaysQueried.size
        // For example, 3 sets from 1 relay with no relay list resolved gives "Synced 3 set(s) from
        // 1 relay (no NIP-65 outbox found)".
        val outboxNote = if (!result.relayListResolved) " (no NIP-65 outbox found)" else ""
        setMessage.value =
            "Synced ${result.sets.size} set(s) from $queried relay${if (queried == 1) "" else "s"}$outboxNote"
    } catch (e: Exception) {
        // e.message can be null, which shows as "Sync failed: null".
        setMessage.value = "Sync failed: ${e.message}"
    } finally {
        isSyncingSets.value = false
    }
}
