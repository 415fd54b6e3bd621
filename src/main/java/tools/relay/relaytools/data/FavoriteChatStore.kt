/*
 * Keeps favorited relay groups as one JSON array under a single SharedPreferences key, plus a read
 * time per group under its own key. Each change reads the whole list through getAll, filters or
 * appends, then writes it all back through save. Entries match on the normalized relay URL plus
 * the exact group id. Read times are stored in seconds and compared with a caller's last message
 * time to give a 0 or 1 unread flag.
 */
package tools.relay.relaytools.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.Locale
import unnamed.ViewHelpers

/**
 * Reads and writes [FavoriteChat] records in SharedPreferences.
 */
class FavoriteChatStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("favorite_chats", Context.MODE_PRIVATE)

    private val json = Json { ignoreUnknownKeys = true }

    /** Normalizes a relay URL for comparison: trimmed, lower-case, no trailing slash. */
    private fun norm(url: String): String =
        url.trim().lowercase(Locale.ROOT).removeSuffix("/")

    private fun save(list: List<FavoriteChat>) {
        try {
            prefs.edit()
                .putString("chats", json.encodeToString(ListSerializer(FavoriteChat.serializer()), list))
                .apply()
        } catch (e: Exception) {
            ViewHelpers.logWarn("Failed to save favorite chats: ", e.message, "FavoriteChatStore")
        }
    }

    fun add(fav: FavoriteChat) {
        val current = getAll().filterNot {
            norm(it.relayUrl) == norm(fav.relayUrl) && it.groupId == fav.groupId
        }
        save(current + fav)
    }

    fun remove(relayUrl: String, groupId: String) {
        val current = getAll()
        val updated = current.filterNot { norm(it.relayUrl) == norm(relayUrl) && it.groupId == groupId }
        // The write is skipped when no entry matched.
        if (updated.size != current.size) save(updated)
    }

    fun getAll(): List<FavoriteChat> {
        // A missing or undecodable value gives an empty list, so a later add starts a new list.
        val str = prefs.getString("chats", null) ?: return emptyList()
        return try {
            json.decodeFromString<List<FavoriteChat>>(str)
        } catch (e: Exception) {
            Log.w("FavoriteChatStore", "Failed to decode favorite chats: ${e.message}")
            emptyList()
        }
    }

    fun isFavorite(relayUrl: String, groupId: String): Boolean {
        val all = getAll()
        if (all.isEmpty()) return false
        return all.any { norm(it.relayUrl) == norm(relayUrl) && it.groupId == groupId }
    }

    companion object

    private fun readKey(relayUrl: String, groupId: String) = "read_${norm(relayUrl)}_$groupId"

    /** Notes that the group was read now. */
    fun markRead(relayUrl: String, groupId: String) {
        // This is in seconds, so lastMessageAt must be in seconds too: read at 1000 and a message
        // at 1001 gives 1, and a message at 1000 gives 0.
        prefs.edit().putLong(readKey(relayUrl, groupId), System.currentTimeMillis() / 1000).apply()
    }

    /** 1 while the group has a message newer than its last reading, else 0. */
    fun getUnreadCount(relayUrl: String, groupId: String, lastMessageAt: Long? = null): Int =
        if ((lastMessageAt ?: 0L) > prefs.getLong(readKey(relayUrl, groupId), 0L)) 1 else 0

    /** Keeps a favorite's name and picture in step with the group. */
    fun updateFavorite(@Suppress("UNUSED_PARAMETER") context: Context, relayUrl: String, group: Nip29Group) {
        // Nothing happens for a group that isn't a favorite; add replaces the entry, and copy
        // keeps its favoritedAt.
        val existing = getAll().firstOrNull { norm(it.relayUrl) == norm(relayUrl) && it.groupId == group.groupId } ?: return
        add(existing.copy(name = group.name, picture = group.picture))
    }

    /** Adds the group to the favorites or removes it; true when it is a favorite afterwards. */
    fun toggleFavorite(relayUrl: String, group: Nip29Group): Boolean {
        // Removal and add both match on the normalized URL, so toggling is consistent across URL
        // spellings.
        if (isFavorite(relayUrl, group.groupId)) {
            remove(relayUrl, group.groupId)
            return false
        }
        add(FavoriteChat(relayUrl, group.groupId, group.name, group.picture, System.currentTimeMillis() / 1000))
        return true
    }
}
