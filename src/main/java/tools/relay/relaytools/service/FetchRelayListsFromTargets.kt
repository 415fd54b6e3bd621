/*
 * Starts one async fetch per target URL in the receiver scope and waits for all of them, while the
 * fetches race to fill the shared result reference.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tools.relay.relaytools.data.UserRelayList
import java.util.concurrent.atomic.AtomicReference

internal suspend fun CoroutineScope.fetchRelayListsFromTargets(
    targets: List<String>,
    service: Nip51ListsService,
    resultRef: AtomicReference<UserRelayList?>,
    hexPubkey: String,
) = targets.map { url ->
    async {
        // Passing the outer scope, not this async block's scope, lets the winning fetch find and
        // cancel its sibling jobs.
        service.fetchRelayListFromUrl(resultRef, url, this@fetchRelayListsFromTargets, hexPubkey)
    }
}.awaitAll()
