// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.store

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter

/** Keeps events; replaceable and addressable kinds keep only their newest version. */
interface IEventStore {
    suspend fun insert(event: Event)

    suspend fun query(filter: Filter): List<Event>

    suspend fun delete(filter: Filter)
}
