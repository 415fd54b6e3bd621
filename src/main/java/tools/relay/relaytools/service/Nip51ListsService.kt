/*
 * Fetches NIP-51 lists and NIP-65 relay lists (kind 10002) from relays and keeps them in memory,
 * and publishes signed list, relay-set and deletion events. Relay connections come from a per-URL
 * pool of QuartzRelayClient instances; the fetch, publish and lookup methods all get their client
 * there and poll isConnected before subscribing or publishing. Fetched or published lists are
 * parsed into Nip51List and stored per author pubkey in listsCache, and each change is mirrored
 * into the _userLists StateFlow. The methods that edit a list by id only work after that list has
 * been fetched into the cache. Relay-list lookups check the in-memory and persistent caches first,
 * then query relays in parallel and keep the newest result.
 */
package tools.relay.relaytools.service

import android.content.Context
import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.timerTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.data.Nip51ListUpdateRequest
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.data.RelaySet
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.cache.QuartzNativeProfileService
import tools.relay.relaytools.data.isNip51SetKind

/**
 * Service for managing NIP-51 lists using Amber for signing
 */

/** Convert a Nip51List to a RelaySet, keeping only its relay items. */
internal fun Nip51List.toRelaySet(): RelaySet {
    // Only relay items are kept; pubkey, event, hashtag and other item types are dropped.
    val relayUrls = items.filterIsInstance<Nip51ListItem.RelayItem>().map { it.relayUrl }
    // A null d-tag becomes an empty string, because RelaySet takes a non-null dTag.
    return RelaySet(
        dTag = dTag ?: "",
        title = title,
        description = description,
        image = image,
        relays = relayUrls,
        pubkey = pubkey,
        createdAt = createdAt,
        eventId = id,
    )
}

/**
 * Every constructor dependency is nullable, and the methods degrade instead of failing: a null
 * signing helper ends in "Signing failed", a null context disables the persistent relay-list
 * cache, and a null profileService leaves only the persistent cache and the settings-based relay
 * list.
 */
class Nip51ListsService(
    private val context: Context?,
    val amberSignerManager: AmberSignerManager?,
    internal val amberSigningHelper: AmberSigningHelper?,
    internal val profileService: ProfileService?
) {
    /**
     * Every pooled client runs on this scope. SupervisorJob keeps one client's failed coroutine
     * from cancelling the others.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Without a context there is no persistent NIP-65 cache, so relay-list reads and writes touch
     * only profileService.
     */
    private val nip65Cache = context?.let { QuartzNativeProfileService.getInstance(it) }

    /**
     * Each update assigns a fresh copy of listsCache. Collectors therefore see an immutable
     * snapshot, never the live mutable map.
     */
    internal val _userLists = MutableStateFlow<Map<String, List<Nip51List>>>(emptyMap())
    private val userLists: StateFlow<Map<String, List<Nip51List>>> = _userLists.asStateFlow()
    /**
     * Guarded by synchronized(listsCache). Every write in this class also republishes _userLists
     * inside the same lock, so the flow and the map stay in step.
     */
    internal val listsCache = mutableMapOf<String, List<Nip51List>>() // keyed by userPubkey
    /**
     * Guarded by synchronized(activeClients). Entries are never removed, so each relay URL keeps
     * one client for the lifetime of the service.
     */
    private val activeClients = mutableMapOf<String, QuartzRelayClient>() // keyed by relayUrl

    /**
     * connect is only started here and is not awaited, so callers must poll isConnected
     * afterwards. A pooled client that has dropped is reconnected in place rather than replaced.
     */
    internal fun getOrCreateClient(relayUrl: String): QuartzRelayClient {
        synchronized(activeClients) {
            val existing = activeClients[relayUrl]
            if (existing != null) {
                if (!existing.isConnected()) {
                    Log.d("Nip51ListsService", "\uD83D\uDD04 Reconnecting to $relayUrl (was disconnected)")
                    existing.connect(relayUrl)
                }
                return existing
            }
            val client = QuartzRelayClient(serviceScope)
            // The callbacks only log. Connection state reaches callers through isConnected
            // polling, not through these methods.
            client.connectionCallback = object : tools.relay.relaytools.ConnectionCallback {
                override fun onConnected(url: String) {
                    Log.d("Nip51ListsService", "\u2705 Connected to: $url")
                }

                override fun onError(message: String) {
                    Log.e("Nip51ListsService", "\u274C Error for $relayUrl: $message")
                }

                override fun onDisconnected(url: String) {
                    Log.d("Nip51ListsService", "\uD83D\uDD0C Disconnected from $url")
                }

                fun onAuthChallenge(url: String, challenge: String) {
                    Log.d("Nip51ListsService", "\uD83D\uDD10 AUTH challenge from $url")
                }
            }
            client.connect(relayUrl)
            // Registration happens inside the lock, so concurrent callers for the same URL get the
            // same client instead of opening two sockets.
            activeClients[relayUrl] = client
            return client
        }
    }

    companion object {
        private const val TAG = "Nip51ListsService"
    }


    /**
     * relaysQueried holds the deduplicated targets that were asked for kind 30002 events.
     * relayListResolved is true when a NIP-65 list was found for the author, from cache or
     * network.
     */
    data class RelaySetsFetchResult(
        val sets: List<RelaySet>,
        val relaysQueried: List<String>,
        val relayListResolved: Boolean
    )

    /**
     * Fetch lists for a specific user from a single relay
     */
    suspend fun fetchListsForUser(
        relayUrl: String,
        pubkey: String,
        kinds: List<Int> = listOf(3, 30000, 30003, 10000)
    ): List<Nip51List> = withContext(Dispatchers.IO) {
        /**
         * The default kinds cover the contact list (3), follow sets (30000), bookmark sets (30003)
         * and the mute list (10000).
         */
        val lists = fetchListsFromSingleRelay(relayUrl, pubkey, kinds)
        /**
         * The user's cache entry is replaced, not merged. Lists this relay did not return, or
         * kinds not requested this time, disappear from the cache.
         */
        synchronized(listsCache) {
            listsCache[pubkey] = lists
            _userLists.value = listsCache.toMap()
        }
        lists
    }

    internal suspend fun fetchListsFromSingleRelay(
        relayUrl: String,
        hexPubkey: String,
        kinds: List<Int>
    ): List<Nip51List> = withContext(Dispatchers.IO) {
        // Written from the relay client's event callback, which may run on another thread, so
        // every add is synchronized.
        val itertools = ArrayList<Nip51List>()

        val client = getOrCreateClient(relayUrl)

        // Wait for connection (max 10 seconds)
        var waitCount = 0
        // Polls at most 100 times at 100 ms, which bounds the wait for a connection at about 10
        // seconds.
        while (!client.isConnected() && waitCount < 100) {
            delay(100)
            waitCount++
        }

        if (!client.isConnected()) {
            // On failure waitCount is 100, so the message reports 10000ms.
            Log.e("Nip51ListsService", "\u274C Failed to connect to $relayUrl after ${waitCount * 100}ms")
            return@withContext emptyList()
        }
        Log.d("Nip51ListsService", "\u2705 Connection ready, subscribing...")

        try {
            // Subscribe with timeout protection
            withTimeout(5000) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val subId = "nip51_sub_${System.currentTimeMillis()}"
                    val filters = listOf(Filter(authors = listOf(hexPubkey), kinds = kinds))

                    val eventCallback: (Event) -> Unit = { event: Event ->
                        if (kinds.contains(event.kind)) {
                            Log.d("Nip51ListsService", "\uD83D\uDCDD Received event: kind=${event.kind}, id=${event.id.take(8)}")
                            val itertool = parseEventToList(event)
                            if (itertool != null) {
                                synchronized(itertools) {
                                    itertools.add(itertool)
                                }
                            }
                        }
                    }

                    Log.d("Nip51ListsService", "\uD83D\uDCE4 Subscribing with filters: $filters")
                    client.sendSubscription(filters, subId, eventCallback)

                    // Register cleanup
                    continuation.invokeOnCancellation {
                        client.unregisterEventCallback(subId)
                        try {
                            client.closeSubscription(subId)
                        } catch (e: Exception) {
                            Log.e("Nip51ListsService", "\u274C Error closing subscription: ${e.message}")
                        }
                    }

                    // Each call creates its own Timer thread. Cancelling it inside the task lets
                    // that thread end after the single run.
                    val timer = Timer()
                    timer.schedule(timerTask {
                        timer.cancel()
                        Log.d("Nip51ListsService", "\u23F0 Subscription timeout reached, closing...")
                        try {
                            // The isActive check keeps a resume from happening after cancellation
                            // or a second resume, either of which would throw.
                            if (continuation.isActive) {
                                client.unregisterEventCallback(subId)
                                client.closeSubscription(subId)
                                continuation.resume(Unit)
                            }
                        } catch (e: Exception) {
                            Log.e("Nip51ListsService", "Error closing subscription: ${e.message}")
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    }, 3000L) // Wait 3 seconds for lists to come in
                }
            }
            // Every matching event received within the window is returned. A relay that sends
            // several versions of one list yields several entries.
            itertools
        } catch (e: TimeoutCancellationException) {
            Log.w("Nip51ListsService", "\u23F1\uFE0F Timeout fetching lists from $relayUrl")
            emptyList()
        } catch (e: Exception) {
            Log.e("Nip51ListsService", "\u274C Error fetching lists from $relayUrl: ${e.message}")
            emptyList()
        }
    }

    /**
     * Returns the first event of the given kind signed by hexPubkey, or null. It waits at most 5
     * seconds for the connection and 4 seconds for the event, so a silent relay costs at most
     * about 9 seconds.
     */
    internal suspend fun fetchRelayListEvent(relayUrl: String, hexPubkey: String, kind: Int = 10002): Event? {
        val client = getOrCreateClient(relayUrl)
        var waitCount = 0
        while (!client.isConnected() && waitCount < 50) {
            delay(100)
            waitCount++
        }
        if (!client.isConnected()) return null
        // The pubkey prefix keeps concurrent lookups for different users apart when they start in
        // the same millisecond.
        val subId = "nip65_${System.currentTimeMillis()}_${hexPubkey.take(6)}"
        val filter = Filter(authors = listOf(hexPubkey), kinds = listOf(kind), limit = 1)
        return withTimeoutOrNull(4000L) {
            suspendCancellableCoroutine<Event?> { continuation ->
                client.sendSubscription(listOf(filter), subId) { event: Event ->
                    if (event.kind == kind && event.pubKey == hexPubkey && continuation.isActive) {
                        client.unregisterEventCallback(subId)
                        try {
                            client.closeSubscription(subId)
                        } catch (_: Exception) {
                        }
                        continuation.resume(event)
                    }
                }
                continuation.invokeOnCancellation {
                    client.unregisterEventCallback(subId)
                    try {
                        client.closeSubscription(subId)
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Searches every cached user's lists and returns the first id match. A list that was never
     * fetched or published through this service is not found.
     */
    private fun findListById(listId: String): Nip51List? {
        synchronized(listsCache) {
            return listsCache.values.flatten().firstOrNull { it.id == listId }
        }
    }

    internal fun isBenignDeleteFailure(reason: String): Boolean {
        val lower = reason.lowercase(Locale.ROOT)
        return listOf(
            "nothing to delete",
            "blocked: only some kinds",
            "blocked: kind",
            "kind not allowed",
            "invalid: kind",
            "failed to connect",
            "cannot connect",
            "no ok response within",
            "websocket failure",
            "payment required",
            "402"
        ).any { lower.contains(it) }
    }

    internal fun parseContactListRelays(event: Event): UserRelayList? {
        return try {
            val json = Json.parseToJsonElement(event.content).jsonObject
            val relays = ArrayList<RelayListEntry>()
            for ((url, value) in json.entries) {
                if (!url.startsWith("wss://") && !url.startsWith("ws://")) continue
                // A value that is not an object, or a missing flag, defaults to both read and
                // write being true.
                val obj = runCatching { value.jsonObject }.getOrNull()
                val read = obj?.get("read")?.jsonPrimitive?.booleanOrNull ?: true
                val write = obj?.get("write")?.jsonPrimitive?.booleanOrNull ?: true
                relays.add(RelayListEntry(url, read, write))
            }
            // Returns null both for content without any ws or wss keys and, through the catch, for
            // content that is not a JSON object.
            if (relays.isEmpty()) null else UserRelayList(event.pubKey, relays, event.createdAt)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only the first d, title, description and image tags are used. Items keep the order of their
     * tags, unknown tag names are skipped, and tags with no value after the name are ignored.
     */
    internal fun parseEventToList(event: Event): Nip51List? {
        return try {
            val dTag = event.tags.firstOrNull { it.size >= 2 && it[0] == "d" }?.get(1)
            val title = event.tags.firstOrNull { it.size >= 2 && it[0] == "title" }?.get(1)
            val description = event.tags.firstOrNull { it.size >= 2 && it[0] == "description" }?.get(1)
            val image = event.tags.firstOrNull { it.size >= 2 && it[0] == "image" }?.get(1)
            val items = ArrayList<Nip51ListItem>()
            for (tag in event.tags) {
                if (tag.isEmpty()) continue
                when (tag[0]) {
                    "p" -> if (tag.size >= 2) items.add(Nip51ListItem.PubkeyItem(tag[1], tag.getOrNull(2), tag.getOrNull(3)))
                    "e" -> if (tag.size >= 2) items.add(Nip51ListItem.EventItem(tag[1], tag.getOrNull(2), tag.getOrNull(3)))
                    "a" -> if (tag.size >= 2) items.add(Nip51ListItem.AddressItem(tag[1]))
                    "t" -> if (tag.size >= 2) items.add(Nip51ListItem.HashtagItem(tag[1]))
                    "r" -> if (tag.size >= 2) items.add(Nip51ListItem.UrlItem(tag[1]))
                    "word" -> if (tag.size >= 2) items.add(Nip51ListItem.WordItem(tag[1]))
                    "relay" -> if (tag.size >= 2) items.add(Nip51ListItem.RelayItem(tag[1]))
                    "group" -> if (tag.size >= 2) items.add(Nip51ListItem.CustomItem("group", tag.drop(1)))
                }
            }
            // The last two arguments pass along whether the content is non-blank and the raw
            // content itself. The content is not decoded here.
            Nip51List(
                event.id,
                event.pubKey,
                event.kind,
                dTag,
                title,
                description,
                image,
                event.createdAt,
                items,
                event.content.isNotBlank(),
                event.content
            )
        } catch (e: Exception) {
            // Any exception turns into null, so callers skip unparseable events instead of
            // failing.
            Log.e("Nip51ListsService", "\u274C Error parsing list event: ${e.message}", e)
            null
        }
    }

    /**
     * Each r tag becomes an entry. A missing marker means read and write, "read" or "write" (any
     * case) enables only that side, and any other marker yields an entry with neither.
     */
    internal fun parseRelayListEvent(event: Event): UserRelayList? {
        return try {
            val relays = ArrayList<RelayListEntry>()
            for (tag in event.tags) {
                if (tag.size < 2 || tag[0] != "r") continue
                // Tags with a blank URL are skipped rather than added as empty entries.
                val url = tag[1].takeIf { it.isNotBlank() } ?: continue
                val marker = tag.getOrNull(2)?.lowercase(Locale.ROOT)
                val read = marker == null || marker == "read"
                val write = marker == null || marker == "write"
                relays.add(RelayListEntry(url, read, write))
            }
            // A kind 10002 event with no usable r tags returns null, so callers treat it the same
            // as no event at all.
            if (relays.isEmpty()) null else UserRelayList(event.pubKey, relays, event.createdAt)
        } catch (e: Exception) {
            Log.w("Nip51ListsService", "Failed to parse kind 10002 event: ${e.message}")
            null
        }
    }

    /**
     * Queries all targets in parallel and keeps the newest parseable list by createdAt. The race
     * does not stop at the first hit: it waits for every target or for timeoutMs, then returns the
     * best list found so far, which may be null.
     */
    private suspend fun raceRelayList(
        targets: List<String>,
        hexPubkey: String,
        kind: Int,
        timeoutMs: Long
    ): UserRelayList? {
        if (targets.isEmpty()) return null
        // The read-compare-set runs under a lock. Without it, two relays finishing together could
        // let an older list overwrite a newer one.
        val best = AtomicReference<UserRelayList?>(null)
        try {
            withTimeoutOrNull(timeoutMs) {
                coroutineScope {
                    for (target in targets) {
                        launch {
                            val event = fetchRelayListEvent(target, hexPubkey, kind) ?: return@launch
                            // Kind 3 lists carry relays in their JSON content, while kind 10002
                            // lists carry them in r tags, so the parser is chosen by kind.
                            val parsed = (if (kind == 3) parseContactListRelays(event) else parseRelayListEvent(event))
                                ?: return@launch
                            // Keep the newest list seen so far
                            synchronized(best) {
                                val current = best.get()
                                if (current == null || parsed.createdAt > current.createdAt) best.set(parsed)
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancelled: return whatever was found so far
        } catch (e: Exception) {
            // Other failures are only logged. The caller still gets whatever list was recorded
            // before the failure.
            Log.w("Nip51ListsService", "\u26A0\uFE0F relay-list race (kind $kind) failed: ${e.message}")
        }
        // Also reached after the timeout, because withTimeoutOrNull returns null but the children
        // may already have set best.
        return best.get()
    }

    /**
     * Publish an updated list body to a single relay and return its OK status message.
     * Does not touch shared state or fire callbacks — caller collects the outcome.
     * Throws on connect failure, missing OK, or non-successful OK status.
     */
    internal suspend fun submitListToRelaySilent(relayUrl: String, signedEvent: Event, okTimeoutMs: Long = 6000L): String {
        val client = getOrCreateClient(relayUrl)
        var waitCount = 0
        while (!client.isConnected() && waitCount < 100) {
            delay(100)
            waitCount++
        }
        if (!client.isConnected()) throw Exception("Failed to connect to $relayUrl")
        Log.d("Nip51ListsService", "\uD83D\uDCE4 Publishing ${signedEvent.id.take(8)} \u2192 $relayUrl (kind=${signedEvent.kind})")
        return withTimeoutOrNull(okTimeoutMs) {
            suspendCancellableCoroutine<String> { continuation ->
                client.publishEvent(signedEvent) { accepted: Boolean, message: String ->
                    if (!continuation.isActive) return@publishEvent
                    if (accepted) {
                        continuation.resume(message)
                    } else {
                        // The relay's rejection text becomes the exception message. deleteList
                        // passes it to isBenignDeleteFailure.
                        continuation.resumeWithException(Exception(message))
                    }
                }
            }
        }
            ?: run {
                // Removes the callback registered under the event id, so a late OK reply does not
                // reach a finished call.
                client.unregisterEventCallback(signedEvent.id)
                throw Exception("No OK response within ${okTimeoutMs}ms")
            }
    }

    /**
     * Either creates a new kind 30000 follow set holding just this pubkey, or appends the pubkey
     * to a cached list and republishes the whole list. Results go only through the callbacks.
     */
    suspend fun addPubkeyToList(
        relayUrl: String,
        listId: String?,
        pubkey: String,
        petname: String?,
        createNewList: Boolean,
        newListTitle: String?,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        Log.d("Nip51ListsService", "\u2795 Adding pubkey $pubkey to list $listId")
        if (createNewList) {
            // For example, the title "My Friends" gives the d-tag "my-friends". Without a title
            // the d-tag is "list-" plus the current milliseconds, and the title becomes "New
            // Follow Set".
            val dTag = newListTitle?.lowercase(Locale.ROOT)?.replace(" ", "-")
                ?: "list-${System.currentTimeMillis()}"
            return createOrUpdateList(
                relayUrl,
                Nip51ListUpdateRequest(
                    kind = 30000,
                    dTag = dTag,
                    title = newListTitle ?: "New Follow Set",
                    items = listOf(Nip51ListItem.PubkeyItem(pubkey, petname = petname))
                ),
                onSuccess = onSuccess,
                onError = onError
            )
        }
        // listId is only required when not creating a new list.
        if (listId == null) {
            onError("No list specified")
            return
        }
        // The list must already be in listsCache, from an earlier fetch or publish through this
        // service.
        val list = findListById(listId)
        if (list == null) {
            onError("List not found")
            return
        }
        // Reported as success without signing or publishing anything.
        if (list.containsPubkey(pubkey)) {
            Log.w("Nip51ListsService", "\u26A0\uFE0F Pubkey already in list")
            onSuccess("Already in list")
            return
        }
        // Existing items keep their order and the new pubkey goes last, so the replacement event
        // keeps all previous entries.
        val items = list.items.toMutableList()
        items.add(Nip51ListItem.PubkeyItem(pubkey, petname = petname))
        return createOrUpdateList(
            relayUrl,
            Nip51ListUpdateRequest(
                kind = list.kind,
                dTag = list.dTag,
                title = list.title,
                description = list.description,
                image = list.image,
                items = items
            ),
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Create or update a NIP-51 list
     */
    suspend fun createOrUpdateList(
        relayUrl: String,
        request: Nip51ListUpdateRequest,
        extraCandidates: List<String> = emptyList(),
        fallbackTargets: List<String> = emptyList(),
        onSuccess: (String) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        // Signs through signListEvent, then publishes one target at a time. Each target can take
        // up to about 10 seconds to connect plus 6 seconds for the OK reply. The call succeeds if
        // at least one relay accepts.
        withContext(Dispatchers.IO) {
            val signedEvent = amberSigningHelper?.signListEvent(request)
            if (signedEvent == null) {
                onError("Signing failed")
                return@withContext
            }
            val targets = (listOf(relayUrl) + fallbackTargets).distinct()
            val failures = mutableListOf<String>()
            var acceptedCount = 0
            for (target in targets) {
                try {
                    submitListToRelaySilent(target, signedEvent)
                    acceptedCount++
                } catch (e: Exception) {
                    failures += "$target: ${e.message}"
                }
            }
            // Only when every target failed are the per-relay reasons joined into one error. For
            // example, 2 of 3 failures still end in success.
            if (acceptedCount == 0) {
                onError(failures.joinToString("; "))
                return@withContext
            }
            // The cache is updated from the signed event, so its id and createdAt match what
            // relays hold. Any cached list with the same kind and d-tag for that author is
            // replaced, and a null d-tag matches a null d-tag.
            parseEventToList(signedEvent)?.let { updated ->
                synchronized(listsCache) {
                    val others = listsCache[updated.pubkey].orEmpty()
                        .filterNot { it.kind == updated.kind && it.dTag == updated.dTag }
                    listsCache[updated.pubkey] = others + updated
                    _userLists.value = listsCache.toMap()
                }
            }
            onSuccess("Published to $acceptedCount relay(s)")
        }
    }

    /**
     * Publishes a signed deletion for the list to each target in turn, then drops the list from
     * the cache. Benign refusals are not counted as failures.
     */
    suspend fun deleteList(
        relayUrl: String,
        list: Nip51List,
        extraCandidates: List<String> = emptyList(),
        fallbackTargets: List<String> = emptyList(),
        onSuccess: (String) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        withContext(Dispatchers.IO) {
            val deletionEvent = amberSigningHelper?.signDeletionEvent(list)
            if (deletionEvent == null) {
                onError("Signing failed")
                return@withContext
            }
            val targets = (listOf(relayUrl) + fallbackTargets).distinct()
            val failures = mutableListOf<String>()
            for (target in targets) {
                try {
                    submitListToRelaySilent(target, deletionEvent)
                } catch (e: Exception) {
                    val reason = e.message ?: ""
                    // Because benign reasons are skipped, a delete counts as done even if no relay
                    // accepted it. With targets [A, B], "blocked: kind" from A and "No OK response
                    // within 6000ms" from B leave failures empty, and success is reported.
                    if (!isBenignDeleteFailure(reason)) failures += "$target: $reason"
                }
            }
            // Each target adds at most one failure, so equal sizes mean every target failed for a
            // non-benign reason. One benign or accepted target is enough to continue.
            if (failures.isNotEmpty() && failures.size == targets.size) {
                onError(failures.joinToString("; "))
                return@withContext
            }
            // Removal is by event id across every cached user, so a list stored under any pubkey
            // key is removed.
            synchronized(listsCache) {
                for (key in listsCache.keys.toList()) {
                    listsCache[key] = listsCache.getValue(key).filterNot { it.id == list.id }
                }
                _userLists.value = listsCache.toMap()
            }
            onSuccess("List deleted")
        }
    }

    suspend fun deleteRelaySet(
        relayUrl: String,
        set: RelaySet,
        extraCandidates: List<String>,
        fallbackTargets: List<String>,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Rebuilds the relay set as a kind 30002 list so deleteList can sign its deletion. A set
        // with no event id gets an empty id here.
        val list = Nip51List(
            set.eventId ?: "",
            set.pubkey,
            30002,
            set.dTag,
            set.title,
            set.description,
            set.image,
            set.createdAt,
            set.relays.map { Nip51ListItem.RelayItem(it) }
        )
        return deleteList(relayUrl, list, extraCandidates, fallbackTargets, onSuccess, onError)
    }

    /**
     * Tries the caches first, then races only the configured profile relays for kind 10002, with
     * no indexers and no kind 3 fallback. Returns null when there is no cache hit and no ws or wss
     * profile relay is configured.
     */
    suspend fun ensureUserRelayListLoaded(hexPubkey: String, timeoutMs: Long = 6000L): UserRelayList? =
        withContext(Dispatchers.IO) {
            val service = profileService
            Log.d(
                "Nip51ListsService",
                "\uD83D\uDD0E ensureUserRelayListLoaded: hex=${hexPubkey.take(16)}\u2026 (len=${hexPubkey.length}) profileService=${if (service == null) "NULL" else "available"}, persistentCache=${if (nip65Cache == null) "NULL" else "available"}"
            )
            val cached = readCachedRelayList(hexPubkey)
            if (cached != null) {
                Log.d(
                    "Nip51ListsService",
                    "\u2705 CACHE HIT: ${cached.relays.size} relays (${cached.writeRelays.size} write) for ${hexPubkey.take(16)}\u2026"
                )
                return@withContext cached
            }
            Log.w(
                "Nip51ListsService",
                "\u274C CACHE MISS for ${hexPubkey.take(16)}\u2026 \u2014 neither in-memory nor persistent cache had it. Will fall back to network fetch."
            )
            // Only ws and wss URLs are queried. Blank or other schemes are dropped before
            // deduplication.
            val relays = (service?.configuredProfileRelays ?: emptyList<String>())
                .filter { it.isNotBlank() && (it.startsWith("wss://") || it.startsWith("ws://")) }
                .distinct()
            if (relays.isEmpty()) {
                Log.w(
                    "Nip51ListsService",
                    "\uD83D\uDD0E ensureUserRelayListLoaded: no cache hit and no configured profile relays \u2014 returning null"
                )
                return@withContext null
            }
            Log.d(
                "Nip51ListsService",
                "\uD83D\uDD0E Querying ${relays.size} configured profile relay(s) for NIP-65: ${relays.joinToString(", ")}"
            )
            val best = AtomicReference<UserRelayList?>(null)
            try {
                // Stops waiting after timeoutMs in total, not per relay. Relays that have not
                // answered by then are abandoned.
                withTimeoutOrNull(timeoutMs) {
                    coroutineScope {
                        for (relay in relays) {
                            launch {
                                val event = fetchRelayListEvent(relay, hexPubkey) ?: return@launch
                                val parsed = parseRelayListEvent(event) ?: return@launch
                                // The flag is set under the lock but acted on outside it, because
                                // storeRelayList suspends and cannot be called inside a
                                // synchronized block.
                                var isNewest = false
                                synchronized(best) {
                                    val current = best.get()
                                    if (current == null || parsed.createdAt > current.createdAt) {
                                        best.set(parsed)
                                        isNewest = true
                                    }
                                }
                                // Each time a newer list is found it is written to both caches
                                // right away, so it survives even if the race later times out.
                                if (isNewest) storeRelayList(parsed)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Cancellation is not logged. A timeout does not reach this catch at all, because
                // withTimeoutOrNull returns null instead of throwing.
                if (e !is CancellationException) {
                    Log.w("Nip51ListsService", "\u26A0\uFE0F NIP-65 race fetch failed: ${e.message}")
                }
            }
            // Reads the caches again when no relay answered, returning anything stored meanwhile,
            // for example by a concurrent lookup.
            val result = best.get() ?: readCachedRelayList(hexPubkey)
            if (result == null) {
                Log.w(
                    "Nip51ListsService",
                    "\u23F1\uFE0F Could not resolve NIP-65 list for ${hexPubkey.take(8)} from any indexer"
                )
            }
            result
        }

    /**
     * Resolves the author's relay list (extended lookup with a 12-second budget, otherwise the
     * 6-second profile-relay lookup), then queries the given relay, the extra candidates and the
     * author's write relays in parallel for kind 30002. These results are not put into listsCache.
     */
    suspend fun fetchRelaySets(
        relayUrl: String,
        pubkey: String,
        extraCandidates: List<String>,
        extendedLookup: Boolean
    ): RelaySetsFetchResult = withContext(Dispatchers.IO) {
        val relayList = if (extendedLookup) {
            findUserRelayListExtended(pubkey).list
        } else {
            ensureUserRelayListLoaded(pubkey)
        }
        // The given relay goes first, then extra candidates, then write relays. Blank entries are
        // removed and duplicates are queried once.
        val targets = (listOf(relayUrl) + extraCandidates + relayList?.writeRelays.orEmpty())
            .filter { it.isNotBlank() }
            .distinct()
        val lists = coroutineScope {
            targets.map { target -> async { fetchListsFromSingleRelay(target, pubkey, listOf(30002)) } }
                .awaitAll()
                .flatten()
        }
        // Newest event per d-tag wins
        val sets = lists.groupBy { it.dTag }.values
            .mapNotNull { group -> group.maxByOrNull { it.createdAt } }
            .map { list ->
                RelaySet(
                    eventId = list.id,
                    pubkey = list.pubkey,
                    dTag = list.dTag.orEmpty(),
                    title = list.title,
                    description = list.description,
                    image = list.image,
                    relays = list.items.filterIsInstance<Nip51ListItem.RelayItem>().map { it.relayUrl },
                    createdAt = list.createdAt
                )
            }
        // relayListResolved only records whether a relay list was found. Sets can still be
        // returned from the given relay and candidates when it is false.
        RelaySetsFetchResult(sets, targets, relayList != null)
    }

    /**
     * Look up a user's NIP-65 relay list (kind 10002): cache first, then their configured
     * profile relays, then the default indexers, and finally the relay JSON of a
     * contact list (kind 3). Reports which relays were queried and where the list came from.
     */
    suspend fun findUserRelayListExtended(hexPubkey: String, timeoutMs: Long = 12000L): RelayListSearch =
        withContext(Dispatchers.IO) {
            // Cached list first (in-memory, then persistent).
            readCachedRelayList(hexPubkey)?.let { return@withContext RelayListSearch(it, emptyList(), "cache") }

            // The configured list comes from profileService when present, otherwise from the
            // stored relay settings when a context exists, otherwise it is empty.
            val profileRelays = (profileService?.configuredProfileRelays
                ?: context?.let { ctx -> RelaySettingsService(ctx).getProfileRelays() }
                ?: emptyList<String>())
                .filter { it.isNotBlank() && (it.startsWith("wss://") || it.startsWith("ws://")) }
                .distinct()
            // Indexers that are already profile relays are skipped, so no relay is asked twice for
            // kind 10002.
            val indexers = Nip65Indexers.DEFAULT.filter { it !in profileRelays }

            val queried = mutableListOf<String>()
            // The whole lookup therefore stays within roughly timeoutMs, ignoring the time spent
            // reading caches and storing results.
            val perRelayTimeoutMs = timeoutMs / 3
            Log.i("Nip51ListsService", "\uD83D\uDD0E Extended NIP-65 lookup for ${hexPubkey.take(12)}\u2026: ${profileRelays.size} profile relay(s) + ${indexers.size} indexer(s)")

            // Kind 10002 on profile relays.
            queried += profileRelays
            // An empty profile-relay list returns null from raceRelayList straight away, and the
            // search moves on to the indexers.
            raceRelayList(profileRelays, hexPubkey, 10002, perRelayTimeoutMs)?.let {
                storeRelayList(it)
                return@withContext RelayListSearch(it, queried.toList(), "profile relays")
            }

            // Kind 10002 on indexers.
            queried += indexers
            raceRelayList(indexers, hexPubkey, 10002, perRelayTimeoutMs)?.let {
                storeRelayList(it)
                return@withContext RelayListSearch(it, queried.toList(), "indexers")
            }

            // Fall back to the relay JSON carried in a kind 3 contact list.
            val fallbackResult = raceRelayList(profileRelays + indexers, hexPubkey, 3, perRelayTimeoutMs)
            if (fallbackResult != null) {
                storeRelayList(fallbackResult)
                return@withContext RelayListSearch(fallbackResult, queried.toList(), "contact list (kind 3)")
            }
            Log.w("Nip51ListsService", "\uD83D\uDD0E Extended NIP-65 lookup: nothing found on ${queried.size} relay(s)")
            // A null list and null source mean no stage found anything. queried then lists every
            // profile relay and indexer that was asked.
            RelayListSearch(null, queried.toList(), null)
        }

    /**
     * Turns the relay set into a kind 30002 list of relay items with the set's d-tag. Publishing
     * it replaces any earlier set with that d-tag through the same target and cache rules as other
     * list updates.
     */
    suspend fun publishRelaySet(
        relayUrl: String,
        set: RelaySet,
        extraCandidates: List<String>,
        fallbackTargets: List<String>,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        return createOrUpdateList(
            relayUrl,
            Nip51ListUpdateRequest(
                kind = 30002,
                dTag = set.dTag,
                title = set.title,
                description = set.description,
                image = set.image,
                items = set.relays.map { Nip51ListItem.RelayItem(it) }
            ),
            extraCandidates,
            fallbackTargets,
            onSuccess,
            onError
        )
    }

    /**
     * Every pubkey item for the key is removed, including duplicates. The list is republished even
     * when the key was not present.
     */
    suspend fun removePubkeyFromList(
        relayUrl: String,
        listId: String,
        pubkey: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        Log.d("Nip51ListsService", "\u2796 Removing pubkey $pubkey from list $listId")
        // Like addPubkeyToList, this only finds lists already in listsCache.
        val list = findListById(listId)
        if (list == null) {
            onError("List not found")
            return
        }
        val items = list.items.filterNot { it is Nip51ListItem.PubkeyItem && it.pubkey == pubkey }
        return createOrUpdateList(
            relayUrl,
            Nip51ListUpdateRequest(
                kind = list.kind,
                dTag = list.dTag,
                title = list.title,
                description = list.description,
                image = list.image,
                items = items
            ),
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * The in-memory profile service is checked before the persistent cache, so a value held by
     * profileService shadows the persisted one.
     */
    private suspend fun readCachedRelayList(hexPubkey: String): UserRelayList? {
        profileService?.getRelayList(hexPubkey)?.let { return it }
        return nip65Cache?.getRelayList(hexPubkey)
    }

    /**
     * Writes to both caches so later reads hit whichever one is available.
     */
    internal suspend fun storeRelayList(list: UserRelayList) {
        profileService?.storeRelayList(list)
        nip65Cache?.storeRelayList(list)
    }

    /**
     * Create or update a NIP-51 list
     *
     * Creates a new list event signed by the user via Amber and publishes it to the user's
     * NIP-65 write relays, or to the given relay and fallback targets when none are known
     */
    suspend fun createOrUpdateList(
        request: Nip51ListUpdateRequest,
        relayUrl: String,
        fallbackTargets: List<String> = emptyList(),
        onError: (String) -> Unit,
        onSuccess: (String) -> Unit
    ) {
        // The per-relay publish jobs run as children of this scope
        coroutineScope {
            // Unlike the overload above, this version builds the tags itself, publishes to the
            // author's NIP-65 write relays when any are known, and sends to all targets in
            // parallel.
            Log.d(TAG, "📝 Creating/updating list: kind=${request.kind}, title=${request.title}")

            // Without a signer manager nothing can be built or signed, even when a signing helper
            // exists.
            if (amberSignerManager == null) {
                Log.e(TAG, "❌ Cannot create list: Amber signer not available")
                onError("Amber signer not available")
                return@coroutineScope
            }

            try {
                // Build event tags
                val tags = mutableListOf<List<String>>()

                // Add 'd' tag for parameterized replaceable lists
                if (request.dTag != null && isNip51SetKind(request.kind)) {
                    // A d-tag is written only for kinds that isNip51SetKind accepts. For other
                    // kinds a supplied dTag is silently left out.
                    tags.add(listOf("d", request.dTag))
                }

                // Add metadata tags
                request.title?.let { tags.add(listOf("title", it)) }
                request.description?.let { tags.add(listOf("description", it)) }
                request.image?.let { tags.add(listOf("image", it)) }

                // Add item tags
                request.items.forEach { item ->
                    when (item) {
                        is Nip51ListItem.PubkeyItem -> {
                            // Optional fields are added by position: a petname without a relayUrl
                            // gets an empty third slot, where a relay URL would normally go.
                            val tagList = mutableListOf("p", item.pubkey)
                            item.relayUrl?.let { tagList.add(it) }
                                ?: item.petname?.let { tagList.add("") }
                            item.petname?.let { tagList.add(it) }
                            tags.add(tagList)
                        }
                        is Nip51ListItem.EventItem -> {
                            val tagList = mutableListOf("e", item.eventId)
                            // No placeholder is added here, so a marker without a relay URL lands
                            // in the third slot.
                            item.relayUrl?.let { tagList.add(it) }
                            item.marker?.let { tagList.add(it) }
                            tags.add(tagList)
                        }
                        is Nip51ListItem.HashtagItem -> {
                            tags.add(listOf("t", item.hashtag))
                        }
                        is Nip51ListItem.UrlItem -> {
                            tags.add(listOf("r", item.url))
                        }
                        is Nip51ListItem.WordItem -> {
                            tags.add(listOf("word", item.word))
                        }
                        is Nip51ListItem.AddressItem -> {
                            tags.add(listOf("a", item.address))
                        }
                        is Nip51ListItem.RelayItem -> {
                            tags.add(listOf("relay", item.relayUrl))
                        }
                        is Nip51ListItem.CustomItem -> {
                            // The tag name comes first, then the stored values, matching how the
                            // "group" tag is parsed into a CustomItem.
                            tags.add(listOf(item.tagName) + item.values)
                        }
                    }
                }

                // Create event without signature
                val userPubkey = amberSignerManager.getUserPubKey()
                if (userPubkey == null) {
                    Log.e(TAG, "❌ Cannot create list: User not logged in")
                    onError("User not logged in")
                    return@coroutineScope
                }

                // createdAt is in Unix seconds, since Nostr timestamps are seconds while
                // currentTimeMillis returns milliseconds.
                val event = Event(
                    id = "",
                    pubKey = "",
                    createdAt = System.currentTimeMillis() / 1000,
                    kind = request.kind,
                    tags = tags.map { it.toTypedArray() }.toTypedArray(),
                    content = "",
                    sig = ""
                )

                // Sign with Amber
                val signedEvent = if (amberSigningHelper != null) {
                    // When the helper exists it is used; the signer manager is only used when the
                    // helper is null.
                    amberSigningHelper.signEventWithFallback(event)
                } else {
                    amberSignerManager.signEvent(event, true)
                }
                if (signedEvent == null) {
                    Log.e(TAG, "❌ Failed to sign list event")
                    onError("Failed to sign list event - signing was cancelled or failed")
                    return@coroutineScope
                }

                Log.d(TAG, "✅ List event signed successfully: ${signedEvent.id.take(16)}...")

                // Resolve user's NIP-65 write relays (outbox) to broadcast to directly.
                Log.d(TAG, "🔍 Resolving NIP-65 write relays for ${signedEvent.pubKey}")
                // Uses the pubkey from the signed event, so the outbox belongs to whoever actually
                // signed. The lookup can take up to about 6 seconds on a cache miss.
                val userRelayList = ensureUserRelayListLoaded(signedEvent.pubKey)
                val userWriteRelays = userRelayList?.writeRelays ?: emptyList()
                if (userRelayList == null) {
                    Log.w(TAG, "⚠️ NIP-65 outbox not cached — falling back to current relay only")
                } else {
                    Log.d(TAG, "📋 User outbox: ${userWriteRelays.size} write relay(s)")
                }

                val candidates = if (userWriteRelays.isNotEmpty()) {
                    userWriteRelays
                } else {
                    listOf(relayUrl) + fallbackTargets
                }

                // Entries that are not ws or wss, including a blank relayUrl, are dropped. This
                // can leave no targets even when candidates were given.
                val targets = candidates
                    .filter { it.isNotBlank() && (it.startsWith("wss://") || it.startsWith("ws://")) }
                    .distinct()

                if (targets.isEmpty()) {
                    Log.w(TAG, "❌ No publish targets (no NIP-65 outbox, no current relay, no fallback)")
                    onError("No relay to publish to. Select a relay or add one to your NIP-65 list.")
                    return@coroutineScope
                }

                Log.i(TAG, "📤 Broadcasting list (kind=${request.kind}, d=${request.dTag ?: "-"}) to " +
                        "${targets.size} relay(s):")
                targets.forEachIndexed { i, url -> Log.i(TAG, "   ${i + 1}. $url") }

                val errors = mutableListOf<String>()
                // Each target gets its own child coroutine, and awaitAll waits for all of them.
                // Each result is a Boolean for whether that relay accepted, and rejection reasons
                // are collected into the shared errors list.
                val results = targets.map { target ->
                    async { createOrUpdateListResult(this@Nip51ListsService, target, signedEvent, errors) }
                }.awaitAll()

                val successCount = results.count { it }
                val failCount = results.count { !it }
                Log.i(TAG, "📊 Publish broadcast: $successCount accepted, $failCount rejected")

                if (successCount > 0) {
                    // For example, 3 targets with 2 accepted give "List published to 2 relay(s) (1
                    // failed)".
                    onSuccess("List published to $successCount relay(s)" +
                            if (failCount > 0) " ($failCount failed)" else "")
                } else {
                    // Only the first collected reason is shown, even when several relays failed.
                    onError("Failed to publish to any relay: ${errors.firstOrNull() ?: "Unknown error"}")
                }

            } catch (e: Exception) {
                // Any exception from tag building, signing or relay-list lookup ends up in
                // onError, not with the caller.
                Log.e(TAG, "❌ Error creating list: ${e.message}", e)
                onError("Error creating list: ${e.message}")
            }
        }
    }
}
