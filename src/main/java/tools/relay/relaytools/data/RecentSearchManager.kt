/*
 * Keeps a list of recent search queries for each relay URL as a JSON array in private
 * SharedPreferences, with one key per relay. Adding and removing both read the current list
 * through getRecent, change it, and write it back through save, so they inherit its newest-first
 * order.
 */
package tools.relay.relaytools.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RecentSearchManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("recent_searches", Context.MODE_PRIVATE)
    private val json = Json {
        ignoreUnknownKeys = true
        // With coerceInputValues, a null timestamp in stored JSON falls back to the current-time
        // default.
        coerceInputValues = true
    }

    private fun key(relayUrl: String) = "recent_$relayUrl"

    fun getRecent(relayUrl: String): List<RecentSearch> {
        val raw = prefs.getString(key(relayUrl), null) ?: return emptyList()
        return try {
            val list = json.decodeFromString<List<RecentSearch>>(raw)
            list.sortedByDescending { it.timestamp }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun addSearch(relayUrl: String, query: String) {
        val trimmed = query.trim()
        if (trimmed.isBlank()) return

        val current = getRecent(relayUrl).toMutableList()
        // The check ignores case, so adding "Foo" after "foo" leaves a single "Foo" entry at the
        // front.
        current.removeAll { it.query.equals(trimmed, ignoreCase = true) }
        current.add(0, RecentSearch(query = trimmed))

        // A 16th search drops the oldest entry.
        val capped = current.take(15)
        save(relayUrl, capped)
    }

    fun removeSearch(relayUrl: String, query: String) {
        val current = getRecent(relayUrl).toMutableList()
        current.removeAll { it.query.equals(query, ignoreCase = true) }
        save(relayUrl, current)
    }

    fun clearAll(relayUrl: String) {
        prefs.edit().remove(key(relayUrl)).apply()
    }

    private fun save(relayUrl: String, searches: List<RecentSearch>) {
        prefs.edit().putString(key(relayUrl), json.encodeToString(searches)).apply()
    }

    companion object
}
