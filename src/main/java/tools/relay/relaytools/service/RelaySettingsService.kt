/*
 * Keeps relay-related settings in a private SharedPreferences file: lists of cache, profile and
 * media-server URLs, app-wide flags, and per-relay media and admin options. Per-relay reads are
 * served from two in-memory maps keyed by relay URL. Most setters write the preference, drop the
 * affected map entries and stamp settingsUpdateTrigger with the current time so observers re-read.
 * A ConnectivityManager callback registered at construction recomputes whether a Wi-Fi or Ethernet
 * network is present, and when that answer flips it clears both maps and stamps the trigger. With
 * a null context there are no preferences and no connectivity manager, so getters return their
 * defaults, writes are dropped and the network counts as Wi-Fi.
 */
package tools.relay.relaytools.service

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.ui.ManagementCapability
import tools.relay.relaytools.ui.RelaySettings

import unnamed.MiscUtils
import unnamed.UtilHelpers
import unnamed.ViewHelpers

class RelaySettingsService(private val context: Context?) {

    /**
     * Cache for getImageSettings; an entry stays until a per-relay setter removes it or a cache
     * clear or network flip empties the map.
     */
    private val imageSettings = mutableMapOf<String, RelayImageSettings>()
    /**
     * Cache for getRelaySettings, filled from the same preference keys as imageSettings, which is
     * why every per-relay setter removes the relay's entry from both maps.
     */
    private val adminSettings = mutableMapOf<String, RelaySettings>()

    /**
     * Holds the time of the last change, not a count; the value only signals that something
     * changed and should not be read as data.
     */
    private val _settingsUpdateTrigger = MutableStateFlow(0L)
    val settingsUpdateTrigger: StateFlow<Long> = _settingsUpdateTrigger.asStateFlow()

    /**
     * Null when context is null; every access below uses a safe call, so reads fall back to their
     * defaults and writes are skipped.
     */
    private val sharedPrefs: SharedPreferences? =
        context?.getSharedPreferences("relay_settings", Context.MODE_PRIVATE)

    /**
     * Must be initialized before isOnWifi, because computeIsOnWifi reads it during construction;
     * if it were still null, that first value would always be true.
     */
    private val connectivityManager =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    // Cached Wi-Fi state — updated automatically on network changes via a callback.
    // Avoids calling getNetworkCapabilities() on every getRelaySettings() invocation.
    @Volatile
    private var isOnWifi = computeIsOnWifi()

    /**
     * Every network event recomputes the state from scratch instead of inspecting the network
     * passed in, so a lost secondary network and a changed primary are handled the same way.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) { refreshWifiState() }
        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) { refreshWifiState() }
        override fun onLost(network: Network) { refreshWifiState() }
    }

    /**
     * Runs after networkCallback is built, since Kotlin runs initializers and init blocks in
     * declaration order.
     */
    init {
        // A registration failure is only logged; isOnWifi then keeps its construction-time value
        // until getImageSettings refreshes it for a wifi-only relay.
        try {
            // Requesting only INTERNET capability means callbacks arrive for cellular as well as
            // Wi-Fi networks, so the state can flip in both directions.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager?.registerNetworkCallback(request, networkCallback)
        } catch (e: Exception) {
            ViewHelpers.logWarn("Could not register network callback: ", e.message, "RelaySettingsService")
        }
    }

    /**
     * Answers in three stages: the active network's transport, then a scan of all networks, then a
     * metering guess on the active network. For example, with cellular active and Wi-Fi connected
     * in the background, the scan returns true.
     */
    private fun computeIsOnWifi(): Boolean {
        // No connectivity manager means no way to tell, and the answer is true so wifi-only relays
        // still show media.
        val cm = connectivityManager ?: return true

        val activeNetwork = cm.activeNetwork
        val capabilities = activeNetwork?.let { cm.getNetworkCapabilities(it) }

        // Wi-Fi and Ethernet are treated alike, so "on Wi-Fi" here means any
        // unmetered-by-transport connection of either kind.
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
        ) {
            Log.d("RelaySettingsService", "📶 computeIsOnWifi: active transport is Wi-Fi/Ethernet → true")
            return true
        }

        // The scan is wrapped because a failure there should fall through to the metering guess
        // rather than abort the check.
        try {
            for (network in cm.allNetworks) {
                val caps = cm.getNetworkCapabilities(network) ?: continue
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) {
                    Log.d("RelaySettingsService", "📶 computeIsOnWifi: found Wi-Fi/Ethernet in allNetworks → true")
                    return true
                }
            }
        } catch (e: Exception) {
            ViewHelpers.logWarn("computeIsOnWifi: allNetworks scan failed: ", e.message, "RelaySettingsService")
        }

        // Reached only when neither stage found Wi-Fi or Ethernet. For example, a VPN or other
        // non-cellular transport flagged not-metered yields true, while a metered non-cellular
        // network yields false.
        if (capabilities != null) {
            val isCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            val isMetered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            val inferred = !isCellular && !isMetered
            Log.d("RelaySettingsService", "📶 computeIsOnWifi: heuristic cellular=$isCellular notMetered=${!isMetered} → $inferred")
            return inferred
        }
        // No active network and nothing found in the scan gives false, so wifi-only relays hide
        // media while offline.
        Log.d("RelaySettingsService", "📶 computeIsOnWifi: no network info available → false")
        return false
    }

    private fun refreshWifiState() {
        val newValue = computeIsOnWifi()
        // Caches are dropped and observers notified only on a real flip, so repeated callbacks
        // with the same answer cost one recomputation each.
        if (newValue != isOnWifi) {
            isOnWifi = newValue
            imageSettings.clear()
            adminSettings.clear()
            _settingsUpdateTrigger.value = System.currentTimeMillis()
            Log.d("RelaySettingsService", "📶 Wi-Fi state changed: isOnWifi=$newValue")
        }
    }

    /**
     * Reads a comma-joined string; blank pieces are dropped, and a missing key yields an empty
     * list with no defaults.
     */
    fun getCacheRelays(): List<String> {
        val relaysString = sharedPrefs?.getString("cache_relays", null)
        return if (relaysString != null) {
            try {
                relaysString.split(",").filter { it.isNotBlank() }
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Blank entries are removed before joining, so a list of only blanks is stored as an empty
     * string, which reads back as an empty list.
     */
    fun setCacheRelays(relays: List<String>) {
        val relaysString = relays.filter { it.isNotBlank() }.joinToString(",")
        sharedPrefs?.edit()?.putString("cache_relays", relaysString)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        UtilHelpers.logDebug("💾 Updated cache relays: ", relays.size, " relays (persisted)", "RelaySettingsService")
    }

    /**
     * Duplicate check is an exact string match, so a URL differing only by a trailing slash or
     * letter case is added as a separate entry.
     */
    fun addCacheRelay(relayUrl: String): Boolean {
        val currentRelays = getCacheRelays().toMutableList()
        if (!currentRelays.contains(relayUrl)) {
            currentRelays.add(relayUrl)
            setCacheRelays(currentRelays)
            return true
        }
        MiscUtils.logDebug("⚠️ Cache relay already exists: ", relayUrl, "RelaySettingsService")
        return false
    }

    /**
     * Removes only the first exact match and writes back only when something was removed, so a
     * miss neither persists nor notifies.
     */
    fun removeCacheRelay(relayUrl: String): Boolean {
        val currentRelays = getCacheRelays().toMutableList()
        val removed = currentRelays.remove(relayUrl)
        if (removed) setCacheRelays(currentRelays)
        return removed
    }

    /**
     * The stored cache flag also seeds the outbox and hints flags until those have been written
     * themselves.
     */
    fun getAutoLoadFromCacheRelay(): Boolean {
        return sharedPrefs?.getBoolean("auto_load_from_cache", false) ?: false
    }

    fun setAutoLoadFromCacheRelay(enabled: Boolean) {
        sharedPrefs?.edit()?.putBoolean("auto_load_from_cache", enabled)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🔄 Updated auto-load from cache relay: enabled=$enabled (persisted)")
    }

    /**
     * Until setAutoLoadFromOutboxRelay has run once, this mirrors the cache flag; for example,
     * cache true and no outbox key returns true, but after setting outbox to false it stays false
     * whatever the cache flag is.
     */
    fun getAutoLoadFromOutboxRelay(): Boolean {
        val prefs = sharedPrefs ?: return false
        return if (prefs.contains("auto_load_from_outbox")) {
            prefs.getBoolean("auto_load_from_outbox", false)
        } else {
            prefs.getBoolean("auto_load_from_cache", false)
        }
    }

    fun setAutoLoadFromOutboxRelay(enabled: Boolean) {
        sharedPrefs?.edit()?.putBoolean("auto_load_from_outbox", enabled)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🔄 Updated auto-load from outbox relay: enabled=$enabled (persisted)")
    }

    /**
     * Same fallback as the outbox flag: the cache flag applies until this key has been written.
     */
    fun getAutoLoadFromRelayHints(): Boolean {
        val prefs = sharedPrefs ?: return false
        return if (prefs.contains("auto_load_from_hints")) {
            prefs.getBoolean("auto_load_from_hints", false)
        } else {
            prefs.getBoolean("auto_load_from_cache", false)
        }
    }

    fun setAutoLoadFromRelayHints(enabled: Boolean) {
        sharedPrefs?.edit()?.putBoolean("auto_load_from_hints", enabled)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🔄 Updated auto-load from relay hints: enabled=$enabled (persisted)")
    }

    /**
     * Runs the one-time migration before reading so the first read already sees its result.
     * Entries are trimmed and blanks dropped; for example " a , ,b" gives [a, b]. A missing, blank
     * or all-blank value gives the defaults.
     */
    fun getProfileRelays(): List<String> {
        migrateProfileRelaysOnce()
        val relaysString = sharedPrefs?.getString("profile_relays", null)
        return if (relaysString.isNullOrBlank()) {
            DEFAULT_PROFILE_RELAYS
        } else {
            relaysString
                .split(",")
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .ifEmpty { DEFAULT_PROFILE_RELAYS }
        }
    }

    fun setProfileRelays(relays: List<String>) {
        // Trimmed, blank-free and de-duplicated after trimming, so " x" and "x" collapse to one
        // entry. An empty result is stored as an empty string, which getProfileRelays reads back
        // as the defaults.
        val clean = relays
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()
        sharedPrefs?.edit()?.putString("profile_relays", clean.joinToString(","))?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🔄 Updated profile relays: $clean")
    }

    /**
     * When nothing is stored, current holds the defaults, so adding a relay persists the defaults
     * plus the new entry.
     */
    fun addProfileRelay(relayUrl: String): Boolean {
        val current = getProfileRelays().toMutableList()
        if (!current.contains(relayUrl)) {
            current.add(relayUrl)
            setProfileRelays(current)
            return true
        }
        return false
    }

    /**
     * When nothing is stored, removing one default persists the remaining default explicitly;
     * removing every entry stores an empty string and the defaults return on the next read.
     */
    fun removeProfileRelay(relayUrl: String): Boolean {
        val current = getProfileRelays().toMutableList()
        val removed = current.remove(relayUrl)
        if (removed) setProfileRelays(current)
        return removed
    }

    /**
     * Removing the key rather than writing the defaults lets later changes to
     * DEFAULT_PROFILE_RELAYS take effect for this user.
     */
    fun resetProfileRelaysToDefault() {
        sharedPrefs?.edit()?.remove("profile_relays")?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🔄 Profile relays reset to default")
    }

    /**
     * The key's numeric suffix is part of the stored name, so renaming it would lose existing
     * values.
     */
    fun getPublishGroupList(): Boolean {
        return sharedPrefs?.getBoolean("publish_group_list_10009", false) ?: false
    }

    fun setPublishGroupList(enabled: Boolean) {
        sharedPrefs?.edit()?.putBoolean("publish_group_list_10009", enabled)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "👥 Updated publish-group-list (10009): enabled=$enabled (persisted)")
    }

    // ── Onboarding completion (one-time flag) ────────────────────────
    fun isOnboardingCompleted(): Boolean {
        // Defaults to false when the key is absent or there are no preferences.
        return sharedPrefs?.getBoolean("onboarding_completed", false) ?: false
    }

    /**
     * Unlike most setters, this neither touches the caches nor stamps the trigger, so observers of
     * settingsUpdateTrigger are not told about it.
     */
    fun setOnboardingCompleted(done: Boolean) {
        sharedPrefs?.edit()?.putBoolean("onboarding_completed", done)?.apply()
    }

    // ── Per-relay last-seen timestamp for notifications ─
    fun getNotificationsSeenAt(relayUrl: String): Long {
        // The key embeds the full relay URL, so each URL string has its own timestamp and 0 means
        // never seen.
        return sharedPrefs?.getLong("notif_seen_$relayUrl", 0L) ?: 0L
    }

    /**
     * Only moves forward: with 100 stored, a call with 90 is ignored and a call with 150 stores
     * 150. The trigger is not stamped.
     */
    fun setNotificationsSeenAt(relayUrl: String, createdAt: Long) {
        val current = getNotificationsSeenAt(relayUrl)
        if (createdAt > current) {
            sharedPrefs?.edit()?.putLong("notif_seen_$relayUrl", createdAt)?.apply()
        }
    }

    // ── Prefer NIP-22 for replies ────────────────────────
    fun getPreferNip22Replies(): Boolean {
        return sharedPrefs?.getBoolean("prefer_nip22_replies", false) ?: false
    }

    /**
     * App-wide flag with no per-relay cache involved, so only the trigger is stamped.
     */
    fun setPreferNip22Replies(enabled: Boolean) {
        sharedPrefs?.edit()?.putBoolean("prefer_nip22_replies", enabled)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "💬 Updated prefer-NIP22-replies: enabled=$enabled (persisted)")
    }

    /**
     * Unlike profile relays, entries are not trimmed and there is no default list.
     */
    fun getBlossomServers(): List<String> {
        val serversString = sharedPrefs?.getString("blossom_servers", null)
        return if (serversString != null) {
            serversString.split(",").filter { it.isNotBlank() }
        } else {
            emptyList()
        }
    }

    fun setBlossomServers(servers: List<String>) {
        val serversString = servers.filter { it.isNotBlank() }.joinToString(",")
        sharedPrefs?.edit()?.putString("blossom_servers", serversString)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        UtilHelpers.logDebug("🌸 Updated Blossom servers: ", servers.size, " server(s) (persisted)", "RelaySettingsService")
    }

    /**
     * Appends at the end, so a new server comes last in the stored order that moveBlossomServer
     * changes.
     */
    fun addBlossomServer(serverUrl: String): Boolean {
        val currentServers = getBlossomServers().toMutableList()
        if (currentServers.contains(serverUrl)) {
            return false
        }
        currentServers.add(serverUrl)
        setBlossomServers(currentServers)
        return true
    }

    fun removeBlossomServer(serverUrl: String): Boolean {
        val currentServers = getBlossomServers().toMutableList()
        val removed = currentServers.remove(serverUrl)
        if (removed) {
            setBlossomServers(currentServers)
        }
        return removed
    }

    /**
     * Swaps the server with its neighbour. For example, [a, b, c] with b moved up becomes [b, a,
     * c]; moving a up or c down returns false and writes nothing.
     */
    fun moveBlossomServer(serverUrl: String, up: Boolean): Boolean {
        val currentServers = getBlossomServers().toMutableList()
        val index = currentServers.indexOf(serverUrl)
        if (index == -1) return false
        val targetIndex = if (up) index - 1 else index + 1
        // Covers both ends of the list, so no index outside 0 until size minus 1 is reached.
        if (targetIndex < 0 || targetIndex >= currentServers.size) return false
        val temp = currentServers[targetIndex]
        currentServers[targetIndex] = currentServers[index]
        currentServers[index] = temp
        setBlossomServers(currentServers)
        return true
    }

    /**
     * Returns the cached value when present, so a wifi-only relay's result only changes after a
     * cache clear, a setter for that relay or a network flip.
     */
    fun getImageSettings(relayUrl: String): RelayImageSettings {
        imageSettings[relayUrl]?.let { return it }

        val showImages = sharedPrefs?.getBoolean("images_$relayUrl", false) ?: false
        val wifiOnly = sharedPrefs?.getBoolean("images_wifi_only_$relayUrl", false) ?: false
        // Only relays marked wifi-only pay for a fresh connectivity lookup, and the result is
        // applied through refreshWifiState so the caches and trigger follow a change.
        val onWifi = if (wifiOnly) { refreshWifiState(); isOnWifi } else true
        // For example, showImages true and wifiOnly true on cellular gives false here, while
        // userShowImages below keeps true so the user's own choice is still visible.
        val shouldShowImages = showImages && (!wifiOnly || onWifi)
        val videosAutoplay = sharedPrefs?.getBoolean("videos_autoplay_$relayUrl", false) ?: false

        val settings = RelayImageSettings(
            relayUrl = relayUrl,
            showImages = shouldShowImages,
            userShowImages = showImages,
            wifiOnly = wifiOnly,
            autoplayVideos = videosAutoplay
        )
        imageSettings[relayUrl] = settings
        return settings
    }

    /**
     * Both caches are dropped because each derives showImages from this key.
     */
    fun setImageSettings(relayUrl: String, showImages: Boolean) {
        sharedPrefs?.edit()?.putBoolean("images_$relayUrl", showImages)?.apply()
        imageSettings.remove(relayUrl)
        adminSettings.remove(relayUrl)
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🖼️ Updated image settings for $relayUrl: showImages=$showImages (persisted)")
    }

    /**
     * The next getImageSettings call for this relay refreshes the network state if wifiOnly is now
     * true.
     */
    fun setWifiOnly(relayUrl: String, wifiOnly: Boolean) {
        sharedPrefs?.edit()?.putBoolean("images_wifi_only_$relayUrl", wifiOnly)?.apply()
        imageSettings.remove(relayUrl)
        adminSettings.remove(relayUrl)
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "\ufffd Updated wifi-only image setting for $relayUrl: wifiOnly=$wifiOnly (persisted)")
    }

    /**
     * Changes no visibility rule, but both caches copy autoplayVideos, so both entries are
     * dropped.
     */
    fun setVideoAutoplay(relayUrl: String, autoplay: Boolean) {
        sharedPrefs?.edit()?.putBoolean("videos_autoplay_$relayUrl", autoplay)?.apply()
        imageSettings.remove(relayUrl)
        adminSettings.remove(relayUrl)
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🎬 Updated video autoplay setting for $relayUrl: autoplay=$autoplay (persisted)")
    }

    /**
     * Clears every relay's cached result, so the next reads recompute visibility from the
     * preferences and isOnWifi.
     */
    fun clearImageSettingsCache() {
        imageSettings.clear()
        adminSettings.clear()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
    }

    /**
     * Builds the same media fields as getImageSettings plus admin data, but uses the cached
     * isOnWifi without refreshing it, so its result follows network changes only through the
     * callback.
     */
    fun getRelaySettings(relayUrl: String): RelaySettings {
        adminSettings[relayUrl]?.let { return it }

        val showImages = sharedPrefs?.getBoolean("images_$relayUrl", false) ?: false
        val wifiOnly = sharedPrefs?.getBoolean("images_wifi_only_$relayUrl", false) ?: false
        val shouldShowImages = showImages && (!wifiOnly || isOnWifi)
        val videosAutoplay = sharedPrefs?.getBoolean("videos_autoplay_$relayUrl", false) ?: false
        val isAdmin = sharedPrefs?.getBoolean("admin_$relayUrl", false) ?: false

        // Methods are stored comma-joined by setManagementCapability; an empty stored string reads
        // back as an empty list.
        val methodsString = sharedPrefs?.getString("methods_$relayUrl", null)
        val methods = if (methodsString != null) {
            try {
                methodsString.split(",").filter { it.isNotBlank() }
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }

        val capabilityString = sharedPrefs?.getString("capability_$relayUrl", null)
        // Strings are matched against the names written by setManagementCapability; a missing key
        // or an unknown name gives null instead of throwing.
        val capability = when (capabilityString) {
            "SUPPORTED" -> ManagementCapability.SUPPORTED
            "NOT_SUPPORTED" -> ManagementCapability.NOT_SUPPORTED
            "NOT_ADMIN" -> ManagementCapability.NOT_ADMIN
            "ERROR" -> ManagementCapability.ERROR
            "CHECKING" -> ManagementCapability.CHECKING
            else -> null
        }

        val settings = RelaySettings(
            showImages = shouldShowImages,
            userShowImages = showImages,
            wifiOnly = wifiOnly,
            autoplayVideos = videosAutoplay,
            administrativeMode = isAdmin,
            managementCapability = capability,
            supportedMethods = methods
        )
        // Cached until a per-relay setter, a cache clear or a network flip removes it.
        adminSettings[relayUrl] = settings
        return settings
    }

    /**
     * Loads the full current settings first so only administrativeMode changes; the cache is
     * updated directly instead of being cleared, so the next read needs no preference lookup.
     */
    fun setAdministrativeMode(relayUrl: String, enabled: Boolean) {
        val settings = getRelaySettings(relayUrl).copy(administrativeMode = enabled)
        adminSettings[relayUrl] = settings
        sharedPrefs?.edit()?.putBoolean("admin_$relayUrl", enabled)?.apply()
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🔧 Updated administrative mode for $relayUrl: enabled=$enabled (persisted)")
    }

    /**
     * Passing a null capability writes a null string, which SharedPreferences treats as removing
     * the key, so the next uncached read also gives null.
     */
    fun setManagementCapability(relayUrl: String, capability: ManagementCapability?, supportedMethods: List<String>) {
        val settings = getRelaySettings(relayUrl).copy(managementCapability = capability, supportedMethods = supportedMethods)
        adminSettings[relayUrl] = settings
        // Both keys are written in one editor and one apply call, so they are committed together.
        sharedPrefs?.edit()?.apply {
            putString("capability_$relayUrl", capability?.name)
            putString("methods_$relayUrl", supportedMethods.joinToString(","))
            apply()
        }
        _settingsUpdateTrigger.value = System.currentTimeMillis()
        Log.d("RelaySettingsService", "🔧 Updated management capability for $relayUrl: $capability, methods: $supportedMethods")
    }

    companion object {
        /**
         * Returned when no profile relays are stored; the migration below looks for the URL that
         * matches the second entry here.
         */
        private val DEFAULT_PROFILE_RELAYS = listOf(
            "wss://profiles.nostr1.com",
            "wss://search-staging.brainstorm.world"
        )
    }

    private fun migrateProfileRelaysOnce() {
        val prefs = sharedPrefs ?: return
        // Once the flag is set, this returns at once, so a user who later removes the entry does
        // not get it back.
        if (prefs.getBoolean("profile_relays_brainstorm_v1", false)) return

        // A missing or blank list is left alone, because getProfileRelays already returns the
        // defaults, which include this URL.
        val current = prefs.getString("profile_relays", null)
        if (!current.isNullOrBlank()) {
            val currentList = current.split(",").map { it.trim() }.filter { it.isNotBlank() }
            val hasBrainstorm = currentList.any { it.trimEnd('/').equals("wss://search-staging.brainstorm.world", ignoreCase = true) }
            if (!hasBrainstorm) {
                val updated = (currentList + "wss://search-staging.brainstorm.world").joinToString(",")
                prefs.edit().putString("profile_relays", updated).apply()
                Log.i("RelaySettingsService", "🔄 Added wss://search-staging.brainstorm.world to profile relays (one-shot migration)")
            }
        }
        // The flag is written even when nothing was appended, so the check runs at most once per
        // preferences file.
        prefs.edit().putBoolean("profile_relays_brainstorm_v1", true).apply()
    }
}
