// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.filters

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add

/** A NIP-01 subscription filter; `tags` maps a tag letter (without `#`) to the values wanted. */
data class Filter(
    val ids: List<String>? = null,
    val authors: List<String>? = null,
    val kinds: List<Int>? = null,
    val tags: Map<String, List<String>>? = null,
    val since: Long? = null,
    val until: Long? = null,
    val limit: Int? = null,
    val search: String? = null,
) {
    fun toJsonObject(): JsonObject = buildJsonObject {
        ids?.let { values -> putJsonArray("ids") { values.forEach { add(it) } } }
        authors?.let { values -> putJsonArray("authors") { values.forEach { add(it) } } }
        kinds?.let { values -> putJsonArray("kinds") { values.forEach { add(it) } } }
        tags?.forEach { (name, values) -> putJsonArray("#$name") { values.forEach { add(it) } } }
        since?.let { put("since", it) }
        until?.let { put("until", it) }
        limit?.let { put("limit", it) }
        search?.let { put("search", it) }
    }

    fun toJson(): String = toJsonObject().toString()

    /** Whether [event] passes every condition but `limit` and `search`. */
    fun match(event: Event): Boolean {
        if (ids != null && event.id !in ids) return false
        if (authors != null && event.pubKey !in authors) return false
        if (kinds != null && event.kind !in kinds) return false
        if (since != null && event.createdAt < since) return false
        if (until != null && event.createdAt > until) return false
        tags?.forEach { (name, values) ->
            if (event.tags.none { it.size >= 2 && it[0] == name && it[1] in values }) return false
        }
        return true
    }

    companion object {
        fun fromJson(obj: JsonObject): Filter = Filter(
            ids = obj["ids"]?.jsonArray?.map { it.jsonPrimitive.content },
            authors = obj["authors"]?.jsonArray?.map { it.jsonPrimitive.content },
            kinds = obj["kinds"]?.jsonArray?.map { it.jsonPrimitive.int },
            tags = obj.filterKeys { it.startsWith("#") && it.length == 2 }
                .map { (key, value) -> key.substring(1) to value.jsonArray.map { it.jsonPrimitive.content } }
                .toMap().takeIf { it.isNotEmpty() },
            since = obj["since"]?.jsonPrimitive?.long,
            until = obj["until"]?.jsonPrimitive?.long,
            limit = obj["limit"]?.jsonPrimitive?.int,
            search = obj["search"]?.jsonPrimitive?.content,
        )
    }
}
