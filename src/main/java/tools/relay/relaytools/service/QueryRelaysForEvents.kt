/*
 * Fetches each event id from each of its listed relays in parallel, with one async child per pair,
 * and waits for all of them. The first relay to return a note for an id wins, because the
 * concurrent key set's add succeeds only once per id. Only that winner records the relay and
 * source and appends the note to the local list and to the optional accumulated list.
 */
package tools.relay.relaytools.service

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tools.relay.relaytools.data.RelayNote
import unnamed.MiscUtils

suspend fun CoroutineScope.queryRelaysForEvents(
    eventToRelays: Map<String, List<String>>,
    service: ThreadReconstructionService,
    foundEventIds: ConcurrentHashMap.KeySetView<String, Boolean>,
    relaysQueried: MutableSet<String>,
    noteSourceMap: MutableMap<String, String>,
    localFoundNotes: MutableList<RelayNote>,
    accumulatedNotes: MutableList<RelayNote>?
): List<RelayNote?> {
    val deferreds = mutableListOf<Deferred<RelayNote?>>()
    
    eventToRelays.forEach { (eventId, relayUrls) ->
        relayUrls.forEach { relayUrl ->
            val deferred = async {
                MiscUtils.logDebugConcat("  \ud83d\udd0d Querying ", relayUrl, " for ", eventId.take(8), "ThreadReconstruction")
                val note = service.fetchNoteFromRelay(relayUrl, eventId)
                if (note != null && foundEventIds.add(note.id)) {
                    relaysQueried.add(relayUrl)
                    noteSourceMap[note.id] = relayUrl
                    localFoundNotes.add(note)
                    accumulatedNotes?.add(note)
                    MiscUtils.logDebugConcat("    \u2705 Found ", eventId.take(8), " on ", relayUrl, "ThreadReconstruction")
                }
                note
            }
            deferreds.add(deferred)
        }
    }
    
    // The result holds one entry per relay and id pair, in launch order, including nulls and the
    // notes returned by relays that lost the race.
    return deferreds.awaitAll()
}
