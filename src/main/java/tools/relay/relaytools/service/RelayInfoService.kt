package tools.relay.relaytools.service

import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NEvent
import android.content.Context
import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip19Bech32.entities.NNote
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.MultiRelayMonitorClient
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.GroupMembershipStore
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PersistedMembership
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.RelayNote

/**
 * The relay being browsed: one connection to it, the realtime feeds of its notes, threads,
 * publications, media, groups and notifications, and the older pages of each.
 */
class RelayInfoService(
    private val context: Context,
    val amberSignerManager: AmberSignerManager?,
    val amberSigningHelper: AmberSigningHelper?
) {
    companion object {
        const val TAG = "RelayInfoService"
    }

    /** The zaps (kind 9735) of an article: total, count, and the zappers largest first. */
    data class ArticleZapSummary(val totalSats: Long, val zapCount: Int, val zappers: List<ZapperEntry>) {
        data class ZapperEntry(val pubkey: String?, val amountSats: Long, val message: String?, val createdAt: Long)
    }

    /** A thread whose replies are being loaded: the subscription to close when it is left. */
    data class ActiveThreadLoad(val relayUrl: String, val client: QuartzRelayClient, val subscriptionId: String)

    val appContext: Context = context.applicationContext ?: context
    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    val json = Json { ignoreUnknownKeys = true; isLenient = true }

    val settingsService = RelaySettingsService(appContext)
    @get:JvmName("fileServiceValue")
    val fileService: ProfileService? = ProfileService(appContext, amberSignerManager, settingsService)
    @get:JvmName("authServiceValue")
    val authService: RelayAuthService? = amberSignerManager?.let { signer ->
        RelayAuthService(appContext, signer, serviceScope) { relayUrl -> handleAuthSuccessRecreation(relayUrl) }
            .also { it.initialize() }
    }

    fun getAuthService(): RelayAuthService? = authService
    fun getFileService(): ProfileService? = fileService

    val connectionManager = MainRelayConnectionManager()
    val subscriptionManager = SubscriptionManager()
    val timestampTracker = TimestampTracker()
    val unreadCounter = UnreadCounter()
    val repliesRepository = RepliesRepository(fileService)
    val reactionsRepository = ReactionsRepository(fileService)
    /** Fetches notes that the shown ones quote or answer and that the feed has not delivered. */
    val missingNotePrefetcher by lazy { MissingNotePrefetcher(this, serviceScope) }
    private val groupMembershipStore = GroupMembershipStore(appContext)
    private val groupStateStores = ConcurrentHashMap<String, GroupStateStore>()
    private val relayInformation = ConcurrentHashMap<String, RelayInformation>()

    val mainRelayConnected: StateFlow<Boolean> get() = connectionManager.mainRelayConnected

    fun isMainRelayConnected(): Boolean = connectionManager.activeClient?.isConnected() == true

    /** The app went to the background: the relay sockets close; the feed state stays for the return. */
    suspend fun disconnectAllForBackground() {
        connectionManager.disconnectForBackground()
        activeMonitorClients.values.forEach { it.disconnectAll() }
    }

    val refreshChannels = ConcurrentHashMap<String, Channel<Unit>>()
    val subscriptionCreators = ConcurrentHashMap<String, () -> Unit>()
    val mainSubscriptionIds = ConcurrentHashMap<String, MutableList<String>>()
    val activeSubscriptionHandlers = ConcurrentHashMap<String, SubscriptionHandler>()
    val activeThreadLoads = ConcurrentHashMap<String, ActiveThreadLoad>()
    val activeParentLoadingJobs = ConcurrentHashMap<String, Job>()
    val activeRelayJobs = ConcurrentHashMap<String, Job>()
    val activeMonitorClients = ConcurrentHashMap<String, MultiRelayMonitorClient>()
    val topicUpdateJobs = ConcurrentHashMap<String, Job>()
    val pendingTopicUpdates = ConcurrentHashMap<String, MutableSet<String>>()
    val olderNotesSubscriptions = ConcurrentHashMap<String, MutableList<String>>()
    val mediaCollections = ConcurrentHashMap<String, EventCollectionManager<MediaPost>>()
    /** Per published event: what to call when the relay accepts it, and when it rejects it. */
    val pendingReplyCallbacks = ConcurrentHashMap<String, Pair<(String) -> Unit, (String) -> Unit>>()
    val authSuccessListeners = CopyOnWriteArrayList<(String) -> Unit>()
    var globalMessageCollectorJob: Job? = null

    @get:JvmName("currentUserHexPubkeyValue")
    val currentUserHexPubkey: String?
        get() = AmberSignerManager.normalizePubkeyToHex(amberSignerManager?.getCurrentPubKey())

    fun getCurrentUserHexPubkey(): String? = currentUserHexPubkey

    fun addAuthSuccessListener(listener: (String) -> Unit) {
        authSuccessListeners.add(listener)
    }

    fun removeAuthSuccessListener(listener: (String) -> Unit) {
        authSuccessListeners.remove(listener)
    }

    /** NIP-11 document of a relay over HTTP(S), kept for the relay's group identity. */
    suspend fun fetchRelayInformation(relayUrl: String): Result<RelayInformation> = withContext(Dispatchers.IO) {
        fetchRelayInformationBody(relayUrl).onSuccess { relayInformation[relayUrl] = it }
    }

    /** Memberships this device stored for the groups of a relay. */
    fun membershipSeed(relayUrl: String): Map<String, PersistedMembership> = groupMembershipStore.get(relayUrl)

    fun persistGroupMembership(relayUrl: String, groupId: String, entry: PersistedMembership) {
        groupMembershipStore.set(relayUrl, groupId, entry)
    }

    /** The relay's groups as last seen, merged with the stored memberships. */
    fun snapshotGroups(relayUrl: String): List<Nip29Group> =
        (groupStateStores[relayUrl] ?: GroupStateStore(relayUrl))
            .snapshot(relayInformation[relayUrl]?.nip29SelfKey, currentUserHexPubkey, membershipSeed(relayUrl))

    /** Asks the running realtime flow of the relay to show what it has collected. */
    fun refresh(relayUrl: String, @Suppress("UNUSED_PARAMETER") kind: Int) {
        refreshChannels[relayUrl]?.trySend(Unit)
    }

    @get:JvmName("autoLoadFromCacheRelayEnabled")
    val autoLoadFromCacheRelay: Boolean get() = settingsService.getAutoLoadFromCacheRelay()
    @get:JvmName("autoLoadFromOutboxRelayEnabled")
    val autoLoadFromOutboxRelay: Boolean get() = settingsService.getAutoLoadFromOutboxRelay()
    @get:JvmName("autoLoadFromRelayHintsEnabled")
    val autoLoadFromRelayHints: Boolean get() = settingsService.getAutoLoadFromRelayHints()

    fun getCacheRelays(): List<String> = settingsService.getCacheRelays()

    fun getProfileRelays(): List<String> = settingsService.getProfileRelays()

    fun getRelaySettings(relayUrl: String) = settingsService.getRelaySettings(relayUrl)

    // Settings screen: the relay lists and switches that `relay_settings` keeps.
    @get:JvmName("cacheRelayList")
    val cacheRelays: List<String> get() = settingsService.getCacheRelays()
    fun addCacheRelay(relayUrl: String) = settingsService.addCacheRelay(relayUrl)
    fun removeCacheRelay(relayUrl: String) = settingsService.removeCacheRelay(relayUrl)
    fun addProfileRelay(relayUrl: String) = settingsService.addProfileRelay(relayUrl)
    fun removeProfileRelay(relayUrl: String) = settingsService.removeProfileRelay(relayUrl)
    fun resetProfileRelaysToDefault() = settingsService.resetProfileRelaysToDefault()
    fun addBlossomServer(serverUrl: String) = settingsService.addBlossomServer(serverUrl)
    fun removeBlossomServer(serverUrl: String) = settingsService.removeBlossomServer(serverUrl)
    fun moveBlossomServer(serverUrl: String, up: Boolean) = settingsService.moveBlossomServer(serverUrl, up)
    fun setAutoLoadFromCacheRelay(enabled: Boolean) = settingsService.setAutoLoadFromCacheRelay(enabled)
    fun setAutoLoadFromOutboxRelay(enabled: Boolean) = settingsService.setAutoLoadFromOutboxRelay(enabled)
    fun setAutoLoadFromRelayHints(enabled: Boolean) = settingsService.setAutoLoadFromRelayHints(enabled)
    fun setPublishGroupList(enabled: Boolean) = settingsService.setPublishGroupList(enabled)
    @get:JvmName("preferNip22RepliesEnabled")
    val preferNip22Replies: Boolean get() = settingsService.getPreferNip22Replies()
    fun getPreferNip22Replies(): Boolean = preferNip22Replies
    fun setPreferNip22Replies(enabled: Boolean) = settingsService.setPreferNip22Replies(enabled)
    fun setImageWifiOnly(relayUrl: String, wifiOnly: Boolean) = settingsService.setWifiOnly(relayUrl, wifiOnly)
    fun setVideoAutoplay(relayUrl: String, autoplay: Boolean) = settingsService.setVideoAutoplay(relayUrl, autoplay)
    fun setAdministrativeMode(relayUrl: String, enabled: Boolean) = settingsService.setAdministrativeMode(relayUrl, enabled)

    /** Records the capability and keeps the methods already known for the relay. */
    fun setManagementCapability(relayUrl: String, capability: tools.relay.relaytools.ui.ManagementCapability?) =
        settingsService.setManagementCapability(relayUrl, capability, getRelaySettings(relayUrl).supportedMethods)

    /** How many replies of a thread (kind 1111 with its `E` tag) the feed has seen. */
    fun getThreadReplyCount(relayUrl: String, threadId: String): Int = repliesRepository.getReplyCount(relayUrl, threadId)

    /**
     * Whether the user can manage the relay over NIP-86: the relay answers `supportedmethods` for
     * the user's key (SUPPORTED, with its methods), refuses the key (NOT_ADMIN), has no such API
     * (NOT_SUPPORTED) or cannot be reached (ERROR). The answer is kept in the relay's settings.
     */
    suspend fun checkManagementCapability(
        relayUrl: String,
        signer: AmberSignerManager,
        signingHelper: AmberSigningHelper?
    ): tools.relay.relaytools.ui.ManagementCapability {
        settingsService.setManagementCapability(relayUrl, tools.relay.relaytools.ui.ManagementCapability.CHECKING, emptyList())
        val result = RelayManagementService(signer, signingHelper).getSupportedMethods(relayUrl)
        val capability = when {
            result.success -> tools.relay.relaytools.ui.ManagementCapability.SUPPORTED
            result.isUnauthorized || result.httpStatusCode == 401 -> tools.relay.relaytools.ui.ManagementCapability.NOT_ADMIN
            result.httpStatusCode != null -> tools.relay.relaytools.ui.ManagementCapability.NOT_SUPPORTED
            else -> tools.relay.relaytools.ui.ManagementCapability.ERROR
        }
        settingsService.setManagementCapability(relayUrl, capability, result.data.orEmpty())
        return capability
    }

    fun getBlossomServers(): List<String> = settingsService.getBlossomServers()

    /** The user's Blossom servers, first one the upload target (setting `blossom_servers`). */
    @get:JvmName("blossomServerList")
    @set:JvmName("setBlossomServerList")
    var blossomServers: List<String>
        get() = settingsService.getBlossomServers()
        set(value) = settingsService.setBlossomServers(value)

    /** The user's published Blossom server list (kind 10063) from the first of [relayUrls] that has it. */
    suspend fun fetchBlossomServerList(pubkey: String, relayUrls: List<String>): List<String> =
        kotlinx.coroutines.coroutineScope { fetchBlossomServerList(relayUrls, pubkey) }

    /** Publishes [servers] as the user's Blossom server list (kind 10063) to [relayUrls]. */
    suspend fun publishBlossomServerList(
        servers: List<String>,
        relayUrls: List<String>,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val pubkey = currentUserHexPubkey ?: return onError("Not signed in")
        val unsigned = Event("", pubkey, System.currentTimeMillis() / 1000, 10063, servers.map { arrayOf("server", it) }.toTypedArray(), "", "")
        val signed = signEvent(unsigned) ?: return onError("Signing failed")
        val accepted = relayUrls.count { relay ->
            val done = CompletableDeferred<Boolean>()
            val client = QuartzRelayClient(serviceScope).also { it.connect(relay) }
            client.publishEvent(signed) { ok, _ -> done.complete(ok) }
            (withTimeoutOrNull(8_000) { done.await() } ?: false).also { client.disconnect() }
        }
        if (accepted > 0) onSuccess("Published ${servers.size} Blossom server(s) to $accepted relay(s)") else onError("No relay accepted the server list")
    }

    /** Signs through the signer app: in the background, or with its screen when it asks. */
    suspend fun signEvent(unsigned: Event): Event? =
        amberSigningHelper?.signEventWithFallback(unsigned) ?: amberSignerManager?.signEvent(unsigned)

    /** BUD-02 upload authorization: a signed kind 24242 event (`t` upload, `x` the blob's hash) as a `Nostr` header. */
    suspend fun createBlossomUploadAuth(sha256: String, sizeBytes: Long, alt: String): String? {
        val pubkey = currentUserHexPubkey ?: return null
        val now = System.currentTimeMillis() / 1000
        val tags = arrayOf(
            arrayOf("t", "upload"), arrayOf("x", sha256), arrayOf("size", sizeBytes.toString()),
            arrayOf("expiration", (now + 3600).toString())
        )
        val signed = signEvent(Event("", pubkey, now, 24242, tags, alt, "")) ?: return null
        return "Nostr " + android.util.Base64.encodeToString(signed.toJson().toByteArray(), android.util.Base64.NO_WRAP)
    }

    fun getAutoLoadFromCacheRelay(): Boolean = autoLoadFromCacheRelay
    fun getAutoLoadFromOutboxRelay(): Boolean = autoLoadFromOutboxRelay
    fun getAutoLoadFromRelayHints(): Boolean = autoLoadFromRelayHints

    /** A reply or reaction changed the counts of a thread: show it with the next refresh. */
    fun updateTopicCounts(relayUrl: String, topicId: String) {
        pendingTopicUpdates.getOrPut(relayUrl) { ConcurrentHashMap.newKeySet() }.add(topicId)
        refresh(relayUrl, 11)
    }

    fun notifyPubkeyBatch() {
        Log.v(TAG, "👤 Profile batch ready")
    }

    private fun <T> withLatestProfile(items: List<T>, pubkeyOf: (T) -> String, copy: (T, tools.relay.relaytools.data.UserProfile) -> T): List<T> {
        val profiles = fileService ?: return items
        return items.map { item -> profiles.getProfile(pubkeyOf(item))?.let { copy(item, it) } ?: item }
    }

    fun enrichNotesWithLatestProfiles(notes: List<RelayNote>): List<RelayNote> =
        withLatestProfile(notes, { it.pubkey }) { note, profile -> note.copy(authorProfile = profile) }

    fun enrichThreadsWithLatestProfiles(threads: List<Kind11Note>): List<Kind11Note> =
        withLatestProfile(threads, { it.pubkey }) { thread, profile -> thread.copy(authorProfile = profile) }

    fun enrichBooksWithLatestProfiles(books: List<Book>): List<Book> =
        withLatestProfile(books, { it.pubkey }) { book, profile -> book.copy(authorProfile = profile) }

    fun enrichArticlesWithLatestProfiles(articles: List<Article>): List<Article> =
        withLatestProfile(articles, { it.pubkey }) { article, profile -> article.copy(authorProfile = profile) }

    fun enrichMediaWithLatestProfiles(media: List<MediaPost>): List<MediaPost> =
        withLatestProfile(media, { it.pubkey }) { post, profile -> post.copy(authorProfile = profile) }

    /** Requests the profiles of authors that are not cached yet. */
    suspend fun fetchMissingProfiles(pubkeys: List<String>, client: QuartzRelayClient) {
        val missing = pubkeys.filter { fileService?.getProfile(it) == null }
        if (missing.isNotEmpty()) requestNewProfiles(missing.toSet(), client)
    }

    /** Each monitor's latest check of the relay, with the monitor's identification and profile. */
    fun createMonitorInfoList(
        events: List<tools.relay.relaytools.data.RelayMonitorEvent>,
        identifications: Map<String, tools.relay.relaytools.data.MonitorIdentification>,
        profiles: Map<String, tools.relay.relaytools.data.MonitorProfile>
    ): List<tools.relay.relaytools.data.MonitorInfo> = events.map { event ->
        val identification = identifications[event.monitorPubkey]
        tools.relay.relaytools.data.MonitorInfo(event, profiles[event.monitorPubkey], identification?.monitorLocation, identification)
    }

    /** Shows the monitors' view of the relay (NIP-66) with the health figures drawn from it. */
    suspend fun updateProfileWithMonitors(
        channelFlow: kotlinx.coroutines.channels.ProducerScope<EnhancedRelayProfile>,
        monitors: List<tools.relay.relaytools.data.MonitorInfo>,
        profile: EnhancedRelayProfile
    ): EnhancedRelayProfile {
        val updated = profile.copy(monitors = monitors, stats = MonitorEventParser.calculateAggregatedStatsFromMonitors(monitors))
        channelFlow.send(updated)
        return updated
    }

    /** Routes accept, reject and AUTH answers of the main relay to their waiters. */
    fun ensureGlobalMessageCollector(client: QuartzRelayClient) {
        if (globalMessageCollectorJob?.isActive == true) return
        globalMessageCollectorJob = serviceScope.launch { client.messages.collect(EnsureGlobalMessageCollector(this@RelayInfoService)) }
    }

    /**
     * The relay's profile as it fills: NIP-11 first, then the notes, threads, publications, media,
     * groups and notifications that its subscriptions deliver, re-emitted on every change.
     */
    fun getEnhancedRelayProfileRealtime(
        relayUrl: String,
        scope: CoroutineScope,
        @Suppress("UNUSED_PARAMETER") attempt: Int
    ): Flow<EnhancedRelayProfile> = channelFlow {
        val currentProfile = Ref.ObjectRef<EnhancedRelayProfile>().apply { element = EnhancedRelayProfile(url = relayUrl) }
        val notesCollection = EventCollectionManager<RelayNote>(1, 500)
        val topicsCollection = EventCollectionManager<Kind11Note>(11, 300)
        val booksCollection = EventCollectionManager<Book>(30040, 200)
        val articlesCollection = EventCollectionManager<Article>(30023, 200)
        val mediaCollection = EventCollectionManager<MediaPost>(20, 300)
        val notificationsCollection = EventCollectionManager<RelayNote>(1, 300)
        mediaCollections[relayUrl] = mediaCollection
        val groupStateStore = groupStateStores.getOrPut(relayUrl) { GroupStateStore(relayUrl) }
        val refreshChannel = Channel<Unit>(Channel.CONFLATED)
        refreshChannels[relayUrl] = refreshChannel
        val counters = List(8) { Ref.IntRef() }
        val (newNotes, newThreads, newBooks, newArticles, newMedia) = counters
        val newReplies = counters[5]
        val newNotifications = counters[6]
        val pendingProfilePubkeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val originalDisplayBoundary = Ref.ObjectRef<Long>().apply { element = EventConstants.getNowTimestamp() }

        val nip11Job = async { Nip11Job(relayUrl, this@RelayInfoService).fetch() }
        launch {
            sendNip11Profile(
                nip11Job, relayUrl, currentProfile, notesCollection, newNotes, topicsCollection, newThreads,
                booksCollection, newBooks, articlesCollection, newArticles, mediaCollection, newMedia,
                groupStateStore, this@channelFlow
            )
        }

        val client = connectionManager.getOrCreateClient(relayUrl, serviceScope, authService?.authManager)
        ensureGlobalMessageCollector(client)
        // The subscriptions are sent on every (re)connection of the client; AUTH re-sends them too.
        val creators = mutableListOf<() -> Unit>()
        subscriptionCreators[relayUrl] = { creators.firstOrNull()?.invoke() }
        val connectionCallback = RealtimeConnectionCallback(
            Ref.BooleanRef(), this, relayUrl, creators, this@RelayInfoService, notesCollection, topicsCollection,
            booksCollection, articlesCollection, mediaCollection, pendingProfilePubkeys, 50, ConcurrentHashMap.newKeySet(),
            ConcurrentHashMap.newKeySet(), 20, groupStateStore, client, "notes_${System.currentTimeMillis()}", newNotes,
            currentProfile, newThreads, newBooks, newArticles, newMedia, newReplies, this@channelFlow,
            notificationsCollection, newNotifications, ConcurrentHashMap.newKeySet()
        )
        client.connectionCallback = connectionCallback
        if (client.isConnected()) connectionCallback.onConnected(relayUrl)
        launch {
            collectRefreshRequests(
                refreshChannel, currentProfile, relayUrl, notesCollection, topicsCollection, newNotes, newThreads,
                originalDisplayBoundary, booksCollection, newBooks, notificationsCollection, articlesCollection,
                newArticles, mediaCollection, newMedia, this@channelFlow
            )
        }
        launch { sendFallbackProfile(currentProfile, this@channelFlow) }
        // NIP-66: monitors report on the relay from the monitoring relays and from the relay itself;
        // their d tags name it with a trailing slash, as the monitor subscription asks for it.
        val monitorClient = MultiRelayMonitorClient(this)
        activeMonitorClients[relayUrl] = monitorClient
        launch {
            monitorClient.messages.collect(
                RelayProfileCollector(
                    MonitorEventParser.normalizeRelayUrl(relayUrl) + "/", ConcurrentHashMap(), this@RelayInfoService,
                    ConcurrentHashMap(), ConcurrentHashMap(), currentProfile, this@channelFlow, this,
                    ConcurrentHashMap.newKeySet(), monitorClient, relayUrl, "monitor_${System.currentTimeMillis()}"
                )
            )
        }
        monitorClient.connectToMonitoringRelays(MultiRelayMonitorClient.DEFAULT_MONITOR_RELAYS + relayUrl)
        launch { PendingProfileFlushLoop(pendingProfilePubkeys, this@RelayInfoService, client)() }

        awaitClose {
            mainSubscriptionIds.remove(relayUrl)?.forEach { subscriptionManager.unsubscribe(relayUrl, client, it) }
            if (refreshChannels[relayUrl] === refreshChannel) refreshChannels.remove(relayUrl)
            subscriptionCreators.remove(relayUrl)
            activeMonitorClients.remove(relayUrl)?.disconnectAll()
        }
    }

    /** Publishes a signed event to the relay; the callbacks get the relay's OK message or the error. */
    fun submitEvent(relayUrl: String, eventJson: String, onSuccess: (String) -> Unit = {}, onError: (String) -> Unit = {}) {
        serviceScope.launch { submitEventRelay(relayUrl, eventJson, onSuccess, onError) }
    }

    suspend fun loadOlderNotes(relayUrl: String, beforeTimestamp: Long, pageWidthSeconds: Long, limit: Int = 500): List<RelayNote> =
        withContext(Dispatchers.IO) { loadOlderNotesBlock(relayUrl, beforeTimestamp, pageWidthSeconds, this@RelayInfoService, limit) }

    suspend fun loadOlderThreads(relayUrl: String, untilTimestamp: Long, timeRangeSeconds: Long): List<Kind11Note> =
        loadOlderThreadsFromRelay(relayUrl, untilTimestamp, timeRangeSeconds)

    /** Up to [limit] threads of the week before [untilTimestamp]. */
    suspend fun loadOlderThreads(relayUrl: String, untilTimestamp: Long, limit: Int): List<Kind11Note> =
        loadOlderThreadsFromRelay(relayUrl, untilTimestamp, 7 * 24 * 3600L).take(limit)

    suspend fun loadOlderNotifications(relayUrl: String, beforeTimestamp: Long, timeRangeSeconds: Long): List<RelayNote> =
        withContext(Dispatchers.IO) { RelayInfoServiceLoadOlderNotifications(relayUrl, beforeTimestamp, timeRangeSeconds, this@RelayInfoService)(this) }

    suspend fun loadOlderArticles(relayUrl: String, untilTimestamp: Long, timeIncrementSeconds: Long): List<Article> =
        loadOlderArticles(this, relayUrl, untilTimestamp, timeIncrementSeconds)

    suspend fun loadOlderMedia(relayUrl: String, beforeTimestamp: Long, increment: Long): List<MediaPost> =
        LoadOlderMediaTask(beforeTimestamp, increment, relayUrl, this)()

    suspend fun loadOlderGroupMessages(relayUrl: String, groupId: String, beforeTimestamp: Long, increment: Long) =
        loadOlderGroupMessagesBody(relayUrl, groupId, beforeTimestamp, increment)

    /** NIP-50 full-text search on the relay; [upstreamFiltered] keeps the relay's ranking. */
    suspend fun searchRelayNip50(
        relayUrl: String,
        search: String,
        kinds: List<Int>,
        limit: Int,
        timeoutMs: Long,
        until: Long? = null,
        upstreamFiltered: Boolean = false,
        since: Long? = null
    ): tools.relay.relaytools.data.SearchResults =
        RelayInfoServiceSearchRelayWithFilter2(
            "nip50_search", relayUrl,
            Filter(kinds = kinds, search = search, limit = limit, until = until, since = since),
            this, timeoutMs, upstreamFiltered
        ).search()

    /** What one author published on the relay, optionally with a NIP-50 search term. */
    suspend fun searchRelayByAuthor(
        relayUrl: String,
        pubkeyHex: String,
        kinds: List<Int>,
        limit: Int,
        timeoutMs: Long,
        until: Long? = null,
        search: String? = null
    ): tools.relay.relaytools.data.SearchResults =
        RelayInfoServiceSearchRelayWithFilter2(
            "author_search", relayUrl,
            Filter(kinds = kinds, authors = listOf(pubkeyHex), search = search, limit = limit, until = until),
            this, timeoutMs, false
        ).search()

    suspend fun fetchArticleZaps(relayUrl: String, article: Article): ArticleZapSummary =
        fetchArticleZaps2(article, relayUrl, this, 10_000L)

    suspend fun fetchArticleComments(relayUrl: String, article: Article) =
        fetchArticleComments(article, relayUrl)

    suspend fun fetchBookChapters(relayUrl: String, book: Book) =
        fetchBookChapters(book, relayUrl, 10_000L)

    /** Lets the running feed re-emit, so profiles that arrived meanwhile are shown. */
    suspend fun requestProfilesForDisplayedContent(relayUrl: String) = requestProfilesForDisplayedContentBlock(relayUrl)

    /** Reconnects to the relay and sends the feed's subscriptions again. */
    suspend fun forceFullReconnection(relayUrl: String) {
        connectionManager.reconnect(relayUrl, serviceScope, authService?.authManager) ?: return
        subscriptionCreators[relayUrl]?.invoke()
    }

    /** Signs an event of the user for a NIP-29 group (the caller gives its `h` tag); the signed JSON. */
    suspend fun signGroupEvent(kind: Int, tags: List<List<String>>, content: String = ""): String? {
        val pubkey = currentUserHexPubkey ?: return null
        val unsigned = Event("", pubkey, System.currentTimeMillis() / 1000, kind, tags.map { it.toTypedArray() }.toTypedArray(), content, "")
        return signEvent(unsigned)?.toJson()
    }

    /** A short note (kind 1) that tags the people it mentions and carries its media as `imeta`; the signed JSON. */
    suspend fun createNote(
        content: String,
        mentionedPubkeys: List<String>,
        amberSignerManager: AmberSignerManager?,
        imetaTags: List<List<String>> = emptyList()
    ): String? {
        val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager?.getCurrentPubKey()) ?: return null
        val tags = mentionedPubkeys.distinct().map { arrayOf("p", it) } + imetaTags.map { it.toTypedArray() } +
            contentTags(content).map { it.toTypedArray() }
        return signEvent(Event("", pubkey, System.currentTimeMillis() / 1000, 1, tags.toTypedArray(), content, ""))?.toJson()
    }

    /** The `t` tags of a text's hashtags and the NIP-18 `q` tags (with the quoted author's `p`) of its quoted notes. */
    fun contentTags(content: String): List<List<String>> {
        val hashtags = Regex("(?<![\\w#&])#(\\w+)").findAll(content).map { it.groupValues[1].lowercase() }.distinct()
            .map { listOf("t", it) }
        val quotes = Regex("nostr:(nevent1[a-z0-9]+|note1[a-z0-9]+)").findAll(content).flatMap { match ->
            when (val entity = runCatching { Nip19Parser.uriToRoute(match.value)?.entity }.getOrNull()) {
                is NEvent -> listOf(listOf("q", entity.hex, entity.relay.firstOrNull()?.url ?: "", entity.author ?: "")) +
                    listOfNotNull(entity.author?.let { listOf("p", it) })
                is NNote -> listOf(listOf("q", entity.hex))
                else -> emptyList()
            }
        }
        return (hashtags + quotes).distinct().toList()
    }

    /** NIP-29 `previous`: the first characters of recent event ids in the group, as timeline references. */
    fun getGroupPreviousRefs(relayUrl: String, groupId: String): List<String> =
        groupStateStores[relayUrl]?.getPreviousRefs(groupId, currentUserHexPubkey) ?: emptyList()

    /** A new thread (NIP-7D kind 11) with its title and hashtags, signed; the signed JSON. */
    suspend fun createTopic(title: String, content: String, hashtags: List<String>, amberSignerManager: AmberSignerManager?): String? {
        val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager?.getCurrentPubKey()) ?: return null
        val tags = listOf(arrayOf("title", title)) + hashtags.map { arrayOf("t", it.removePrefix("#").lowercase()) }
        return signEvent(Event("", pubkey, System.currentTimeMillis() / 1000, 11, tags.toTypedArray(), content, ""))?.toJson()
    }

    /** An up- or downvote (NIP-25 kind 7, `+` or `-`) on an event of [kind] (a thread by default), signed; the signed JSON. */
    suspend fun createReaction(eventId: String, authorPubkey: String, isUpvote: Boolean, amberSignerManager: AmberSignerManager?, kind: Int = 11): String? {
        val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager?.getCurrentPubKey()) ?: return null
        val tags = arrayOf(arrayOf("e", eventId), arrayOf("p", authorPubkey), arrayOf("k", kind.toString()))
        return signEvent(Event("", pubkey, System.currentTimeMillis() / 1000, 7, tags, if (isUpvote) "+" else "-", ""))?.toJson()
    }

    /** Follows a group's chat (kinds 9, 9000, 9001, 9021 with its `h` tag); the subscription id. */
    fun subscribeGroupTimeline(
        relayUrl: String,
        groupId: String,
        onMessage: (tools.relay.relaytools.data.GroupChatMessage, Boolean) -> Unit,
        onEose: () -> Unit,
        onError: (String) -> Unit
    ): String {
        // The group lives on the relay being browsed, whose client is the active one.
        val client = connectionManager.activeClient?.takeIf { connectionManager.activeRelayUrl == relayUrl }
            ?: QuartzRelayClient(serviceScope, authService?.authManager).also { it.connect(relayUrl) }
        val subscriptionId = "group_${groupId.take(12)}_${System.currentTimeMillis()}"
        val handler = GroupTimelineSubscriptionHandler(
            this, groupId, currentUserHexPubkey, groupStateStores[relayUrl], onMessage, onError, onEose, client
        )
        val filter = Filter(kinds = listOf(9, 9000, 9001, 9021), tags = mapOf("h" to listOf(groupId)), limit = 200)
        subscriptionManager.subscribe(relayUrl, client, SubscriptionManager.SubscriptionConfig(subscriptionId, filter, handler))
        return subscriptionId
    }

    fun unsubscribeGroupTimeline(relayUrl: String, subscriptionId: String) {
        subscriptionManager.unsubscribe(relayUrl, connectionManager.activeClient, subscriptionId)
    }

    fun getGroupSupportedRoles(relayUrl: String, groupId: String): List<Pair<String, String>> =
        groupStateStores[relayUrl]?.getSupportedRoles(groupId)?.map { (name, description) -> name to (description ?: "") } ?: emptyList()

    fun markGroupRead(relayUrl: String, groupId: String, at: Long) = groupMembershipStore.markRead(relayUrl, groupId, at)

    /** Notifications up to [seenAt] are seen: stored, and no longer counted as unread. */
    fun markNotificationsSeen(relayUrl: String, seenAt: Long) {
        settingsService.setNotificationsSeenAt(relayUrl, seenAt)
        listOf(1, 7, 1111, 9735).forEach { unreadCounter.markSeen(relayUrl, it, seenAt) }
    }

    /** Whether joining or leaving a group also updates the user's group list (kind 10009). */
    val publishGroupList: Boolean get() = settingsService.getPublishGroupList()

    val settingsUpdateTrigger: StateFlow<Long> get() = settingsService.settingsUpdateTrigger

    fun getImageSettings(relayUrl: String) = settingsService.getImageSettings(relayUrl)

    fun setImageSettings(relayUrl: String, showImages: Boolean) = settingsService.setImageSettings(relayUrl, showImages)

    /**
     * A NIP-22 comment (kind 1111) in a thread: `E`/`K`/`P` name the thread, `e`/`k`/`p` the reply
     * it answers (the thread itself when [parentReply] is null). Signed, sent to the relay, and
     * returned so the same event can go to the user's other relays.
     */
    suspend fun sendThreadReply(
        content: String,
        relayUrl: String,
        rootThread: Kind11Note,
        parentReply: tools.relay.relaytools.data.Kind1111Reply?,
        amberSignerManager: AmberSignerManager,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ): Event? {
        val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey())
            ?: return null.also { onError("Not signed in") }
        val tags = listOf(
            arrayOf("E", rootThread.id, relayUrl, rootThread.pubkey), arrayOf("K", "11"), arrayOf("P", rootThread.pubkey),
            arrayOf("e", parentReply?.id ?: rootThread.id, relayUrl, parentReply?.pubkey ?: rootThread.pubkey),
            arrayOf("k", if (parentReply != null) "1111" else "11"), arrayOf("p", parentReply?.pubkey ?: rootThread.pubkey)
        )
        val signed = signEvent(Event("", pubkey, System.currentTimeMillis() / 1000, 1111, tags.toTypedArray(), content, ""))
            ?: return null.also { onError("Signing failed") }
        submitEvent(relayUrl, signed.toJson(), { onSuccess(signed.id) }, onError)
        return signed
    }

    /** Forgets what belongs to the previous account before the feed reloads for a new one. */
    fun resetForAccountSwitch() {
        timestampTracker.clearAll()
        repliesRepository.clearAll()
        mainSubscriptionIds.clear()
        groupStateStores.clear()
    }

    val relayInfoFetcher = RelayInfoFetcher(httpClient)
    val relayInfoCache = ConcurrentHashMap<String, kotlinx.coroutines.Deferred<RelayInfoFetcher.RelayInfo?>>()
    val relayEventStatsCache = RelayEventStatsCache()

    /**
     * Where missing notes may be: the cache relays (setting `cache_relays`), the relay hints that
     * the referencing notes give for them, and the write relays of those notes' authors.
     */
    suspend fun buildFindMissingRelaySet(
        eventIds: List<String>,
        referencingNotes: Collection<RelayNote>,
        includeCache: Boolean,
        includeOutbox: Boolean,
        includeHints: Boolean
    ): Triple<List<String>, List<String>, List<String>> {
        val cache = if (includeCache) getCacheRelays() else emptyList()
        val hints = if (includeHints) {
            referencingNotes.flatMap { note -> eventIds.flatMap { id -> tools.relay.relaytools.utils.RelayHintUtils.extractEventRelayHints(note, id) } }.distinct()
        } else emptyList()
        val outbox = if (includeOutbox) {
            referencingNotes.map { it.pubkey }.distinct().flatMap { fileService?.getRelayList(it)?.writeRelays?.take(3).orEmpty() }.distinct()
        } else emptyList()
        return Triple(cache, hints, outbox)
    }

    /** The notes among [eventIds] that one relay has, asked for by id on a connection of their own. */
    suspend fun fetchNotesFromSingleRelay(
        relayUrl: String,
        eventIds: List<String>,
        timeoutMs: Long,
        @Suppress("UNUSED_PARAMETER") relayInfo: RelayInfoFetcher.RelayInfo?,
        @Suppress("UNUSED_PARAMETER") relayInfoProvider: () -> kotlinx.coroutines.Deferred<RelayInfoFetcher.RelayInfo?>
    ): List<RelayNote> = fetchThreadNotes(relayUrl, Filter(ids = eventIds), null, timeoutMs) { }

    suspend fun fetchAuthorProfiles(pubkeys: List<String>) {
        fileService?.requestProfiles(pubkeys.filter { fileService.getProfile(it) == null })
    }

    suspend fun fetchProfilesFor(pubkeys: List<String>) = fetchAuthorProfiles(pubkeys)

    /**
     * Looks for notes that shown notes refer to but the relay did not have, round after round on
     * the cache relays, the authors' outboxes and (when the setting allows) the relay hints.
     */
    suspend fun findMissingNotesRecursive(
        eventIds: List<String>,
        referencingNotes: Collection<RelayNote>,
        includeCacheRelaysInOutbox: Boolean,
        autoLoadOutbox: Boolean,
        allowFetchRemoteMissingNotes: Boolean,
        maxRounds: Int = 3,
        onProgressUpdate: ((List<RelayNote>, Int, Int, Int) -> Unit)? = null
    ): List<RelayNote> {
        if (!allowFetchRemoteMissingNotes) return emptyList()
        return FindMissingNotesRecursiveLambda(
            eventIds, includeCacheRelaysInOutbox, autoLoadOutbox, autoLoadFromRelayHints, maxRounds, this, onProgressUpdate, referencingNotes
        )()
    }

    /** Stops a parent or reply load that is still waiting, and closes its subscription. */
    fun cancelParentLoading(loadingKey: String) {
        activeParentLoadingJobs.remove(loadingKey)?.cancel()
        activeThreadLoads.remove(loadingKey)?.let { subscriptionManager.unsubscribe(it.relayUrl, it.client, it.subscriptionId) }
    }

    /** One round of the missing-note search (see [findMissingNotesRecursive]). */
    suspend fun fetchMissingNotesFromCacheRelays(
        eventIds: List<String>,
        referencingNotes: Collection<RelayNote>,
        includeCacheRelaysInOutbox: Boolean,
        autoLoadOutbox: Boolean,
        allowFetchRemoteMissingNotes: Boolean,
        onProgressUpdate: (List<RelayNote>, Int, Int) -> Unit = { _, _, _ -> },
        onRelayProgress: ((ThreadReconstructionService.RelayProgress) -> Unit)? = null
    ): List<RelayNote> {
        if (!allowFetchRemoteMissingNotes) return emptyList()
        return fetchMissingNotesFromCacheRelays(
            missingEventIds = eventIds, includeCache = includeCacheRelaysInOutbox, includeOutbox = autoLoadOutbox,
            includeHints = autoLoadFromRelayHints, referencingNotes = referencingNotes, onRelayProgress = onRelayProgress,
            onProgressUpdate = onProgressUpdate
        )
    }

    /**
     * A NIP-22 comment (kind 1111) on a long-form article: `A`/`K`/`P` name the article, and so do
     * `a`/`k`/`p` since the comment answers the article itself. Signed, sent, and returned.
     */
    suspend fun sendArticleComment(
        content: String,
        relayUrl: String,
        article: Article,
        amberSignerManager: AmberSignerManager
    ): Event? {
        val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey()) ?: return null
        val address = article.addressableId ?: return null
        val tags = arrayOf(
            arrayOf("A", address, relayUrl), arrayOf("K", "30023"), arrayOf("P", article.pubkey),
            arrayOf("a", address, relayUrl), arrayOf("e", article.id, relayUrl), arrayOf("k", "30023"), arrayOf("p", article.pubkey)
        )
        val signed = signEvent(Event("", pubkey, System.currentTimeMillis() / 1000, 1111, tags, content, "")) ?: return null
        submitEvent(relayUrl, signed.toJson())
        return signed
    }

    suspend fun cleanupForRelaySwitch(newRelayUrl: String) {
        CleanupForRelaySwitch(this, newRelayUrl).invoke(serviceScope)
    }

    fun closePersistentOlderNotesSubscriptions(relayUrl: String) {
        val client = connectionManager.activeClient
        olderNotesSubscriptions.remove(relayUrl)?.forEach { subscriptionManager.unsubscribe(relayUrl, client, it) }
    }

    /**
     * Load older books for a specific relay within a time range
     */
    suspend fun loadOlderBooks(
        relayUrl: String,
        beforeTimestamp: Long,
        timeRangeSeconds: Long,
        limit: Int
    ): List<Book> = withContext(Dispatchers.IO) {
        Log.i(TAG, "📚 🔵 STARTING loadOlderBooks for $relayUrl (beforeTimestamp=$beforeTimestamp, timeRange=${timeRangeSeconds}s)")
        try {
            // A tracked oldest timestamp for this relay takes precedence over beforeTimestamp, so
            // the caller's value only applies when nothing is tracked yet.
            val oldest = timestampTracker.getOldest(relayUrl, 30040)
            val until = oldest ?: beforeTimestamp
            // The window is inclusive at both ends; with until=1000 and timeRangeSeconds=300 it
            // covers 700..1000, and the handler keeps only events in that range.
            val since = until - timeRangeSeconds
            Log.i(TAG, "📚 Loading older books in time range: since=$since, until=$until (${timeRangeSeconds}s range)")
            Log.i(TAG, "📚 Using tracked timestamp: $oldest, provided: $beforeTimestamp")
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            // A null client ends the call early with an empty list and sends no subscription.
            val client = connectionManager.getOrCreateClient(relayUrl, scope, getAuthService()?.getAuthManager())
            if (client == null) {
                Log.w(TAG, "❌ Failed to get/create client for $relayUrl")
                return@withContext emptyList()
            }
            val allBooks = mutableListOf<Book>()
            val collectedIds = mutableSetOf<String>()
            // The millisecond suffix separates this subscription from others on the same relay;
            // two calls within the same millisecond would get the same ID.
            val subId = "older_books_temp_${System.currentTimeMillis()}" // Unique subscription ID
            val missingAuthorPubkeys = mutableSetOf<String>()
            var totalEventsReceived = 0 // Count of all events received

            // Create temporary subscription with specific limit for older books
            try {
                // Build filter for kind 30040 events with limit and timestamp range
                val filter = Filter(
                    kinds = listOf(30040),
                    since = since,
                    until = until,
                    limit = limit
                )
                Log.d(TAG, "📚 Filter created - limit: $limit")
                Log.d(TAG, "📚 Filter JSON: ${filter.toJson()}")

                // Create completion signal
                val eoseSignal = kotlinx.coroutines.CompletableDeferred<Boolean>()

                // Create event handler for this temporary subscription
                val handler = object : SubscriptionHandler {
                    override fun onEvent(event: Event, afterEOSE: Boolean) {
                        // Counts every delivered event, including wrong kinds, duplicates and
                        // out-of-range ones, so it can exceed the in-range total in the log below.
                        totalEventsReceived++
                        if (event.kind != 30040 || collectedIds.contains(event.id)) return

                        // Client-side timestamp filtering as backup
                        if (event.createdAt in since..until) {
                            collectedIds.add(event.id)
                            allBooks.add(eventToBook(event) ?: return)
                            // Every in-range author is queued for a background profile fetch, even
                            // if a profile is already known.
                            missingAuthorPubkeys.add(event.pubKey)
                            return
                        }
                    }

                    override fun onEOSE() {
                        Log.i(TAG, "📚 💬 🎯 CALLBACK TRIGGERED! onEose called for subId=$subId from $relayUrl")
                        // complete() is idempotent, so a second EOSE for this subscription is
                        // harmless.
                        eoseSignal.complete(true)
                    }

                    override fun onError(error: RelayMessage.Error) {
                        // No-op; errors are non-fatal for scrolling older books
                    }
                }

                subscriptionManager.subscribe(
                    relayUrl,
                    client,
                    SubscriptionManager.SubscriptionConfig(subId, filter, handler)
                )
                Log.i(TAG, "📤 ✅ SENT temporary older books subscription $subId to $relayUrl")
                Log.i(TAG, "📤 Filter: kinds=[30040], since=$since, until=$until, limit=$limit")
                Log.i(TAG, "📤 Waiting for events... (handler registered for $subId)")

                // Wait for EOSE signal with timeout
                val success = withTimeoutOrNull(10000) { eoseSignal.await() } ?: false
                // A timeout is not an error: whatever arrived before the 10-second limit is still
                // returned.
                if (success) {
                    Log.i(TAG, "✅ EOSE received for temporary older books subscription $subId from $relayUrl - collected ${allBooks.size} books")
                } else {
                    Log.w(TAG, "⏰ Timeout waiting for EOSE from $relayUrl - collected ${allBooks.size} books")
                }

                // Clean up the temporary subscription
                subscriptionManager.unsubscribe(relayUrl, client, subId)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to create temporary older books subscription for $relayUrl", e)
                // Clean up subscription even on error
                subscriptionManager.unsubscribe(relayUrl, client, subId)
            }

            // Sort newest first, then enrich with latest profile data
            val sortedBooks = allBooks.sortedByDescending { it.createdAt }

            val enrichedBooks = enrichBooksWithLatestProfiles(sortedBooks)

            // Fetch missing author metadata in background
            if (missingAuthorPubkeys.isNotEmpty()) {
                Log.d(TAG, "👤 [Older Books] Fetching ${missingAuthorPubkeys.size} new profiles in background")
                // Launched on its own scope, so the profile fetch outlives this call and does not
                // delay the returned list.
                CoroutineScope(Dispatchers.IO).launch { fetchMissingProfiles(ArrayList(missingAuthorPubkeys), client) }
            }

            Log.i(TAG, "📚 ✅ RETURNING ${enrichedBooks.size} older books from $relayUrl (collected ${allBooks.size} raw, enriched ${enrichedBooks.size})")
            Log.i(TAG, "📚 Event count breakdown: received=$totalEventsReceived, in-range=${allBooks.size}, final=${enrichedBooks.size}")
            enrichedBooks
        } finally {
            Log.d(TAG, "🔓 Older books loading completed for $relayUrl")
        }
    }

    /**
     * Load older books for a specific relay using time period (since/until timestamps)
     */
    suspend fun loadOlderBooksByTime(
        relayUrl: String,
        beforeTimestamp: Long,
        afterTimestamp: Long
    ): List<Book> = withContext(Dispatchers.IO) {
        Log.i(TAG, "📚 🔵 STARTING loadOlderBooksByTime for $relayUrl (beforeTimestamp=$beforeTimestamp, afterTimestamp=$afterTimestamp)")

        // Calculate time range from the difference between timestamps
        val timeRange = beforeTimestamp - afterTimestamp

        // Delegate to loadOlderBooks
        loadOlderBooks(relayUrl, beforeTimestamp, timeRange, 500)
    }
}
