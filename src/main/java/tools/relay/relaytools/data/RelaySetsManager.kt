/*
 * Keeps each account's relay sets as one JSON list in private shared preferences, stored under a
 * prefix plus the pubkey. It also keeps a collapsed-card set and a picker filter that are not tied
 * to any pubkey. Reads decode the list and sort it by lowercase display name. Upsert and remove
 * read the whole list, change it, and write it all back through replaceSets. Every write uses
 * apply, so it reaches disk asynchronously.
 */
package tools.relay.relaytools.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RelaySetsManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val json = Json {
        ignoreUnknownKeys = true
        // Lets null input for non-null fields with defaults decode to those defaults instead of
        // failing.
        coerceInputValues = true
        encodeDefaults = true
    }

    fun getSets(pubkey: String): List<RelaySet> {
        if (pubkey.isBlank()) return emptyList()
        val key = keyFor(pubkey)
        val raw = prefs.getString(key, null) ?: return emptyList()
        return try {
            // Any decode failure returns an empty list, so a following upsert or remove writes a
            // list built from nothing.
            json.decodeFromString<List<RelaySet>>(raw).sortedBy { it.displayName.lowercase() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun replaceSets(pubkey: String, sets: List<RelaySet>) {
        if (pubkey.isBlank()) return
        val encoded = json.encodeToString(sets)
        prefs.edit().putString(keyFor(pubkey), encoded).apply()
    }

    fun upsertSet(pubkey: String, set: RelaySet) {
        if (pubkey.isBlank()) return
        val current = getSets(pubkey).toMutableList()
        // Sets are matched by dTag alone. Order need not be kept because getSets sorts on every
        // read.
        val idx = current.indexOfFirst { it.dTag == set.dTag }
        if (idx >= 0) {
            current[idx] = set
        } else {
            current.add(set)
        }
        replaceSets(pubkey, current)
    }

    fun removeSet(pubkey: String, dTag: String) {
        if (pubkey.isBlank()) return
        val filtered = getSets(pubkey).filter { it.dTag != dTag }
        replaceSets(pubkey, filtered)
    }

    fun getCollapsedCards(): Set<String> {
        // toSet copies the result so callers never hold the instance returned by getStringSet.
        return prefs.getStringSet("collapsed_cards", emptySet())?.toSet() ?: emptySet()
    }

    fun setCardCollapsed(key: String, collapsed: Boolean): Set<String> {
        val current = getCollapsedCards().toMutableSet()
        if (collapsed) current.add(key) else current.remove(key)
        // Stores the mutable copy rather than the set returned by getStringSet.
        prefs.edit().putStringSet("collapsed_cards", current).apply()
        return current
    }

    fun getPickerFilter(): String? {
        return prefs.getString("picker_filter", null)
    }

    fun setPickerFilter(name: String) {
        prefs.edit().putString("picker_filter", name).apply()
    }

    private fun keyFor(pubkey: String): String = KEY_PREFIX + pubkey

    companion object {
        private const val PREFS_NAME = "relay_sets"
        private const val KEY_PREFIX = "sets_"

        fun cardKeyFor(set: RelaySet): String = "set:" + set.dTag
    }
}
