/*
 * Stores, for each relay, a map from group id to PersistedMembership as one JSON string in private
 * SharedPreferences. set and markRead each read the whole map for a relay through get, change one
 * entry, and write the full map back through save. Read and write errors are logged, not thrown.
 */
package tools.relay.relaytools.data

import android.content.Context
import android.util.Log
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Persists group memberships and read markers in SharedPreferences. One JSON-encoded map
 * per relay, stored under `groups_<normalized relay url>` and keyed by group id.
 */
class GroupMembershipStore(context: Context) {
    private val prefs = context.getSharedPreferences("group_memberships", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Normalizing means URLs that differ only in case, surrounding whitespace or one trailing
     * slash share the same stored map.
     */
    private fun key(relayUrl: String) = "groups_${normalize(relayUrl)}"

    private fun normalize(relayUrl: String) = relayUrl.trim().lowercase().removeSuffix("/")

    /**
     * Returns the normalized URLs taken from the keys, not the URLs as first passed to set.
     */
    fun allRelayUrls(): List<String> = prefs.all.keys
        .filter { it.startsWith("groups_") }
        .map { it.removePrefix("groups_") }

    fun get(relayUrl: String): Map<String, PersistedMembership> {
        val raw = prefs.getString(key(relayUrl), null) ?: return emptyMap()
        return try {
            json.decodeFromString(MapSerializer(String.serializer(), PersistedMembership.serializer()), raw)
        } catch (e: Exception) {
            Log.w("GroupMembershipStore", "Failed to decode memberships for $relayUrl: ${e.message}")
            // Data that cannot be decoded is treated as having no memberships.
            emptyMap()
        }
    }

    fun set(relayUrl: String, groupId: String, membership: PersistedMembership) {
        val current = get(relayUrl).toMutableMap()
        current[groupId] = membership
        save(relayUrl, current)
    }

    /** Mark a group as read up to [at]. Does nothing when the group has no stored membership. */
    fun markRead(relayUrl: String, groupId: String, at: Long) {
        val current = get(relayUrl).toMutableMap()
        val existing = current[groupId] ?: return
        // maxOf keeps the read marker from moving backwards: stored 500 with at 300 stays 500.
        current[groupId] = existing.copy(lastReadAt = maxOf(existing.lastReadAt, at))
        save(relayUrl, current)
    }

    private fun save(relayUrl: String, map: Map<String, PersistedMembership>) {
        try {
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            prefs.edit().putString(
                key(relayUrl),
                json.encodeToString(MapSerializer(String.serializer(), PersistedMembership.serializer()), map)
            ).apply()
        } catch (e: Exception) {
            Log.w("GroupMembershipStore", "Failed to save memberships for $relayUrl: ${e.message}")
        }
    }

    companion object
}
