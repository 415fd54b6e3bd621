package tools.relay.relaytools.service.cache

import android.content.Context
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.metadata.MetadataEvent
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip01Core.store.sqlite.EventStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList

/**
 * Quartz-Native Profile Service
 * - Uses Quartz's EventStore for persistence
 * - Maintains lightweight in-memory cache for O(1) access performance
 */
class QuartzNativeProfileService private constructor(
    private val context: Context
) {

    companion object {
        @Volatile
        private var INSTANCE: QuartzNativeProfileService? = null

        fun getInstance(context: Context): QuartzNativeProfileService {
            return INSTANCE ?: synchronized(this) {
                // applicationContext is stored so the singleton does not hold on to an Activity.
                // The second null check inside the lock stops two threads from building two
                // stores.
                INSTANCE ?: QuartzNativeProfileService(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    // Quartz EventStore for persistence
    private val eventStore = EventStore(
        context.getDatabasePath("profiles.db").absolutePath.also {
            // Ensure directory exists for the database
            context.getDatabasePath("profiles.db").parentFile?.mkdirs()
        }
    )
    
    // SharedPreferences for storing relay lists separately
    private val sharedPrefs by lazy {
        context.getSharedPreferences("quartz_native_profile_cache", Context.MODE_PRIVATE)
    }
    
    // In-memory cache for O(1) access (lightweight)
    private val profileCache = ConcurrentHashMap<String, UserProfile>()
    private val relayListCache = ConcurrentHashMap<String, UserRelayList>()
    
    // Reactive flows for UI updates
    private val _profiles = MutableStateFlow<Map<String, UserProfile>>(emptyMap())
    val profiles: StateFlow<Map<String, UserProfile>> = _profiles.asStateFlow()
    
    private val _relayLists = MutableStateFlow<Map<String, UserRelayList>>(emptyMap())
    val relayLists: StateFlow<Map<String, UserRelayList>> = _relayLists.asStateFlow()
    
    private val _profileUpdates = MutableSharedFlow<UserProfile>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val profileUpdates: SharedFlow<UserProfile> = _profileUpdates.asSharedFlow()
    
    // Cache statistics
    private var cacheHits = 0
    private var cacheMisses = 0
    private var diskHits = 0
    
    // Async initialization scope
    private val publishScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val profilesDirty = AtomicBoolean(false)
    private val relayListsDirty = AtomicBoolean(false)
    
    init {
        // Load stats quickly on startup
        loadCacheStats()
        // Load relay lists from SharedPreferences
        loadRelayListsFromStorage()
        // Load profiles asynchronously to avoid blocking startup
        publishScope.launch {
            // Load profiles in background
            loadProfilesFromEventStore()
            
            if (!isActive) {
                return@launch
            }
            
            // Start periodic UI updates to debounce StateFlow emissions
            while (isActive) {
                // The loop runs only after the startup load, so the first emission already holds
                // the loaded profiles. The cache is snapshotted at most once per 250 ms however
                // many writes happen in between.
                delay(250) // Emit at most 4 times per second
                
                // Update profiles StateFlow if dirty
                if (profilesDirty.compareAndSet(true, false)) {
                    _profiles.value = profileCache.toMap()
                }
                
                // Update relay lists StateFlow if dirty
                if (relayListsDirty.compareAndSet(true, false)) {
                    _relayLists.value = relayListCache.toMap()
                }
            }
        }
    }

    private fun clearRelayListStorage() {
        try {
            // Only pubkeys listed in the index are removed. A relay_list_ entry whose pubkey never
            // made it into the index stays in storage.
            val indexedPubkeys = sharedPrefs.getStringSet("relay_list_index", emptySet()) ?: emptySet()
            val editor = sharedPrefs.edit()
            indexedPubkeys.forEach { pubkey ->
                editor.remove("relay_list_$pubkey")
            }
            editor.remove("relay_list_index")
            editor.apply()
        } catch (e: Exception) {
            // Silently ignore storage cleanup errors
        }
    }

    private fun convertMetadataToUserProfile(metadata: MetadataEvent, pubkey: String): UserProfile {
        return try {
            val content = Json.parseToJsonElement(metadata.content).jsonObject
            UserProfile(
                pubkey = pubkey,
                name = content["name"]?.jsonPrimitive?.contentOrNull,
                displayName = content["display_name"]?.jsonPrimitive?.contentOrNull,
                about = content["about"]?.jsonPrimitive?.contentOrNull,
                picture = content["picture"]?.jsonPrimitive?.contentOrNull,
                nip05 = content["nip05"]?.jsonPrimitive?.contentOrNull,
                lud16 = content["lud16"]?.jsonPrimitive?.contentOrNull,
                lud06 = content["lud06"]?.jsonPrimitive?.contentOrNull,
                createdAt = metadata.createdAt
            )
        } catch (e: Exception) {
            // If the content is not a JSON object, the profile keeps only pubkey and createdAt.
            // The event still counts as valid and its timestamp still blocks older events.
            UserProfile(pubkey = pubkey, createdAt = metadata.createdAt)
        }
    }
    
    private fun loadCacheStats() {
        try {
            val statsJson = sharedPrefs.getString("profile_cache_stats", null)
            if (statsJson != null) {
                // Stats are decoded as Map<String, Int>, but saveCacheStats also writes a Long
                // "timestamp". If that fails to decode, the catch keeps all counters at 0.
                val stats = Json.decodeFromString<Map<String, Int>>(statsJson)
                cacheHits = stats["hits"] ?: 0
                cacheMisses = stats["misses"] ?: 0
                diskHits = stats["diskHits"] ?: 0
            }
        } catch (e: Exception) {
            // Silently ignore - stats are not critical
        }
    }
    
    private suspend fun loadProfilesFromEventStore() {
        try {
            val metadataFilter = Filter(
                kinds = listOf(MetadataEvent.KIND),
                limit = 20000 // Cap query to keep startup bounded
            )
            val metadataEvents: List<Event> = eventStore.query(metadataFilter)
            var validEvents = 0

            metadataEvents.forEach { event ->
                if (event is MetadataEvent) {
                    validEvents++
                    val profile = convertMetadataToUserProfile(event, event.pubKey)
                    profileCache[event.pubKey] = profile
                }
            }
            
            if (validEvents > 0) {
                profilesDirty.set(true)
            }
        } catch (e: Exception) {
            // Failed to load profiles from EventStore - starting empty
        }
    }
    
    private fun loadRelayListFromStorage(pubkey: String): UserRelayList? {
        try {
            val relayListJson = sharedPrefs.getString("relay_list_$pubkey", null)
            if (relayListJson != null) {
                return Json.decodeFromString(UserRelayList.serializer(), relayListJson)
            }
        } catch (e: Exception) {
            // Relay list retrieval failed
        }
        return null
    }
    
    private fun loadRelayListsFromStorage() {
        try {
            val indexedPubkeys = sharedPrefs.getStringSet("relay_list_index", emptySet()) ?: emptySet()
            var validEntries = 0
            
            indexedPubkeys.forEach { pubkey ->
                val relayList = loadRelayListFromStorage(pubkey)
                if (relayList != null) {
                    relayListCache[pubkey] = relayList
                    validEntries++
                }
            }
            
            if (validEntries > 0) {
                // This runs synchronously in init, before the background loop, so relayLists is
                // filled at construction instead of waiting for the first 250 ms tick.
                _relayLists.value = relayListCache.toMap()
            }
        } catch (e: Exception) {
            // Failed to load relay lists from SharedPreferences
        }
    }
    
    private fun persistRelayListToStorage(relayList: UserRelayList) {
        try {
            val key = "relay_list_${relayList.pubkey}"
            val relayListJson = Json.encodeToString(UserRelayList.serializer(), relayList)

            // Save the relay list
            sharedPrefs.edit()
                .putString(key, relayListJson)
                .apply()

            // Update the index of pubkeys that have stored relay lists
            val indexedPubkeys = sharedPrefs.getStringSet("relay_list_index", emptySet())?.toMutableSet() ?: mutableSetOf()
            indexedPubkeys.add(relayList.pubkey)
            sharedPrefs.edit()
                .putStringSet("relay_list_index", indexedPubkeys)
                .apply()
        } catch (e: Exception) {
            // Failed to persist relay list
        }
    }
    
    private fun saveCacheStats() {
        try {
            val stats = mapOf(
                "hits" to cacheHits,
                "misses" to cacheMisses,
                "diskHits" to diskHits,
                "timestamp" to System.currentTimeMillis()
            )
            val statsJson = Json.encodeToString(stats)
            sharedPrefs.edit()
                .putString("profile_cache_stats", statsJson)
                .apply()
        } catch (e: Exception) {
            // Silently ignore - stats are not critical
        }
    }
    
    /**
     * Clear cache - removes all cached profiles and relay lists
     */
    suspend fun clearCache(): Int = withContext(Dispatchers.IO) {
        try {
            val profileCount = profileCache.size
            val relayCount = relayListCache.size

            // Clear in-memory caches
            profileCache.clear()
            // The dirty flags are set so the StateFlows pick up the emptied maps on the next tick.
            relayListCache.clear()
            profilesDirty.set(true)
            relayListsDirty.set(true)

            // Best-effort: remove persisted metadata events from the event store
            try {
                val deleteFilter = Filter(kinds = listOf(MetadataEvent.KIND))
                // A failed delete is swallowed. The disk rows then return on the next start even
                // though memory is empty.
                eventStore.delete(deleteFilter)
            } catch (e: Exception) {
                // Silently ignore
            }
            
            // Clear SharedPreferences (relay lists)
            clearRelayListStorage()
            
            // Reset statistics
            resetCacheStats()
            
            // Only the profile count is returned. relayCount is read but not used, and 0 means
            // either an empty cache or a failure.
            profileCount
        } catch (e: Exception) {
            0 // Return 0 to indicate failure
        }
    }

    /**
     * Get cache statistics
     */
    fun getCacheStats(): ProfileCacheStats {
        val memoryCount = profileCache.size
        val relayListCount = relayListCache.size
        var storedRelayListCount = 0
        try {
            val indexedPubkeys = sharedPrefs.getStringSet("relay_list_index", emptySet())
            if (indexedPubkeys != null) {
                storedRelayListCount = indexedPubkeys.size
            }
        } catch (e: Exception) {
            // Silently ignore - stats are not critical
        }

        // The first two arguments are the same memory count. The fixed 0L, 0L and 1 are passed
        // exactly as written.
        return ProfileCacheStats(
            memoryCount,
            memoryCount,
            relayListCount,
            storedRelayListCount,
            0L,
            0L,
            1,
            cacheHits,
            cacheMisses,
            diskHits
        )
    }
    
    /**
     * Get cached profile synchronously - O(1) performance
     */
    fun getProfile(pubkey: String): UserProfile? {
        try {
            val profile = profileCache.get(pubkey)
            if (profile != null) {
                // The counters are plain Ints with no locking, so concurrent callers can lose
                // increments. They are only persisted through saveCacheStats.
                cacheHits++
            // Merge cached relay list if we have one, but the profile doesn't.
            val cachedRelayList = relayListCache.get(pubkey)
                // A relay list already on the profile wins. The cached one is only filled in when
                // the profile has none, and the returned copy is never written back.
                if (cachedRelayList != null && profile.relayList == null) {
                    return profile.copy(relayList = cachedRelayList)
                }
                return profile
            } else {
                cacheMisses++
                return null
            }
        } catch (e: Exception) {
            // Silently ignore profile retrieval errors
            cacheMisses++
            return null
        }
    }
    
    
    /**
     * Get relay list from memory, falling back to SharedPreferences
     */
    suspend fun getRelayList(pubkey: String): UserRelayList? = withContext(Dispatchers.IO) {
        // Check in-memory cache first
        relayListCache.get(pubkey)?.let { return@withContext it }
        
        // Check SharedPreferences
        val storedRelayList = loadRelayListFromStorage(pubkey)
        if (storedRelayList != null) {
            relayListCache[pubkey] = storedRelayList
            // The list loaded from storage is cached and flagged, but it is not merged into the
            // matching profile in profileCache.
            relayListsDirty.set(true)
            return@withContext storedRelayList
        }
        
        null
    }
    
    /**
     * Get relay list synchronously - O(1) performance
     */
    fun getRelayListCached(pubkey: String): UserRelayList? {
        return relayListCache.get(pubkey)
    }
    
    /**
     * Reset cache statistics
     */
    fun resetCacheStats() {
        cacheHits = 0
        cacheMisses = 0
        diskHits = 0
        saveCacheStats()
    }

    /**
     * Search profiles by display name, username or NIP-05
     * Returns profiles that match the search query
     */
    fun searchProfiles(query: String, limit: Int): List<UserProfile> {
        // A blank query returns nothing rather than every profile. After trim, "  ab " matches the
        // same as "ab".
        if (query.isBlank()) return emptyList()

        return try {
            // lowercase() uses the default locale rules of Kotlin, which are the same for the
            // query and for the fields it is compared with.
            val lowercaseQuery = query.lowercase().trim()

            // Search through profile cache
            profileCache.values.filter { profile ->
                profile.displayName?.lowercase()?.contains(lowercaseQuery) == true ||
                profile.name?.lowercase()?.contains(lowercaseQuery) == true ||
                profile.nip05?.lowercase()?.contains(lowercaseQuery) == true
            }.sortedWith(
                compareBy(
                    { profile -> relevanceKey(lowercaseQuery, profile) },
                    { profile -> displayNameKey(profile) }
                )
            )
            .take(limit)
        } catch (e: Exception) {
            // If search fails, return empty list
            emptyList()
        }
    }

    /**
     * Store profile from MetadataEvent, skipping events older than the cached profile
     */
    suspend fun storeProfile(event: MetadataEvent): UserProfile? = withContext(Dispatchers.IO) {
        try {
            // Check if we already have a newer profile
            val existingProfile = profileCache.get(event.pubKey)
            // Equal timestamps count as not newer: a replayed or duplicate event returns the
            // cached profile and is never re-inserted or re-emitted.
            if (existingProfile != null && existingProfile.createdAt >= event.createdAt) {
                return@withContext existingProfile
            }
            
            // Convert to UserProfile and cache
            val userProfile = convertMetadataToUserProfile(event, event.pubKey)
            // The cache is updated before the disk insert. If the insert throws, the new profile
            // stays in memory but the caller gets null.
            profileCache.put(event.pubKey, userProfile)
            profilesDirty.set(true)
            
            // Store in event store (for persistence across app restarts)
            eventStore.insert(event)
            
            // Emit update for real-time UI updates
            _profileUpdates.tryEmit(userProfile)
            
            userProfile
        } catch (e: Exception) {
            // Failed to store profile
            null
        }
    }
    
    /**
     * Store relay list with automatic updates
     */
    suspend fun storeRelayList(relayList: UserRelayList): Boolean = withContext(Dispatchers.IO) {
        try {
            // Check if we already have a newer relay list
            val existingRelayList = relayListCache.get(relayList.pubkey)
            // This is the same newer-only rule as for profiles: an equal createdAt is rejected and
            // returns false.
            if (existingRelayList != null && existingRelayList.createdAt >= relayList.createdAt ) {
                return@withContext false
            }
            
            // Store relay list in memory
            relayListCache.put(relayList.pubkey, relayList)
            relayListsDirty.set(true)
            
            // Update existing profile with relay list
            val existingProfile = profileCache.get(relayList.pubkey)
            // A relay list stored before its profile is not attached here. getProfile merges it
            // from relayListCache on read instead.
            if (existingProfile != null) {
                val updatedProfile = existingProfile.copy(relayList = relayList)
                profileCache.put(relayList.pubkey, updatedProfile)
                profilesDirty.set(true)
            }
            
            // Store relay list in SharedPreferences (for persistence across app restarts)
            persistRelayListToStorage(relayList)
            
            // Emit updated profile for real-time UI updates
            val updatedProfile = profileCache.get(relayList.pubkey)
            if (updatedProfile != null) {
                _profileUpdates.tryEmit(updatedProfile)
            }
            
            true
        } catch (e: Exception) {
            // Failed to store relay list
            false
        }
    }
    
}

/**
 * Rank 0 means the display name starts with the query, 1 means the name does, 2 means any other
 * match, including nip05. For the query "al", display name "Alice" gets 0 and name "alan" gets 1.
 */
private fun relevanceKey(lowercaseQuery: String, profile: UserProfile): Comparable<*> {
    val displayName = profile.displayName?.lowercase().orEmpty()
    val name = profile.name?.lowercase().orEmpty()
    return when {
        displayName.startsWith(lowercaseQuery) -> 0
        name.startsWith(lowercaseQuery) -> 1
        else -> 2  // Other matches have lowest priority
    }
}

/**
 * Ties within the same rank are ordered by displayNameOrName, ignoring case.
 */
private fun displayNameKey(profile: UserProfile): Comparable<*> =
    profile.displayNameOrName.lowercase()
