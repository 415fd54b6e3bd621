package tools.relay.relaytools.service

import kotlinx.coroutines.coroutineScope
import tools.relay.relaytools.data.UserRelayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Fetches the relay list of [hexPubkey] from all [targets] in parallel and waits for every fetch
 * to finish. The first non-empty result is stored in [resultRef].
 */
internal suspend fun Nip51ListsService.ensureRelayListsLoaded(
    targets: List<String>,
    resultRef: AtomicReference<UserRelayList?>,
    hexPubkey: String,
) = coroutineScope {
    // The fetches are children of this coroutineScope, so cancelling siblings stays inside this
    // call. It returns only once every fetch has finished or been cancelled.
    fetchRelayListsFromTargets(targets, this@ensureRelayListsLoaded, resultRef, hexPubkey)
}
