// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.commands.toClient

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** A message from a relay to a client (NIP-01, NIP-42), read from its JSON array. */
sealed interface Message {
    companion object {
        /** Returns null for text that is no message of a known type. */
        fun parse(text: String): Message? = try {
            val array = Json.parseToJsonElement(text).jsonArray
            fun str(i: Int) = array.getOrNull(i)?.jsonPrimitive?.content ?: ""
            when (str(0)) {
                "EVENT" -> EventMessage(str(1), Event.fromJson(array[2].jsonObject))
                "EOSE" -> EoseMessage(str(1))
                "OK" -> OkMessage(str(1), array[2].jsonPrimitive.boolean, str(3))
                "NOTICE" -> NoticeMessage(str(1))
                "CLOSED" -> ClosedMessage(str(1), str(2))
                "AUTH" -> AuthMessage(str(1))
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}

class EventMessage(val subId: String, val event: Event) : Message

class EoseMessage(val subId: String) : Message

class OkMessage(val eventId: String, val success: Boolean, val message: String) : Message

class NoticeMessage(val message: String) : Message

class ClosedMessage(val subId: String, val message: String) : Message

class AuthMessage(val challenge: String) : Message
