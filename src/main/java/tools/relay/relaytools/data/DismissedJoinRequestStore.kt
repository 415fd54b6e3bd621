/*
 * Persists dismissed join requests in private shared preferences, each keyed by relay, group and
 * request id. Each dismiss reads the whole stored set, adds one key and writes the set back. Each
 * check decodes the set again, so nothing is cached between calls.
 */
package tools.relay.relaytools.data

import android.content.Context
import android.util.Log
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Remembers dismissed join requests.
 * Stored as one JSON set of "relay|group|id" keys.
 */
class DismissedJoinRequestStore(context: Context) {
    companion object {
        private const val PREFS_NAME = "dismissed_join_requests"
        private const val KEY_IDS = "ids"
        private const val TAG = "DismissedJoinReqStore"
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    private fun getAll(): Set<String> {
        val raw = prefs.getString(KEY_IDS, null) ?: return emptySet()
        return try {
            json.decodeFromString(SetSerializer(String.serializer()), raw)
        } catch (e: Exception) {
            // A corrupt value reads as empty, so the next dismiss overwrites it with a set holding
            // only the new key.
            Log.w(TAG, "Failed to decode dismissed join requests: ${e.message}")
            emptySet()
        }
    }

    // Key combines the normalized relay URL, the group id and the request id
    private fun key(relayUrl: String, groupId: String, id: String): String =
        "${norm(relayUrl)}|$groupId|$id"

    private fun norm(url: String): String = url.trim().lowercase().removeSuffix("/")

    fun dismiss(relayUrl: String, groupId: String, id: String) {
        val all = getAll()
        // Adding a key already present leaves the set unchanged, so no duplicate is stored.
        val updated = all + key(relayUrl, groupId, id)
        try {
            prefs.edit().putString(KEY_IDS, json.encodeToString(
                SetSerializer(String.serializer()), updated
            )).apply()
        } catch (e: Exception) {
            Log.w(TAG, "Failed to save dismissed join request: ${e.message}")
        }
    }

    fun isDismissed(relayUrl: String, groupId: String, id: String): Boolean {
        return key(relayUrl, groupId, id) in getAll()
    }
}
