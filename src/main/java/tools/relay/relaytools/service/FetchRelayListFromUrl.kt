package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import tools.relay.relaytools.data.UserRelayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

// Fetch a single relay list from one relay URL and, if it is non-empty, atomically write it into
// [resultRef] via compareAndSet. Cancel sibling jobs in [parentScope] as soon as one relay wins.
internal suspend fun Nip51ListsService.fetchRelayListFromUrl(
    resultRef: AtomicReference<UserRelayList?>,
    url: String,
    parentScope: CoroutineScope,
    hexPubkey: String,
) {
    // Individual relay fetches are best-effort: a failed relay is simply ignored.
    val event: Event = try {
        fetchRelayListEvent(url, hexPubkey)
    } catch (_: Throwable) {
        null
    } ?: return
    val list = parseRelayListEvent(event)
    // Only consider non-empty relay lists.
    if (list == null || list.relays.isEmpty()) return
    // The compare-and-set fails only once another fetch has stored a list, so the loop condition
    // is then false and it exits after one pass.
    do {
        if (resultRef.compareAndSet(null, list)) {
            Log.d(
                "Nip51ListsService",
                "✅ Got NIP-65 from $url: ${list.relays.size} relays (${list.writeRelays.size} write)"
            )
            // Store the winning relay list
            storeRelayList(list)
            // Cancel all other in-flight fetches - we got what we need
            val currentJob = parentScope.coroutineContext[Job]
            // The children of the parent scope are the sibling fetch jobs; this fetch's own job is
            // skipped so it can finish and return normally.
            currentJob?.children?.forEach { job ->
                if (job != coroutineContext[Job]) job.cancel()
            }
            return
        }
        // Keep trying only while no other fetch has stored a result.
    } while (resultRef.get() == null)
}
