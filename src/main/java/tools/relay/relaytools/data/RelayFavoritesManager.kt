/*
 * Keeps favorite relays, the current relay and per-relay banner and icon URL caches as JSON
 * strings in one private SharedPreferences file. Each read decodes the whole stored value. Each
 * write decodes it, changes a copy, re-encodes the whole collection and saves it with apply.
 * Selecting a relay also raises that relay's use count, which moves it up in the order
 * getFavorites returns. Missing or undecodable JSON reads as an empty list or map, so the next
 * write replaces it.
 */
package tools.relay.relaytools.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Manages favorite relays using SharedPreferences with JSON storage
 */
class RelayFavoritesManager(context: Context) {
    /**
     * All four keys in the companion object live in this one preferences file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "relay_favorites",
        Context.MODE_PRIVATE
    )

    /**
     * Stored entries with extra fields still decode, and a null for a non-null field that has a
     * default takes the default, so a null useCount becomes 0.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    companion object {
        private const val KEY_CURRENT_RELAY = "current_relay"
        private const val KEY_FAVORITES = "favorites"
        private const val KEY_RELAY_BANNER_CACHE = "relay_banner_cache"
        private const val KEY_RELAY_ICON_CACHE = "relay_icon_cache"
    }

    /**
     * Get the currently selected relay URL
     */
    fun getCurrentRelay(): String {
        // An empty string means no relay is set, and callers test for that with isBlank.
        return prefs.getString(KEY_CURRENT_RELAY, "") ?: ""
    }

    /**
     * Set the current relay
     */
    fun setCurrentRelay(url: String) {
        // updateUsage only changes anything when this URL is already a favorite; any other relay
        // is saved as current with no statistics.
        prefs.edit().putString(KEY_CURRENT_RELAY, url).apply()
        // Update usage stats for this relay
        updateUsage(url)
    }

    /**
     * Get display name for current relay
     */
    fun getCurrentRelayDisplayName(): String {
        val favorite = getCurrentRelayFavorite()
        // If the current relay is not a favorite, the raw URL is shown with its scheme stripped,
        // or placeholder text is shown when none is set.
        return favorite?.displayName ?: run {
            val current = getCurrentRelay()
            if (current.isNotBlank()) {
                current.removePrefix("wss://").removePrefix("ws://")
            } else {
                "No Relay Selected"
            }
        }
    }

    /**
     * Get the favorite data for the current relay
     */
    fun getCurrentRelayFavorite(): RelayFavorite? {
        val current = getCurrentRelay()
        if (current.isBlank()) return null

        // Matching is by exact string, so URLs that differ only in a trailing slash do not match.
        return getFavorites().find { it.url == current }
    }

    /**
     * Get the cached banner URL for a relay
     */
    fun getRelayBanner(relayUrl: String): String? {
        if (relayUrl.isBlank()) return null
        // Returns null when no URL is cached for this relay.
        return loadBannerCache()[relayUrl]
    }

    /**
     * Get the cached icon URL for a relay
     */
    fun getRelayIcon(relayUrl: String): String? {
        if (relayUrl.isBlank()) return null
        return loadIconCache()[relayUrl]
    }

    /**
     * Get cached relay icons keyed by relay URL.
     */
    fun getRelayIconCache(): Map<String, String> = loadIconCache()

    /**
     * Cache the banner URL for a relay
     */
    @Synchronized // parallel NIP-11 prefetches read, change and write the same preference
    fun setRelayBanner(relayUrl: String, bannerUrl: String?) {
        if (relayUrl.isBlank()) return
        val currentCache = loadBannerCache().toMutableMap()
        // A null or blank value means "no banner" and removes the entry. No trimming happens, so "
        // " removes it while " x" is stored as " x".
        val trimmedBanner = bannerUrl?.takeIf { it.isNotBlank() }
        // An unchanged value skips the write, and so does removing an entry that is absent, since
        // null equals null.
        if (currentCache[relayUrl] == trimmedBanner) return
        if (trimmedBanner == null) {
            currentCache.remove(relayUrl)
        } else {
            currentCache[relayUrl] = trimmedBanner
        }
        prefs.edit().putString(
            KEY_RELAY_BANNER_CACHE,
            json.encodeToString(currentCache)
        ).apply()
    }

    /**
     * Cache the icon URL for a relay
     */
    @Synchronized // parallel NIP-11 prefetches read, change and write the same preference
    fun setRelayIcon(relayUrl: String, iconUrl: String?) {
        if (relayUrl.isBlank()) return
        val currentCache = loadIconCache().toMutableMap()
        // Uses the same rules as the banner: a blank or null icon removes the entry, and an
        // unchanged value skips the write.
        val trimmedIcon = iconUrl?.takeIf { it.isNotBlank() }
        if (currentCache[relayUrl] == trimmedIcon) return
        if (trimmedIcon == null) {
            currentCache.remove(relayUrl)
        } else {
            currentCache[relayUrl] = trimmedIcon
        }
        prefs.edit().putString(
            KEY_RELAY_ICON_CACHE,
            json.encodeToString(currentCache)
        ).apply()
    }

    /**
     * Get all favorite relays
     */
    fun getFavorites(): List<RelayFavorite> {
        val favoritesJson = prefs.getString(KEY_FAVORITES, null)
        return if (favoritesJson != null) {
            try {
                // Sorts by useCount, highest first, and breaks ties with the most recent lastUsed.
                // Every mutator indexes into this sorted list and saves it back in that order.
                json.decodeFromString<List<RelayFavorite>>(favoritesJson)
                    .sortedWith(
                        compareByDescending<RelayFavorite> { it.useCount }
                            .thenByDescending { it.lastUsed }
                    )
            } catch (e: Exception) {
                // Any decode failure reads as no favorites, so the next add saves a list that
                // holds only the new entry.
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Add a relay to favorites
     */
    fun addFavorite(url: String, name: String? = null): RelayFavorite {
        val favorites = getFavorites().toMutableList()

        // Check if already exists
        val existingIndex = favorites.indexOfFirst { it.url == url }
        // An existing entry keeps its old name when name is null and gets a fresh lastUsed, but
        // its useCount is not raised.
        val favorite = if (existingIndex >= 0) {
            // Update existing
            val existing = favorites[existingIndex]
            existing.copy(
                name = name ?: existing.name,
                lastUsed = System.currentTimeMillis()
            ).also {
                favorites[existingIndex] = it
            }
        } else {
            // Add new
            RelayFavorite(url = url, name = name).also {
                favorites.add(it)
            }
        }

        saveFavorites(favorites)
        return favorite
    }

    /**
     * Remove a relay from favorites
     */
    fun removeFavorite(url: String) {
        val favorites = getFavorites().toMutableList()
        // Drops every entry with this URL and saves even when none matched.
        favorites.removeAll { it.url == url }
        saveFavorites(favorites)
    }

    /**
     * Update usage statistics for a relay
     */
    fun updateUsage(url: String) {
        val favorites = getFavorites().toMutableList()
        val index = favorites.indexOfFirst { it.url == url }
        // An unknown URL leaves the stored list untouched and writes nothing.
        if (index >= 0) {
            val favorite = favorites[index]
            // For example, useCount 2 becomes 3 and lastUsed becomes the current time.
            favorites[index] = favorite.copy(
                lastUsed = System.currentTimeMillis(),
                useCount = favorite.useCount + 1
            )
            saveFavorites(favorites)
        }
    }

    private fun saveFavorites(favorites: List<RelayFavorite>) {
        val favoritesJson = json.encodeToString(favorites)
        prefs.edit().putString(KEY_FAVORITES, favoritesJson).apply()
    }

    private fun loadBannerCache(): Map<String, String> {
        val bannersJson = prefs.getString(KEY_RELAY_BANNER_CACHE, null)
        return if (bannersJson != null) {
            try {
                // If the stored value cannot be decoded, it reads as empty, so the next
                // setRelayBanner starts from an empty map.
                json.decodeFromString<Map<String, String>>(bannersJson)
            } catch (_: Exception) {
                emptyMap()
            }
        } else {
            emptyMap()
        }
    }

    private fun loadIconCache(): Map<String, String> {
        val iconsJson = prefs.getString(KEY_RELAY_ICON_CACHE, null)
        return if (iconsJson != null) {
            try {
                json.decodeFromString<Map<String, String>>(iconsJson)
            } catch (_: Exception) {
                emptyMap()
            }
        } else {
            emptyMap()
        }
    }
}
