/*
 * Keeps a local cache of Nostr profile metadata (kind 0) and relay lists (kind 10002) filled from
 * relays, with storage and lookup handed to QuartzNativeProfileService. Callers queue pubkeys
 * through requestProfiles, which filters out cached, in-flight and recently missed keys; a single
 * worker coroutine, woken through a conflated channel, drains the queue in batches of 20. Each
 * batch is sent by fetchProfilesBatch to every profile relay at once, plus an optional main relay,
 * and each event is stored as it arrives. ensureProfileRelayClients keeps the profile relay
 * connections, under a mutex, in step with the settings, and loads the NIP-11 info that decides
 * gated batch filters and NIP-50 searches. Init coroutines keep re-fetching the signed-in user's
 * own profile and relay list.
 */
package tools.relay.relaytools.service

import android.content.Context
import android.util.Log

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.metadata.MetadataEvent
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NPub

import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.cache.QuartzNativeProfileService

/**
 * A null amberSignerManager makes every own-profile fetch return early, and a null
 * relaySettingsService makes configuredProfileRelays fall back to its single built-in relay.
 */
class ProfileService(
    private val context: Context,
    private val amberSignerManager: AmberSignerManager?,
    private val relaySettingsService: RelaySettingsService?
) {
    companion object

    /** NIP-11 capabilities cache: relayUrl (as configured) -> RelayInformation. */
    internal val profileRelayInfo = ConcurrentHashMap<String, RelayInformation>()

    // NIP-11 relay-info fetcher, used to detect capabilities of profile relays
    // (nip50, brainstorm search) so search-based REQs are only sent where supported.
    private val nip11Fetcher: RelayDiscoveryService by lazy { RelayDiscoveryService() }

    // normalizeUrl()-keyed URLs of gated lenses whose batch returned no profiles;
    // later batches send them the plain filter instead of the gated one.
    internal val failedProfileLenses: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Storage, lookups, local search and cache stats all go through this instance. The three
     * public flows below are the same objects this instance exposes.
     */
    private val quartzProfileService = QuartzNativeProfileService.getInstance(context)
    val profiles: StateFlow<Map<String, UserProfile>> = quartzProfileService.profiles
    val relayLists: StateFlow<Map<String, UserRelayList>> = quartzProfileService.relayLists
    val profileUpdates: SharedFlow<UserProfile> = quartzProfileService.profileUpdates

    /** Main relay client instance for profile operations */
    @Volatile
    private var mainRelayClientRef: QuartzRelayClient? = null

    // Profile relay clients - persistent connections to profile relays
    private val profileRelayClients = mutableMapOf<String, QuartzRelayClient>()
    /**
     * Held for the whole reconcile in ensureProfileRelayClients, so concurrent batches and
     * searches cannot open two clients for the same URL.
     */
    private val profileRelayClientsMutex = Mutex()

    // Track pending profile requests to avoid duplicates
    private val pendingProfileRequests = ConcurrentHashMap.newKeySet<String>()

    /** Active profile subscription IDs for cleanup */
    internal val activeProfileSubscriptions = mutableSetOf<String>()

    // Profile request queue
    private val queueLock = Any()
    /**
     * Pubkeys waiting for the worker, guarded by queueLock. Because it is a set, a pubkey
     * requested twice before a drain is queued once.
     */
    private val pendingProfilePubkeys = mutableSetOf<String>()

    /**
     * CONFLATED: any number of trySend calls before the worker reads collapse into one wakeup.
     * This loses no requests, because the worker drains the whole queue on each wakeup.
     */
    private val profileWakeup = Channel<Unit>(Channel.CONFLATED)

    /**
     * SupervisorJob means a failing child coroutine does not cancel the scope, so the worker and
     * the own-profile reset timers keep running.
     */
    private val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * startProfileWorker checks this handle so that only one worker is launched, and cleanup()
     * cancels it and sets it to null.
     */
    private var profileWorkerJob: Job? = null

    // Negative-result timestamps (pubkey -> last-miss wall-clock ms). Cleared by
    // forceRefreshProfiles() and clearCache(). Consulted in requestProfiles()
    // so a pubkey that recently missed is not re-queued.
    private val profileMissAt = ConcurrentHashMap<String, Long>()

    /**
     * Relay-list counterpart of profileMissAt. requestProfiles treats these stamps as recent for
     * 30 minutes, against 10 minutes for profile misses.
     */
    private val relayListMissAt = ConcurrentHashMap<String, Long>()

    // Own-profile / relay-list refresh: debounce timestamp + in-flight flag.
    @Volatile
    private var lastOwnProfileFetchAt: Long = 0L

    /**
     * Set by fetchLoggedInUserProfile when it starts a fetch and cleared 8 seconds later by a
     * delayed coroutine, not when the fetch ends. This lets at most one own-profile fetch start in
     * each 8-second window.
     */
    private val ownProfileFetchInFlight = AtomicBoolean(false)

    /**
     * The three coroutines below run on their own scopes, not workerScope, so cleanup() does not
     * stop them.
     */
    init {
        // Fetch logged-in user's profile on startup, then keep retrying on a fixed
        // schedule until both the own profile and relay list are cached.
        CoroutineScope(Dispatchers.IO).launch {
            // fetchLoggedInUserProfile returns at once when the signer has no current pubkey, so
            // this first attempt does work only if an account is already signed in.
            delay(1000)

            fetchLoggedInUserProfile(forceRefresh = true)

            // The delays add up to 10+10+15+20+30+30+30 = 145 seconds; with the first 1-second
            // delay, the watchdog gives up about 146 seconds after start.
            val retryDelaysMs = listOf(10_000L, 10_000L, 15_000L, 20_000L, 30_000L, 30_000L, 30_000L) // ~2.4 min total

            for (delayMs in retryDelaysMs) {
                delay(delayMs)
                // Without a resolvable pubkey this delay slot is simply spent; if no account
                // appears in any of the seven slots, the loop ends without fetching again.
                val pubkey = resolveLoggedInUserHexPubkey() ?: continue
                val hasProfile = hasProfile(pubkey)
                val hasRelayList = hasRelayList(pubkey)
                // Exits early once both are cached; otherwise it retries after every delay and
                // stops silently after the last one.
                if (hasProfile && hasRelayList) {
                    Log.d("ProfileService", "🛡️ Startup watchdog: own profile + relay list present, exiting")
                    break
                }
                val missing = buildString {
                    if (!hasProfile) append("profile ")
                    if (!hasRelayList) append("relay-list ")
                }
                Log.w("ProfileService", "🛡️ Startup watchdog: still missing ${missing}for ${pubkey.take(8)} — retrying")
                // Since at least one item is missing, the 60-second debounce does not apply. Each
                // gap is at least 10 seconds, so the 8-second in-flight flag has already cleared
                // and the fetch always starts.
                fetchLoggedInUserProfile(forceRefresh = true)
            }
        }

        // Runs only when a signer is present, and re-fetches on account switches.
        amberSignerManager?.let { signer ->
            CoroutineScope(Dispatchers.IO).launch {
                // Fetch the own profile again whenever the signed-in account changes
                var lastPubKey: String? = null
                // Any state emission is only a trigger; the decision reads currentPubKey. The
                // first non-null key after startup also fetches, and may be dropped by the
                // in-flight flag if it lands within 8 seconds of another fetch.
                signer.state.collect {
                    val pubKey = signer.currentPubKey
                    // Repeated emissions for the same account do nothing. Switching from account A
                    // to B and back to A fetches each time, because only the last key is
                    // remembered.
                    if (pubKey != null && pubKey != lastPubKey) {
                        lastPubKey = pubKey
                        fetchLoggedInUserProfile(forceRefresh = true)
                    }
                }
            }
        }

        // Periodic refresh: every 30 minutes, re-fetch the logged-in user's own
        // profile + relay list.
        CoroutineScope(Dispatchers.IO).launch {
            // Fires every 30 minutes; forceRefresh makes the fetch re-queue the pubkey even though
            // it is already cached.
            while (isActive) {
                delay(30L * 60L * 1000L)
                try {
                    Log.d("ProfileService", "⏰ Periodic refresh: re-fetching logged-in user profile + relay list")
                    fetchLoggedInUserProfile(forceRefresh = true)
                } catch (e: CancellationException) { throw e } catch (e: Exception) {
                    Log.w("ProfileService", "⚠️ Periodic refresh failed: ${e.message}")
                }
            }
        }
    }

    /**
     * Ensure connections to profile relays exist and are active
     */
    internal suspend fun ensureProfileRelayClients(): Map<String, QuartzRelayClient> {
        // The whole reconcile runs under the mutex, including the blocking NIP-11 fetches and the
        // 1-second handshake wait, so concurrent callers queue behind it.
        return profileRelayClientsMutex.withLock {
            // distinct() removes only exact duplicate strings; URLs that differ in case or a
            // trailing slash each get their own client.
            val desiredRelays = configuredProfileRelays.distinct()

            // Disconnect clients whose URL is no longer in the desired set.
            val stale = profileRelayClients.keys.filter { it !in desiredRelays }
            // Stale clients are removed before new ones are added, so a URL dropped from the
            // settings stops being queried by the next batch.
            for (url in stale) {
                val client = profileRelayClients.remove(url)
                if (client != null) {
                    runCatching { client.disconnect() }
                    Log.i("ProfileService", "🔌 Disconnected from removed profile relay: $url")
                }
            }

            var madeNewConnections = false

            for (url in desiredRelays) {
                // Existing entries are reused without a liveness check; only URLs missing from the
                // map are connected.
                if (profileRelayClients[url] == null) {
                    Log.d("ProfileService", "🔌 Initializing profile relay client for $url")

                    // Fetch NIP-11 metadata so we know whether this relay actually
                    // supports NIP-50 / brainstorm-search before sending it a
                    // search filter.
                    fetchRelayInfoBlocking(url)

                    // NIP-11 info is fetched just above, before connecting, so readGateSearch and
                    // supportsProfileSearch already see it when this client is returned.
                    val client = QuartzRelayClient(CoroutineScope(Dispatchers.IO))

                    // If connect throws, the client is not stored, so the URL is absent from the
                    // returned map and will be retried on the next call.
                    try {
                        client.connect(url)
                        profileRelayClients[url] = client
                        madeNewConnections = true
                        Log.i("ProfileService", "✅ Connected to profile relay: $url")
                    } catch (e: Exception) {
                        Log.e("ProfileService", "❌ Failed to connect to profile relay $url: ${e.message}")
                    }
                }
            }

            // Wait for WebSocket handshakes to complete if we made new connections
            if (madeNewConnections) {
                // The delay happens while the mutex is still held, so other callers also wait
                // until the new sockets have had time to open.
                delay(1000) // Give WebSocket handshakes time to complete
            }

            // Returns a copy so callers can iterate without holding the lock while later calls
            // change the map.
            profileRelayClients.toMap()
        }
    }

    /**
     * Fetch profiles for a batch of pubkeys using persistent profile relay connections
     * STRATEGY: Query BOTH main relay AND profile relay from the START for fast results
     */
    private suspend fun fetchProfilesBatch(
        pubkeys: List<String>,
        mainRelayClient: QuartzRelayClient?
    ) {
        // Returns without touching pendingProfileRequests.
        if (pubkeys.isEmpty()) return

        // Filter invalid pubkeys
        val validPubkeys = pubkeys.filter { pubkey ->
            isValidPubkey(pubkey).also { valid ->
                if (!valid) {
                    // Logs only the length and first 16 characters of the bad key.
                    Log.w("ProfileService", "⚠️ Invalid pubkey (length=${pubkey.length}): ${pubkey.take(16)}...")
                }
            }
        }

        if (validPubkeys.isEmpty()) {
            Log.w("ProfileService", "⚠️ All pubkeys invalid, skipping fetch")
            // Removes every input pubkey, invalid ones included, because the worker marked the
            // whole batch as pending before calling here.
            pendingProfileRequests.removeAll(pubkeys.toSet())
            return
        }

        if (validPubkeys.size < pubkeys.size) {
            Log.w("ProfileService", "⚠️ Filtered out ${pubkeys.size - validPubkeys.size} invalid pubkeys")
        }

        // Used only for the log line. The relays actually queried come from the
        // ensureProfileRelayClients snapshot, which leaves out any relay whose connect failed.
        val profileRelays = configuredProfileRelays
        val sources = listOfNotNull(
            if (mainRelayClient != null) "main relay" else null
        ) + profileRelays
        Log.d("ProfileService", "👤 Fetching ${validPubkeys.size} profiles from ${sources.joinToString(" + ")}")

        // Marks the valid pubkeys so that requestProfiles skips them while this batch is in
        // flight.
        pendingProfileRequests.addAll(validPubkeys)

        // One REQ per relay returns both kinds for all authors in the batch; the limit of 500 caps
        // the total event count, not the count per author.
        val baseFilter = Filter(
            authors = validPubkeys,
            kinds = listOf(0, 10002),
            limit = 500
        )

        // Relays that gate their answers on a search term get it added to the batch filter
        fun filterFor(relayUrl: String): Filter {
            // profileRelayInfo is keyed by the exact configured URL string, the same string used
            // as the client map key, so the lookup finds the info fetched when the client was
            // created.
            val gateSearch = readGateSearch(relayUrl) ?: return baseFilter
            return Filter(authors = validPubkeys, kinds = listOf(0, 10002), limit = 500, search = gateSearch)
        }

        // The jobs run on fresh scopes rather than as children of the caller; this list exists
        // only so the batch can join them.
        val jobs = mutableListOf<Job>()

        // If preparing the clients throws, the batch still goes to the main relay alone.
        val profileRelayClientsSnapshot = try {
            ensureProfileRelayClients()
        } catch (e: Exception) {
            Log.w("ProfileService", "❌ Failed to prepare profile relay clients: ${e.message}")
            emptyMap<String, QuartzRelayClient>()
        }

        // Query every profile relay concurrently
        for ((relayUrl, client) in profileRelayClientsSnapshot) {
            val cleanUrl = relayUrl.removePrefix("wss://").removePrefix("ws://").substringBefore('/')
            jobs.add(CoroutineScope(Dispatchers.IO).launch {
                val subId = "profiles_${cleanUrl.replace('.', '_')}_${System.currentTimeMillis()}"
                // UNLIMITED so that trySend from the handler callback never blocks or drops events
                // while the loop below is storing earlier ones.
                val received = Channel<Event>(Channel.UNLIMITED)
                // A relay whose gated filter earlier returned no profiles is sent the plain
                // filter; the check uses the normalized URL, as does the insert below.
                val relayFilter = if (normalizeUrl(relayUrl) in failedProfileLenses) baseFilter else filterFor(relayUrl)
                var storedProfiles = 0
                try {
                    client.registerSubscriptionHandler(subId, object : SubscriptionHandler {
                        override fun onEvent(event: Event, afterEOSE: Boolean) {
                            // After EOSE closes the channel, or after the timeout, trySend fails
                            // silently, so late events are ignored.
                            received.trySend(event)
                        }

                        override fun onEOSE() {
                            // Closing ends the for loop below, so the job finishes at EOSE instead
                            // of waiting the full 8 seconds.
                            received.close()
                        }
                    })
                    // The handler is registered before subscribing so events that arrive right
                    // after the REQ reach it.
                    synchronized(activeProfileSubscriptions) { activeProfileSubscriptions.add(subId) }
                    client.subscribeWithFilter(subId, relayFilter)
                    // If the relay never sends EOSE, collection stops after 8 seconds and the null
                    // result is ignored; whatever was stored up to then stays stored.
                    withTimeoutOrNull(8_000L) {
                        for (event in received) {
                            when (event.kind) {
                                // Counts a kind-0 event when parseAndStoreProfile returns
                                // non-null, which includes falling back to an already cached
                                // profile, so the count means "profiles now available" rather than
                                // "newly written".
                                0 -> if (parseAndStoreProfile(event, cleanUrl) != null) storedProfiles++
                                10002 -> parseAndStoreRelayList(event, cleanUrl)
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("ProfileService", "⚠️ [$cleanUrl] Profile fetch failed: ${e.message}")
                } finally {
                    // Runs on success, failure and cancellation, so the subscription id never
                    // stays in activeProfileSubscriptions.
                    runCatching { client.closeSubscription(subId) }
                    synchronized(activeProfileSubscriptions) { activeProfileSubscriptions.remove(subId) }
                }
                // Reference comparison: relayFilter is baseFilter exactly when the relay has no
                // gate or is already marked. So only a gated filter that produced zero profiles
                // marks the lens, and nothing in this class removes the mark.
                if (storedProfiles == 0 && relayFilter !== baseFilter) {
                    failedProfileLenses.add(normalizeUrl(relayUrl))
                }
                Log.d("ProfileService", "📥 [$cleanUrl] Stored $storedProfiles of ${pubkeys.size} requested profiles")
            })
        }

        // Query main relay immediately if available
        if (mainRelayClient != null) {
            // The main relay always gets the plain filter, since gate info is kept only for
            // profile relays.
            jobs.add(CoroutineScope(Dispatchers.IO).launch {
                val subId = "profiles_main_${System.currentTimeMillis()}"
                val received = Channel<Event>(Channel.UNLIMITED)
                var storedProfiles = 0
                try {
                    mainRelayClient.registerSubscriptionHandler(subId, object : SubscriptionHandler {
                        override fun onEvent(event: Event, afterEOSE: Boolean) {
                            received.trySend(event)
                        }

                        override fun onEOSE() {
                            received.close()
                        }
                    })
                    synchronized(activeProfileSubscriptions) { activeProfileSubscriptions.add(subId) }
                    // Same register-then-subscribe order as the profile relay jobs, with the same
                    // 8-second cap.
                    mainRelayClient.subscribeWithFilter(subId, baseFilter)
                    withTimeoutOrNull(8_000L) {
                        for (event in received) {
                            when (event.kind) {
                                0 -> if (parseAndStoreProfile(event, "main relay") != null) storedProfiles++
                                10002 -> parseAndStoreRelayList(event, "main relay")
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("ProfileService", "⚠️ [main relay] Profile fetch failed: ${e.message}")
                } finally {
                    runCatching { mainRelayClient.closeSubscription(subId) }
                    synchronized(activeProfileSubscriptions) { activeProfileSubscriptions.remove(subId) }
                }
                Log.d("ProfileService", "📥 [main relay] Stored $storedProfiles of ${pubkeys.size} requested profiles")
            })
        }

        // Wait for all queries to complete
        try {
            // Each job is bounded by its 8-second timeout, so the join normally ends within about
            // that long after the last subscribe. The finally clears pending marks for every input
            // pubkey even if joining throws.
            jobs.joinAll()
            Log.d("ProfileService", "✅ Profile batch fetch completed for ${pubkeys.size} pubkeys")
        } catch (e: Exception) {
            Log.w("ProfileService", "⚠️ Some profile fetch jobs failed: ${e.message}")
        } finally {
            // Clean up pending requests
            pendingProfileRequests.removeAll(pubkeys.toSet())
        }
    }

    /**
     * Blocking NIP-11 fetch for a single URL, results into profileRelayInfo.
     * Only URLs not cached yet are fetched.
     */
    private fun fetchRelayInfoBlocking(url: String) {
        // Looked up by exact URL; a failed fetch leaves no entry, so the next time a client is
        // created for that URL it tries again. The network call runs on the caller's thread,
        // inside the relay mutex.
        if (profileRelayInfo.containsKey(url)) return
        // best-effort: a failure just leaves the URL uncached
        runCatching { nip11Fetcher.fetchNip11(url) }.getOrNull()?.let { info ->
            profileRelayInfo[url] = info
            Log.d("ProfileService", "ℹ️ NIP-11 for $url: nip50=${info.supportsNip50} brainstorm=${info.isBrainstormSearch}")
        }
    }

    /**
     * Accept only a 64-character hex Nostr pubkey
     */
    private fun isValidPubkey(pubkey: String): Boolean {
        // Valid hex pubkey: 64 characters
        if (pubkey.length == 64 && pubkey.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }) {
            // Accepts upper-case hex as well; pubkeys from the queue are passed on in their
            // original case.
            return true
        }

        return false
    }

    // ═══════════════════════════════════════════════════════════════
    // STORAGE AND CACHE METHODS
    // ═══════════════════════════════════════════════════════════════

    /** Normalize a URL for set/dedup comparison. Trims whitespace, strips
     * trailing slashes, and lower-cases. */
    internal fun normalizeUrl(url: String): String = url.trim().trimEnd('/').lowercase()

    /** Parse and store a profile event */
    internal suspend fun parseAndStoreProfile(event: Event, source: String): UserProfile? {
        try {
            // Reuses the event when it is already a MetadataEvent; otherwise it rebuilds one with
            // the same id, author, time, tags, content and signature, so the store always receives
            // the typed metadata event.
            val metadataEvent = event as? MetadataEvent
                ?: MetadataEvent(
                    id = event.id,
                    pubKey = event.pubKey,
                    createdAt = event.createdAt,
                    tags = event.tags,
                    content = event.content,
                    sig = event.sig
                )

            val userProfile = quartzProfileService.storeProfile(metadataEvent)

            if (userProfile != null) {
                Log.d("ProfileService", "✅ [$source] Stored profile: ${userProfile.displayName ?: userProfile.name ?: "Unknown"} (${event.pubKey.take(8)})")
            }

            // When storeProfile returns null, this falls back to the cached profile for the
            // author, so callers treat the pubkey as resolved even though this event was not
            // stored.
            return userProfile ?: quartzProfileService.getProfile(event.pubKey)
        } catch (e: CancellationException) {
            Log.d("ProfileService", "⚠️ [$source] Profile storage cancelled for ${event.pubKey.take(8)}")
            return null
        } catch (e: Exception) {
            Log.w("ProfileService", "⚠️ [$source] Failed to parse/store profile for ${event.pubKey.take(8)}: ${e.message}")
            return null
        }
    }

    /** Parse and store a relay list event */
    internal suspend fun parseAndStoreRelayList(event: Event, source: String) {
        try {
            Log.d("ProfileService", "🔗 [$source] Processing relay list for ${event.pubKey.take(8)}")

            // Only "r" tags with at least a URL count; tag[2], when present, is the read/write
            // marker.
            val relays = event.tags
                .filter { it.size >= 2 && it[0] == "r" }
                .map { tag ->
                    val url = tag[1]
                    val marker = tag.getOrNull(2)
                    // For example ["r", url, "read"] gives read-only and ["r", url, "write"] gives
                    // write-only; a missing or any other marker gives both.
                    val (read, write) = when (marker) {
                        "read" -> Pair(true, false)
                        "write" -> Pair(false, true)
                        null -> Pair(true, true)
                        else -> Pair(true, true)
                    }
                    RelayListEntry(url, read, write)
                }

            val relayList = UserRelayList(
                event.pubKey,
                relays,
                event.createdAt
            )

            // storeRelayList catches its own exceptions, so a store failure is logged there and
            // not by the catch below.
            storeRelayList(relayList)

            Log.d("ProfileService", "✅ [$source] Stored relay list for ${event.pubKey.take(8)}: ${relays.size} relays")
        } catch (e: CancellationException) {
            Log.d("ProfileService", "⚠️ [$source] Relay list storage cancelled for ${event.pubKey.take(8)}")
        } catch (e: Exception) {
            Log.w("ProfileService", "⚠️ [$source] Failed to parse/store relay list for ${event.pubKey.take(8)}: ${e.message}")
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // SEARCH-RELATED METHODS
    // ═══════════════════════════════════════════════════════════════

    /** Run a profile search on a single connection. Returns decoded UserProfiles. */
    internal suspend fun queryProfiles(
        relayUrl: String,
        client: QuartzRelayClient,
        search: String?,
        limit: Int,
        timeoutMs: Long,
    ): List<UserProfile> {
        val cleanUrl = relayUrl.removePrefix("wss://").removePrefix("ws://").substringBefore('/')
        val subId = "psearch_${cleanUrl.replace('.', '_')}_${System.currentTimeMillis()}"
        // Keyed by author, so a relay returning many events for one author contributes only one
        // profile.
        val events = mutableMapOf<String, Event>()
        val eoseSignal = CompletableDeferred<Unit>()
        // Keeps the newest metadata event per author until EOSE
        val handler = object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) {
                // The lock is needed because the client calls onEvent on its own thread while this
                // coroutine waits.
                synchronized(events) {
                    val existing = events[event.pubKey]
                    // For example, events for one author with createdAt 100 then 200 keep 200;
                    // with equal timestamps the first one seen is kept.
                    if (existing == null || event.createdAt > existing.createdAt) {
                        events[event.pubKey] = event
                    }
                }
            }

            override fun onEOSE() {
                Log.d("ProfileService", "🔎 [$cleanUrl] profile search EOSE")
                // complete() takes effect only once, so a repeated EOSE is harmless.
                eoseSignal.complete(Unit)
            }
        }
        // Kind 0 only; a null search gives a plain metadata REQ capped at limit.
        val filter = Filter(kinds = listOf(0), limit = limit, search = search)
        Log.i("ProfileService", "🔎 [${cleanUrl}] profile search: ${filter.toJson()}")
        try {
            client.registerSubscriptionHandler(subId, handler)
            client.subscribeWithFilter(subId, filter)
            // Waits for EOSE or timeoutMs, whichever comes first; events received up to
            // closeSubscription are still in the map.
            withTimeoutOrNull(timeoutMs) {
                eoseSignal.await()
            }
        } catch (e: Exception) {
            Log.w("ProfileService", "🔎 [${cleanUrl}] profile search failed: ${e.message}")
        } finally {
            runCatching { client.closeSubscription(subId) }
        }
        // Each author's newest event goes through parseAndStoreProfile, which both caches the
        // profile and yields it; events that fail to parse are dropped.
        val profiles = events.values.mapNotNull { event ->
            parseAndStoreProfile(event, cleanUrl)
        }
        Log.i("ProfileService", "🔎 [${cleanUrl}] profile search: ${profiles.size} profiles")
        return profiles
    }

    /** Returns "include:spam" when [relayUrl] advertises isBrainstormSearch=true
     *  so the caller can tag gate-bearing search filters; null otherwise. */
    /** The batch filter for [relayUrl]: [baseFilter], with the relay's gate search when it has one. */
    internal fun fetchProfilesBatchFilterFor(baseFilter: Filter, validPubkeys: List<String>, relayUrl: String): Filter {
        // Gives the same result as the local filterFor in fetchProfilesBatch: baseFilter unchanged
        // when the relay has no gate, otherwise a copy with the gate search.
        val gateSearch = readGateSearch(relayUrl) ?: return baseFilter
        return Filter(authors = validPubkeys, kinds = listOf(0, 10002), limit = 500, search = gateSearch)
    }

    /**
     * Depends on NIP-11 info fetched earlier by fetchRelayInfoBlocking; an unknown or unfetched
     * URL returns null, and so gets the plain filter.
     */
    internal fun readGateSearch(relayUrl: String): String? {
        val info = profileRelayInfo[relayUrl] ?: return null
        return if (info.isBrainstormSearch) "include:spam" else null
    }

    /** Start the profile worker if not already running */
    private fun startProfileWorker() {
        // A running worker is left alone; a cancelled or finished one is replaced with a new
        // launch.
        if (profileWorkerJob?.isActive == true) return

        profileWorkerJob = workerScope.launch {
            // Suspends until requestProfiles sends a wakeup, then drains the queue fully before
            // waiting again.
            for (tick in profileWakeup) {
                // Batching window: allow burst requests to accumulate
                delay(500)
                // For example, 45 queued pubkeys are fetched as batches of 20, 20 and 5, then an
                // empty take breaks out; pubkeys queued during a batch are picked up in the same
                // drain.
                while (true) {
                    // Taking from the queue and marking as pending happen under one lock, so
                    // requestProfiles sees each pubkey as pending as soon as it leaves the queue.
                    val batch = synchronized(queueLock) {
                        // mutableSetOf keeps insertion order, so the oldest requests are taken
                        // first.
                        val items = pendingProfilePubkeys.take(20)
                        pendingProfilePubkeys.removeAll(items.toSet())
                        pendingProfileRequests.addAll(items)
                        items
                    }
                    if (batch.isEmpty()) break
                    try {
                        // Uses the most recent main relay client passed to requestProfiles, read
                        // at batch time.
                        fetchProfilesBatch(batch, mainRelayClientRef)
                    } finally {
                        // Record misses so requestProfiles() does not re-queue them right away
                        pendingProfileRequests.removeAll(batch.toSet())
                        // Stamps are recorded in finally, so misses are recorded even if the batch
                        // throws. Pubkeys that were found keep any older stamp, which
                        // requestProfiles ignores once the item is cached.
                        val now = System.currentTimeMillis()
                        for (pubkey in batch) {
                            if (!hasProfile(pubkey)) profileMissAt[pubkey] = now
                            // Uses the cached relay-list lookup, the same check requestProfiles
                            // uses.
                            if (quartzProfileService.getRelayListCached(pubkey) == null) relayListMissAt[pubkey] = now
                        }
                    }
                }
            }
        }
    }

    /** True when NIP-11 advertises NIP-50. */
    internal fun supportsProfileSearch(relayUrl: String): Boolean = profileRelayInfo[relayUrl]?.supportsNip50 == true

    /**
     * After cleanup, the next requestProfiles call starts a new worker and the next
     * ensureProfileRelayClients reconnects. The init coroutines keep running.
     */
    suspend fun cleanup() {
        Log.d("ProfileService", "🧹 Cleaning up ProfileService...")
        profileWorkerJob?.cancel()
        profileWorkerJob = null
        pendingProfileRequests.clear()
        synchronized(queueLock) {
            pendingProfilePubkeys.clear()
        }
        if (profileRelayClients.isNotEmpty()) {
            Log.d("ProfileService", "🧹 Cleaning up ${profileRelayClients.size} profile relay client(s)")
            for (client in profileRelayClients.values) {
                // Every tracked subscription id is closed on every client; ids that belong to
                // another client fail inside runCatching and are ignored.
                for (subId in activeProfileSubscriptions) {
                    runCatching { client.closeSubscription(subId) }
                }
            }
            activeProfileSubscriptions.clear()
            for ((url, client) in profileRelayClients) {
                runCatching {
                    client.disconnect()
                    Log.i("ProfileService", "✅ Disconnected from profile relay: $url")
                }.exceptionOrNull()?.let { e ->
                    Log.w("ProfileService", "⚠️ Error disconnecting profile relay $url: ${e.message}")
                }
            }
            // Emptying the map makes the next ensureProfileRelayClients create fresh connections
            // for all configured relays.
            profileRelayClients.clear()
        }
        Log.i("ProfileService", "✅ ProfileService cleanup completed")
    }

    /**
     * Also clears the queues and miss stamps, so pubkeys that missed before can be fetched again
     * at once. NIP-11 info and failed lens marks are kept.
     */
    suspend fun clearCache(): Int {
        Log.d("ProfileService", "🧹 Clearing profile cache...")
        val removed = quartzProfileService.clearCache()
        synchronized(queueLock) {
            pendingProfilePubkeys.clear()
        }
        pendingProfileRequests.clear()
        profileMissAt.clear()
        relayListMissAt.clear()
        Log.i("ProfileService", "✅ Profile cache cleared - removed $removed profiles")
        return removed
    }

    suspend fun fetchLoggedInUserProfile(forceRefresh: Boolean) {
        try {
            // Checked separately from the resolution below, so "nobody signed in" logs quietly and
            // "signed in but unparsable key" logs as an error.
            val currentPubKey = amberSignerManager?.currentPubKey
            if (currentPubKey == null) {
                Log.v("ProfileService", "ℹ️ No user logged in via Amber, skipping profile fetch")
                return
            }
            val hexPubkey = resolveLoggedInUserHexPubkey()
            if (hexPubkey == null) {
                Log.e("ProfileService", "❌ Could not resolve hex pubkey from Amber session")
                return
            }
            // The debounce applies only when both items are cached: for example, a call 30 seconds
            // after the last fetch returns, while one 90 seconds after proceeds. When something is
            // missing, only the 8-second in-flight flag limits calls.
            val alreadyCached = hasProfile(hexPubkey) && hasRelayList(hexPubkey)
            val now = System.currentTimeMillis()
            // Debounce repeated calls while everything is cached
            if (alreadyCached && now - lastOwnProfileFetchAt < 60_000L) return
            if (!ownProfileFetchInFlight.compareAndSet(false, true)) return
            lastOwnProfileFetchAt = now
            // The flag is reset on a timer because the fetch below is only queued, not awaited, so
            // its completion cannot be observed here.
            workerScope.launch {
                delay(8000)
                ownProfileFetchInFlight.set(false)
            }
            Log.d("ProfileService", "👤 Fetching logged-in user's profile and relay list (force=$forceRefresh)")
            if (forceRefresh) {
                // Passing null keeps the previously remembered main relay client, so the
                // own-profile fetch still uses it if one was set.
                forceRefreshProfiles(listOf(hexPubkey), null)
            } else if (alreadyCached) {
                Log.d("ProfileService", "✅ User profile and relay list already cached (use forceRefresh=true to re-pull)")
            } else {
                requestProfiles(listOf(hexPubkey), null)
            }
        } catch (e: Exception) {
            Log.w("ProfileService", "⚠️ Failed to fetch logged-in user profile: ${e.message}")
        }
    }

    /**
     * Clearing the miss stamps and passing force=true queues the pubkeys even when cached or
     * recently missed; pubkeys already pending are still skipped.
     */
    suspend fun forceRefreshProfiles(pubkeys: List<String>, mainRelayClient: QuartzRelayClient?) {
        if (pubkeys.isEmpty()) return
        Log.d("ProfileService", "🔄 Force refreshing ${pubkeys.size} profiles...")
        for (pubkey in pubkeys) {
            profileMissAt.remove(pubkey)
            relayListMissAt.remove(pubkey)
        }
        requestProfiles(pubkeys, mainRelayClient, true)
        Log.d("ProfileService", "✅ Force refresh initiated for ${pubkeys.size} profiles")
    }

    /**
     * Returns 0 when the store has no stats.
     */
    fun getCacheSize(): Int = quartzProfileService.getCacheStats()?.memoryProfiles ?: 0

    fun getCacheSummary(): String {
        val cacheStats = quartzProfileService.getCacheStats()
        return "${cacheStats?.memoryProfiles ?: 0} profiles cached"
    }

    /**
     * Re-read on every access, so a settings change takes effect on the next
     * ensureProfileRelayClients. An empty list from settings means no profile relays are queried.
     */
    val configuredProfileRelays: List<String>
        get() = relaySettingsService?.getProfileRelays() ?: listOf("wss://profiles.nostr1.com")

    fun getProfile(pubkey: String): UserProfile? = quartzProfileService.getProfile(pubkey)

    suspend fun getRelayList(pubkey: String): UserRelayList? = quartzProfileService.getRelayList(pubkey)

    fun hasProfile(pubkey: String): Boolean = quartzProfileService.getProfile(pubkey) != null

    /**
     * Uses the suspending relay-list lookup, while requestProfiles and the worker use
     * getRelayListCached.
     */
    suspend fun hasRelayList(pubkey: String): Boolean = quartzProfileService.getRelayList(pubkey) != null

    /**
     * Uses a dedicated throwaway connection rather than the pooled clients. Any kind-0 event from
     * the author gives true; EOSE first, a timeout or an error gives false; the connection is
     * always closed.
     */
    suspend fun hasTrustLensOn(relayUrl: String, pubkeyHex: String, timeoutMs: Long = 8000L): Boolean =
        withContext(Dispatchers.IO) {
            // Asks the relay for the pubkey's metadata and reports whether it answers with any
            val client = QuartzRelayClient(CoroutineScope(Dispatchers.IO))
            val subId = "trustlens_${System.currentTimeMillis()}"
            val found = CompletableDeferred<Boolean>()
            try {
                client.connect(relayUrl)
                client.registerSubscriptionHandler(subId, object : SubscriptionHandler {
                    override fun onEvent(event: Event, afterEOSE: Boolean) {
                        // Only the first completion counts, so an EOSE after an event cannot turn
                        // a true result into false.
                        found.complete(true)
                    }

                    override fun onEOSE() {
                        found.complete(false)
                    }
                })
                client.subscribeWithFilter(subId, Filter(authors = listOf(pubkeyHex), kinds = listOf(0), limit = 1))
                withTimeoutOrNull(timeoutMs) { found.await() } ?: false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("ProfileService", "⚠️ Trust lens check failed for $relayUrl: ${e.message}")
                false
            } finally {
                runCatching { client.closeSubscription(subId) }
                runCatching { client.disconnect() }
            }
        }

    /**
     * A pubkey is skipped while it is pending. Without force, it is queued when its profile is
     * missing and not missed in the last 10 minutes, or its profile is cached but its relay list
     * is missing and not missed in the last 30 minutes. With no recorded miss, now minus 0 is
     * never recent.
     */
    suspend fun requestProfiles(
        pubkeys: List<String>,
        mainRelayClient: QuartzRelayClient? = null,
        force: Boolean = false
    ) {
        if (pubkeys.isEmpty()) return
        if (mainRelayClient != null) {
            // Remembered for the worker; a null argument does not clear a client set earlier.
            mainRelayClientRef = mainRelayClient
        }
        val now = System.currentTimeMillis()
        val toFetch = pubkeys.filter { pubkey ->
            if (pendingProfileRequests.contains(pubkey)) return@filter false
            if (force) return@filter true
            val hasProfile = hasProfile(pubkey)
            val hasRelayList = quartzProfileService.getRelayListCached(pubkey) != null
            // For example, a profile miss 5 minutes ago (300000 ms) is recent and skipped, while
            // one 11 minutes ago (660000 ms) is fetched again.
            val profileMissRecent = now - (profileMissAt[pubkey] ?: 0L) < 600_000L
            val relayListMissRecent = now - (relayListMissAt[pubkey] ?: 0L) < 1_800_000L
            val needProfile = !hasProfile && !profileMissRecent
            // A relay list is fetched on its own only after the profile is known; a missing
            // profile already queues the batch, which asks for both kinds.
            val needRelayList = hasProfile && !hasRelayList && !relayListMissRecent
            needProfile || needRelayList
        }
        if (toFetch.isEmpty()) {
            Log.v("ProfileService", "👤 All ${pubkeys.size} profiles already cached, pending, or negative-cached")
            return
        }
        Log.d("ProfileService", "👤 Queueing ${toFetch.size} profile/relay-list fetches")
        synchronized(queueLock) {
            pendingProfilePubkeys.addAll(toFetch)
        }
        startProfileWorker()
        // Starting the worker before signalling ensures a consumer exists for the wakeup; with a
        // conflated channel this send does not fail while the channel is open.
        profileWakeup.trySend(Unit)
    }

    /**
     * Accepts a 64-character hex key, lower-cased, or a NIP-19 string that parses as an npub;
     * anything else, or a parser exception, gives null.
     */
    fun resolveLoggedInUserHexPubkey(): String? {
        val currentPubKey = amberSignerManager?.currentPubKey ?: return null
        val hex = if (currentPubKey.length == 64 &&
            currentPubKey.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
        ) {
            currentPubKey.lowercase(Locale.ROOT)
        } else {
            try {
                (Nip19Parser.uriToRoute(currentPubKey)?.entity as? NPub)?.hex
            } catch (e: Exception) {
                null
            }
        }
        // The final check also rejects a decoded npub whose hex is not 64 valid characters.
        return if (hex != null && isValidPubkey(hex)) hex else null
    }

    /** Fast local profile search using in-memory cache */
    fun searchProfiles(query: String, limit: Int): List<UserProfile> =
        quartzProfileService.searchProfiles(query, limit)

    /**
     * Profile relays are queried one after another, so the worst case is about the relay count
     * times timeoutMs, doubled where the brainstorm fallback runs. Relays are skipped when
     * excluded (normalized comparison), when their cached NIP-11 lacks NIP-50, or when the search
     * term for their type is null.
     */
    suspend fun searchProfilesOnRelays(
        plainSearch: String?,
        brainstormSearch: String?,
        brainstormFallbackSearch: String?,
        excludeRelayUrl: String?,
        limit: Int = 50,
        timeoutMs: Long = 8000L,
    ): List<UserProfile> = withContext(Dispatchers.IO) {
        val excluded = excludeRelayUrl?.let { normalizeUrl(it) }
        val results = mutableListOf<UserProfile>()
        for ((relayUrl, client) in ensureProfileRelayClients()) {
            if (normalizeUrl(relayUrl) == excluded || !supportsProfileSearch(relayUrl)) continue
            val brainstorm = profileRelayInfo[relayUrl]?.isBrainstormSearch == true
            val search = (if (brainstorm) brainstormSearch else plainSearch) ?: continue
            var found = queryProfiles(relayUrl, client, search, limit, timeoutMs)
            // The fallback search is tried only on brainstorm relays, and only when the first
            // search found nothing; results from all relays are appended in relay order.
            if (found.isEmpty() && brainstorm && brainstormFallbackSearch != null) {
                found = queryProfiles(relayUrl, client, brainstormFallbackSearch, limit, timeoutMs)
            }
            results.addAll(found)
        }
        results
    }

    /**
     * Public entry point to the same parse-and-store path used by batch fetches.
     */
    suspend fun storeProfileEvent(event: Event, source: String): UserProfile? =
        parseAndStoreProfile(event, source)

    /**
     * Errors are logged and not rethrown; a false result from the store is logged as a failed
     * store.
     */
    suspend fun storeRelayList(relayList: UserRelayList) {
        try {
            val stored = quartzProfileService.storeRelayList(relayList)
            if (stored) {
                Log.d("ProfileService", "✅ Stored relay list for ${relayList.pubkey.take(8)} with ${relayList.relays.size} relays")
            } else {
                Log.w("ProfileService", "❌ Failed to store relay list for ${relayList.pubkey.take(8)}")
            }
        } catch (e: Exception) {
            Log.e("ProfileService", "❌ Exception storing relay list for ${relayList.pubkey.take(8)}: ${e.message}", e)
        }
    }

}
