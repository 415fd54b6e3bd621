// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.int

typealias HexKey = String
typealias TagArray = Array<Array<String>>

/** A NIP-01 event. Events of the kinds the app knows are read into their own subclasses. */
open class Event(
    val id: HexKey,
    val pubKey: HexKey,
    val createdAt: Long,
    val kind: Int,
    val tags: TagArray,
    val content: String,
    val sig: HexKey,
) {
    /** The event as NIP-01 JSON, with all seven fields. */
    fun toJson(): String = EventJson.write(id, pubKey, createdAt, kind, tags, content, sig)

    override fun toString(): String = toJson()

    companion object {
        fun fromJson(json: String): Event = fromJson(Json.parseToJsonElement(json).jsonObject)

        fun fromJson(obj: JsonObject): Event =
            EventFactory.create(
                id = obj["id"]?.jsonPrimitive?.content ?: "",
                pubKey = obj["pubkey"]?.jsonPrimitive?.content ?: "",
                createdAt = obj["created_at"]!!.jsonPrimitive.long,
                kind = obj["kind"]!!.jsonPrimitive.int,
                tags = obj["tags"]?.jsonArray?.let(::tagsOf) ?: emptyArray(),
                content = obj["content"]?.jsonPrimitive?.content ?: "",
                sig = obj["sig"]?.jsonPrimitive?.content ?: "",
            )

        private fun tagsOf(array: JsonArray): TagArray =
            array.map { tag -> tag.jsonArray.map { it.jsonPrimitive.content }.toTypedArray() }.toTypedArray()
    }
}

/** NIP-01 JSON text: strings escaped as the id serialisation requires. */
object EventJson {
    fun quote(text: String): String {
        val out = StringBuilder(text.length + 2).append('"')
        for (c in text) {
            when (c) {
                '"' -> out.append("\\\"")
                '\\' -> out.append("\\\\")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\t' -> out.append("\\t")
                '\b' -> out.append("\\b")
                '\u000C' -> out.append("\\f")
                else -> if (c < ' ') out.append(String.format("\\u%04x", c.code)) else out.append(c)
            }
        }
        return out.append('"').toString()
    }

    fun tags(tags: TagArray): String =
        tags.joinToString(",", "[", "]") { tag -> tag.joinToString(",", "[", "]") { quote(it) } }

    fun write(id: String, pubKey: String, createdAt: Long, kind: Int, tags: TagArray, content: String, sig: String): String =
        "{\"id\":${quote(id)},\"pubkey\":${quote(pubKey)},\"created_at\":$createdAt,\"kind\":$kind," +
            "\"tags\":${tags(tags)},\"content\":${quote(content)},\"sig\":${quote(sig)}}"
}
