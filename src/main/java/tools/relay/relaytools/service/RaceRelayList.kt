package tools.relay.relaytools.service

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import tools.relay.relaytools.data.UserRelayList

private const val TAG = "Nip51ListsService"

/**
 * Runs the targeted relay list lookups in parallel, picking the first REAL
 * result (non-null, non-empty `relays`) and cancelling the losers.
 *
 * Lookups that fail, find no event or parse to an empty relay list are ignored,
 * so they never win the race. Kind 3 events are parsed with
 * [parseContactListRelays], all others with [parseRelayListEvent].
 */
internal suspend fun Nip51ListsService.raceRelayListTargets(
    targets: List<String>,
    kind: Int,
    result: AtomicReference<UserRelayList?>,
    hexPubkey: String,
) = coroutineScope {
    // One lookup per target relay; an empty target list finishes at once and leaves result
    // unchanged.
    val deferreds = targets.map { relay ->
        async {
            // A throwing lookup becomes null, so a failed relay just drops out of the race instead
            // of failing the whole scope and the other lookups.
            val event = try { fetchRelayListEvent(relay, hexPubkey, kind) } catch (_: Throwable) { null }
                ?: return@async
            val list = if (kind == 3) parseContactListRelays(event) else parseRelayListEvent(event)
            val usable = list?.takeIf { it.relays.isNotEmpty() } ?: return@async
            // CAS from null so only the first arrival is stored.
            while (true) {
                if (result.compareAndSet(null, usable)) {
                    Log.d(TAG, "✅ Relay list (kind $kind) from $relay: " +
                        "${usable.relays.size} relays (${usable.writeRelays.size} write)")
                    // Cancel every other lookup of this race.
                    this@coroutineScope.coroutineContext[Job]?.children?.forEach { child ->
                        if (child != coroutineContext[Job]) child.cancel()
                    }
                    return@async
                }
                // Another racer already won — exit cleanly.
                if (result.get() != null) return@async
            }
        }
    }
    // Returns once every lookup has finished or been cancelled; if none produced a non-empty list,
    // result stays null.
    deferreds.joinAll()
}
