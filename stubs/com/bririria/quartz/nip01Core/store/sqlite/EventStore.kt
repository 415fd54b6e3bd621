// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.store.sqlite

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.EventFactory
import com.bririria.quartz.nip01Core.core.EventJson
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip01Core.store.IEventStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/** An [IEventStore] in an Android SQLite database at [dbPath]. */
class EventStore(dbPath: String) : IEventStore {
    private val db: SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, null).apply {
        execSQL(
            "CREATE TABLE IF NOT EXISTS events (id TEXT PRIMARY KEY, pubkey TEXT NOT NULL, created_at INTEGER NOT NULL, " +
                "kind INTEGER NOT NULL, d_tag TEXT, tags TEXT NOT NULL, content TEXT NOT NULL, sig TEXT NOT NULL)"
        )
        execSQL("CREATE INDEX IF NOT EXISTS events_author_kind ON events (pubkey, kind, created_at)")
    }

    private fun isReplaceable(kind: Int) = kind == 0 || kind == 3 || kind in 10000..19999

    private fun isAddressable(kind: Int) = kind in 30000..39999

    private fun dTag(event: Event) = event.tags.firstOrNull { it.size >= 2 && it[0] == "d" }?.get(1) ?: ""

    override suspend fun insert(event: Event) {
        synchronized(db) {
            db.beginTransaction()
            try {
                val d = if (isAddressable(event.kind)) dTag(event) else null
                if (isReplaceable(event.kind) || isAddressable(event.kind)) {
                    val sameSlot = "pubkey = ? AND kind = ?" + if (d != null) " AND d_tag = ?" else ""
                    val args = listOfNotNull(event.pubKey, event.kind.toString(), d).toTypedArray()
                    val newer = db.rawQuery("SELECT 1 FROM events WHERE $sameSlot AND created_at >= ?", args + event.createdAt.toString())
                        .use { it.moveToFirst() }
                    if (newer) return
                    db.delete("events", sameSlot, args)
                }
                db.insertWithOnConflict("events", null, ContentValues().apply {
                    put("id", event.id)
                    put("pubkey", event.pubKey)
                    put("created_at", event.createdAt)
                    put("kind", event.kind)
                    put("d_tag", d)
                    put("tags", EventJson.tags(event.tags))
                    put("content", event.content)
                    put("sig", event.sig)
                }, SQLiteDatabase.CONFLICT_IGNORE)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun query(filter: Filter): List<Event> {
        val (where, args) = where(filter)
        // with tag conditions the limit applies after they are checked, below
        val sqlLimit = filter.limit?.takeIf { filter.tags == null }
        val limit = sqlLimit?.let { " LIMIT ?" }.orEmpty()
        val sql = "SELECT id, pubkey, created_at, kind, tags, content, sig FROM events$where ORDER BY created_at DESC$limit"
        val found = ArrayList<Event>()
        synchronized(db) {
            db.rawQuery(sql, (args + listOfNotNull(sqlLimit?.toString())).toTypedArray()).use { c ->
                while (c.moveToNext()) {
                    val tags = Json.parseToJsonElement(c.getString(4)).jsonArray
                        .map { tag -> tag.jsonArray.map { it.jsonPrimitive.content }.toTypedArray() }.toTypedArray()
                    found += EventFactory.create(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), tags, c.getString(5), c.getString(6))
                }
            }
        }
        if (filter.tags == null) return found
        val matching = found.filter { filter.match(it) }
        return filter.limit?.let { matching.take(it) } ?: matching
    }

    override suspend fun delete(filter: Filter) {
        val (where, args) = where(filter)
        synchronized(db) {
            db.execSQL("DELETE FROM events$where", args.toTypedArray())
        }
    }

    /** The WHERE clause of the filter's scalar conditions, with its values as parameters. */
    private fun where(filter: Filter): Pair<String, List<String>> {
        val clauses = ArrayList<String>()
        val args = ArrayList<String>()
        fun inList(column: String, values: List<String>?) {
            if (values == null) return
            // an empty list matches nothing
            clauses += if (values.isEmpty()) "0" else "$column IN (" + values.joinToString(",") { "?" } + ")"
            args += values
        }
        inList("id", filter.ids)
        inList("pubkey", filter.authors)
        inList("kind", filter.kinds?.map { it.toString() })
        filter.since?.let { clauses += "created_at >= ?"; args += it.toString() }
        filter.until?.let { clauses += "created_at <= ?"; args += it.toString() }
        return (if (clauses.isEmpty()) "" else " WHERE " + clauses.joinToString(" AND ")) to args
    }
}
