// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.commands.toRelay

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.EventJson
import com.bririria.quartz.nip01Core.relay.filters.Filter

/** A message from a client to a relay (NIP-01, NIP-42), written as its JSON array. */
sealed interface Command {
    fun toJson(): String
}

class ReqCmd(val subId: String, val filters: List<Filter>) : Command {
    override fun toJson(): String = "[\"REQ\",${EventJson.quote(subId)}," + filters.joinToString(",") { it.toJson() } + "]"
}

class EventCmd(val event: Event) : Command {
    override fun toJson(): String = "[\"EVENT\",${event.toJson()}]"
}

class CloseCmd(val subId: String) : Command {
    override fun toJson(): String = "[\"CLOSE\",${EventJson.quote(subId)}]"
}

class AuthCmd(val event: Event) : Command {
    override fun toJson(): String = "[\"AUTH\",${event.toJson()}]"
}
