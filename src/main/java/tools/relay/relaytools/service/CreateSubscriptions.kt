package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NPub
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.SubscriptionManager.SubscriptionConfig
import unnamed.MiscUtils
import unnamed.ViewHelpers
import java.util.concurrent.atomic.AtomicInteger

fun createSubscriptions(
    relayUrl: String,
    createSubscriptionsRef: MutableList<() -> Unit>,
    service: RelayInfoService,
    notesCollection: EventCollectionManager<RelayNote>,
    topicsCollection: EventCollectionManager<Kind11Note>,
    booksCollection: EventCollectionManager<Book>,
    articlesCollection: EventCollectionManager<Article>,
    mediaCollection: EventCollectionManager<MediaPost>,
    pendingProfilePubkeys: MutableSet<String>,
    profileBatchSize: Int,
    pendingTopicIds: MutableSet<String>,
    processedTopicIds: MutableSet<String>,
    topicBatchSize: Int,
    scope: CoroutineScope,
    groupStateStore: GroupStateStore,
    notesClient: QuartzRelayClient,
    notesSubscriptionId: String,
    newNotesCount: Ref.IntRef,
    currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
    newThreadsCount: Ref.IntRef,
    newBooksCount: Ref.IntRef,
    newArticlesCount: Ref.IntRef,
    newMediaCount: Ref.IntRef,
    newRepliesCount: Ref.IntRef,
    channelFlow: ProducerScope<EnhancedRelayProfile>,
    notificationsCollection: EventCollectionManager<RelayNote>,
    newNotificationsCount: Ref.IntRef,
    activeBatchSubscriptions: MutableSet<String>
) {
    // Create subscriptions with smart resume mode and fresh launch filtering
    android.util.Log.i("RelayInfoService", "🎯 Creating subscriptions for $relayUrl...")
    // The closure is registered only when the list is empty, so it keeps the arguments of the
    // first call. Later calls, including the ones the closure makes itself, find the list
    // non-empty and add nothing, so the list holds at most one entry.
    if (createSubscriptionsRef.isEmpty()) {
        createSubscriptionsRef.add {
            createSubscriptions(
                relayUrl, createSubscriptionsRef, service, notesCollection, topicsCollection, booksCollection, articlesCollection, mediaCollection,
                pendingProfilePubkeys, profileBatchSize, pendingTopicIds, processedTopicIds, topicBatchSize, scope, groupStateStore,
                notesClient, notesSubscriptionId, newNotesCount, currentProfile, newThreadsCount,
                newBooksCount, newArticlesCount, newMediaCount, newRepliesCount, channelFlow,
                notificationsCollection, newNotificationsCount, activeBatchSubscriptions
            )
        }
        MiscUtils.logDebug("📋 Registered createSubscriptions function for ", relayUrl,"RelayInfoService")
    }
    
    // Smart resume mode: check if we have recent data and calculate appropriate filters
    val now = System.currentTimeMillis() / 1000
    
    // Get the most recent timestamp across all our data types to determine continuity
    val latestNoteTimestamp = listOfNotNull(    
        service.timestampTracker.getLatest(relayUrl, 1),     // kind 1
        service.timestampTracker.getLatest(relayUrl, 1111)   // kind 1111
    ).firstOrNull()
    
    val latestTopicTimestamp = service.timestampTracker.getLatest(relayUrl, 11) // kind 11
    
    // Get per-type smart time windows
    val notesTimeWindow = service.timestampTracker.getTimeWindow(relayUrl, 1) // kind 1
    val topicsTimeWindow = service.timestampTracker.getTimeWindow(relayUrl, 11) // kind 11
    
    // Use smart time windows with fallback to 2 hours default
    val notesWindowSeconds = notesTimeWindow ?: (2 * 60 * 60L) // Default 2 hours
    val topicsWindowSeconds = topicsTimeWindow ?: (2 * 60 * 60L) // Default 2 hours
    
    val notesFilterSince = if (latestNoteTimestamp != null) {
        // The +1 matches the since value used below, so this is the gap from the first second not
        // yet covered. For example, latest 1000 and now 1500 give 499, which is within the default
        // 7200-second window.
        val timeSinceLatest = now - (latestNoteTimestamp + 1)
        // Both branches return the same since value. The window only picks which log line is
        // written, and no limit is applied either way.
        if (timeSinceLatest <= notesWindowSeconds) {
            // Resume mode: Recent events exist, continue from where we left off - NO LIMIT
            android.util.Log.i("RelayInfoService", "📡 [RESUME MODE] Notes: ${timeSinceLatest}s ≤ ${notesWindowSeconds}s - keeping continuity, NO LIMIT")
            // Starting one second after the newest stored event keeps that event from being
            // delivered again. Events from the same second that were not yet seen are also
            // skipped.
            latestNoteTimestamp + 1 // Continue from last event - no limit for continuity
        } else {
            // Events are older than the time window - still resume without limit
            android.util.Log.i("RelayInfoService", "📡 [RESUME MODE] Notes: ${timeSinceLatest}s > ${notesWindowSeconds}s - will trim old notes, NO LIMIT")
            latestNoteTimestamp + 1 // No limit in resume mode
        }
    } else {
        // Fresh launch: No recent data, use limit
        android.util.Log.i("RelayInfoService", "📡 [FRESH LAUNCH] Notes: using ${notesWindowSeconds}s time window with limit 100")
        // A null since makes the filter below request the newest 100 events instead of a time
        // range.
        null // Will use limit in Filter creation
    }
    
    // A filter carries either since or limit, never both. Resume mode can therefore return an
    // unbounded backlog after a long gap.
    val notesFilter = if (notesFilterSince != null) {
        Filter(kinds = listOf(1, 1111), since = notesFilterSince)
    } else {
        Filter(kinds = listOf(1, 1111), limit = 100)
    }
    
    // Same rule as for notes, applied to kind 11 with its own window. Both branches yield latest +
    // 1.
    val topicsFilterSince = if (latestTopicTimestamp != null) {
        val timeSinceLatest = now - (latestTopicTimestamp + 1)
        if (timeSinceLatest <= topicsWindowSeconds) {
            // Resume mode: Recent events exist, continue from where we left off - NO LIMIT
            android.util.Log.i("RelayInfoService", "📡 [RESUME MODE] Topics: ${timeSinceLatest}s ≤ ${topicsWindowSeconds}s - keeping continuity, NO LIMIT")
            latestTopicTimestamp + 1 // Continue from last event - no limit for continuity
        } else {
            // Events are older than the time window - still resume without limit
            android.util.Log.i("RelayInfoService", "📡 [RESUME MODE] Topics: ${timeSinceLatest}s > ${topicsWindowSeconds}s - will trim old topics, NO LIMIT")
            latestTopicTimestamp + 1 // No limit in resume mode
        }
    } else {
        // Fresh launch: No recent data, use limit
        android.util.Log.i("RelayInfoService", "📡 [FRESH LAUNCH] Topics: using ${topicsWindowSeconds}s time window with limit 100")
        null // Will use limit in Filter creation
    }
    
    val topicsFilter = if (topicsFilterSince != null) {
        Filter(kinds = listOf(11), since = topicsFilterSince)
    } else {
        Filter(kinds = listOf(11), limit = 100)
    }
    
    // Create separate filters for different event types
    
    // Books (kind 30040)
    val booksLatestTimestamp = service.timestampTracker.getLatest(relayUrl, 30040)
    val booksTimeWindow = service.timestampTracker.getTimeWindow(relayUrl, 30040)
    
    // Use smart time window with fallback to 2 hours default
    val booksWindowSeconds = booksTimeWindow ?: (2 * 60 * 60L) // Default 2 hours
    
    // Same resume rule for kind 30040. A fresh launch is capped at 20.
    val booksFilterSince = if (booksLatestTimestamp != null) {
        val timeSinceLatest = now - (booksLatestTimestamp + 1)
        if (timeSinceLatest <= booksWindowSeconds) {
            // Resume mode: Recent events exist, continue from where we left off - NO LIMIT
            android.util.Log.i("RelayInfoService", "📚 [RESUME MODE] Books: ${timeSinceLatest}s ≤ ${booksWindowSeconds}s - keeping continuity, NO LIMIT")
            booksLatestTimestamp + 1 // Continue from last event - no limit for continuity
        } else {
            // Events are older than the time window - still resume without limit
            android.util.Log.i("RelayInfoService", "📚 [RESUME MODE] Books: ${timeSinceLatest}s > ${booksWindowSeconds}s - will trim old books, NO LIMIT")
            booksLatestTimestamp + 1 // No limit in resume mode
        }
    } else {
        // Fresh launch: No recent data, use limit
        android.util.Log.i("RelayInfoService", "📚 [FRESH LAUNCH] Books: using limit 20")
        null // Will use limit in Filter creation
    }
    
    val booksFilter = if (booksFilterSince != null) {
        Filter(kinds = listOf(30040), since = booksFilterSince)
    } else {
        Filter(kinds = listOf(30040), limit = 20)
    }
    
    // Articles (kind 30023) - like books
    val articlesLatestTimestamp = service.timestampTracker.getLatest(relayUrl, 30023)
    
    // No time window is consulted here. Any tracked timestamp means resuming at latest + 1, and
    // none means a limit of 50.
    val articlesFilterSince = if (articlesLatestTimestamp != null) {
        android.util.Log.i("RelayInfoService", "📰 [RESUME MODE] Articles: since=${articlesLatestTimestamp + 1}, NO LIMIT")
        articlesLatestTimestamp + 1  // Resume mode: continue from where we left - NO LIMIT
    } else {
        android.util.Log.i("RelayInfoService", "📰 [FRESH LAUNCH] Articles: using limit 50")
        null  // Fresh launch: use limit
    }
    
    val articlesFilter = if (articlesFilterSince != null) {
        Filter(kinds = listOf(30023), since = articlesFilterSince)
    } else {
        Filter(kinds = listOf(30023), limit = 50)
    }
    
    // Media kinds - like books and articles
    val mediaKinds = tools.relay.relaytools.service.MediaEventProcessor.MEDIA_KINDS
    // Kinds with no tracked timestamp are dropped, so the list is empty only when no media kind
    // has data yet.
    val mediaLatestTimestamps = mediaKinds.mapNotNull { kind -> 
        service.timestampTracker.getLatest(relayUrl, kind) 
    }
    
    val mediaFilterSince = if (mediaLatestTimestamps.isNotEmpty()) {
        // Use latest timestamp from any media kind
        val latestMediaTimestamp = mediaLatestTimestamps.maxOrNull()
        // On a non-empty list maxOrNull never returns null, so this fallback is not reached from
        // here.
        if (latestMediaTimestamp != null) {
            android.util.Log.i("RelayInfoService", "🎬 [RESUME MODE] Media: since=${latestMediaTimestamp + 1}, NO LIMIT")
            latestMediaTimestamp + 1  // Resume mode: continue from where we left - NO LIMIT
        } else {
            android.util.Log.i("RelayInfoService", "🎬 [FRESH LAUNCH] Media: using limit 50")
            null  // Fresh launch: use limit
        }
    } else {
        android.util.Log.i("RelayInfoService", "🎬 [FRESH LAUNCH] Media: using limit 50")
        null  // Fresh launch: use limit
    }
    
    val mediaFilter = if (mediaFilterSince != null) {
        Filter(kinds = MediaEventProcessor.MEDIA_KINDS, since = mediaFilterSince)
    } else {
        Filter(kinds = MediaEventProcessor.MEDIA_KINDS, limit = 50)
    }
    
    // Groups metadata - use limit 500
    val groupsFilter = Filter(
        kinds = GroupsEventProcessor.METADATA_KINDS,
        limit = 500
    )
    
    // Group messages (kind 9) - use limit 500
    val groupMessagesFilter = Filter(
        kinds = listOf(9),
        limit = 500
    )
    
    // Replies (kind 1111) - use the later timestamp between notes and topics
    val latestPostTimestamp = maxOf(latestNoteTimestamp ?: 0L, latestTopicTimestamp ?: 0L)
    // Both timestamps missing makes latestPostTimestamp 0. The blanket subscription is then
    // skipped, and replies come only from per-topic batches.
    val repliesFilter = if (latestPostTimestamp > 0) {
        android.util.Log.i("RelayInfoService", "📡 [RESUME MODE] Replies filter, NO LIMIT")
        Filter(
            kinds = listOf(1111), // comments
            since = latestPostTimestamp + 1 // NO LIMIT
        )
    } else {
        // No blanket replies subscription - will fetch per-topic
        null
    }
    
    // Reactions (kind 7) for kind 11 topics - use the later timestamp between notes and topics
    val reactionFilter = if (latestPostTimestamp > 0) {
        android.util.Log.i("RelayInfoService", "📡 [RESUME MODE] Reactions filter, NO LIMIT")
        Filter(
            kinds = listOf(7), // reactions
            tags = mapOf("k" to listOf("11")), // only reactions to kind 11
            since = latestPostTimestamp + 1 // NO LIMIT
        )
    } else {
        // No blanket reactions subscription - will fetch per-topic
        null
    }
    
    // Notifications subscription
    // Get user's pubkey for notifications
    var userPubKey = service.amberSignerManager?.getCurrentPubKey()
    
    // Convert npub to hex format if needed for Nostr relay filtering
    if (userPubKey != null && userPubKey.startsWith("npub1")) {
        // If parsing throws or yields something other than NPub, userPubKey keeps its npub1 text
        // and is still used in the filters below.
        try {
            val parsed = Nip19Parser.uriToRoute(userPubKey)?.entity
            if (parsed is NPub) {
                userPubKey = parsed.hex
                android.util.Log.d("RelayInfoService", "🔔 Converted user npub to hex for notifications: ${userPubKey.take(16)}...")
            }
        } catch (e: Exception) {
            android.util.Log.e("RelayInfoService", "🔔 Failed to convert npub to hex: ${e.message}")
        }
    }
    
    // Filter for group membership - where you're a member
    val membershipFilter = if (userPubKey != null) {
        Filter(
            kinds = GroupsEventProcessor.MEMBERSHIP_KINDS,
            tags = mapOf("p" to listOf(userPubKey)),
            limit = 500
        )
    } else {
        null
    }
    
    // Notifications filter with smart time window: mentions, replies, reactions, zaps
    val notificationsLatestTimestamp = service.timestampTracker.getLatest(relayUrl, 1) // kind 1
    val notificationsTimeWindow = service.timestampTracker.getTimeWindow(relayUrl, 1)
    val notificationsWindowSeconds = notificationsTimeWindow ?: (2 * 60 * 60L) // Default 2 hours
    
    val notificationsFilter = if (userPubKey != null) {
        // Both resume branches build the same filter, and the window only selects the log message.
        if (notificationsLatestTimestamp != null) {
            val timeSinceLatest = now - (notificationsLatestTimestamp + 1)
            if (timeSinceLatest <= notificationsWindowSeconds) {
                // Resume mode: Recent notifications exist, continue from where we left off - NO LIMIT
                android.util.Log.i("RelayInfoService", "🔔 [RESUME MODE] Notifications: ${timeSinceLatest}s ≤ ${notificationsWindowSeconds}s - keeping continuity, NO LIMIT")
                Filter(
                    kinds = listOf(1, 7, 1111, 9735), // notes, reactions, comments, zaps
                    tags = mapOf("p" to listOf(userPubKey)), // mentions
                    since = notificationsLatestTimestamp + 1 // NO LIMIT
                )
            } else {
                // Notifications are older than the time window - still resume without limit
                android.util.Log.i("RelayInfoService", "🔔 [RESUME MODE] Notifications: ${timeSinceLatest}s > ${notificationsWindowSeconds}s - will trim old notifications, NO LIMIT")
                Filter(
                    kinds = listOf(1, 7, 1111, 9735), // notes, reactions, comments, zaps
                    tags = mapOf("p" to listOf(userPubKey)), // mentions
                    since = notificationsLatestTimestamp + 1 // NO LIMIT
                )
            }
        } else {
            // Fresh launch: no recent data - use limit
            android.util.Log.i("RelayInfoService", "🔔 [FRESH LAUNCH] Notifications: using ${notificationsWindowSeconds}s time window with limit 100")
            // With no kind 1 history the newest 100 matching events are requested, with no lower
            // time bound.
            Filter(
                kinds = listOf(1, 7, 1111, 9735), // notes, reactions, comments, zaps
                tags = mapOf("p" to listOf(userPubKey)), // mentions
                limit = 100,
                since = null
            )
        }
    } else {
        // Skip notifications if no user authenticated
        android.util.Log.w("RelayInfoService", "🔔 No user pubkey available - skipping notifications subscription")
        null
    }
    
    // EOSE state and per-type counters shared with the handlers
    val hasReceivedEose = Ref.BooleanRef()
    val notesReceived = Ref.IntRef()
    val threadsReceived = Ref.IntRef()
    val booksReceived = Ref.IntRef()
    val mediaReceived = Ref.IntRef()
    val repliesReceived = Ref.IntRef()
    val notificationsReceived = Ref.IntRef()
    
    // Register processors for different event kinds
    val processorRegistry = EventProcessorRegistry()
    val notesProcessor = NotesEventProcessor()
    val topicsProcessor = TopicsEventProcessor()
    val booksProcessor = BooksEventProcessor()
    val articlesProcessor = ArticlesEventProcessor()
    val mediaProcessor = MediaEventProcessor()
    val repliesProcessor = RepliesEventProcessor(service.repliesRepository)
    val reactionsProcessor = ReactionsEventProcessor(service.reactionsRepository)
    // The lambda reads userPubKey when it is called. Because the var is not reassigned after this
    // point, it sees the decoded hex value, or null.
    val groupsProcessor = GroupsEventProcessor { userPubKey }
    
    // Every processor is registered into a registry created on this call, so each invocation
    // starts with a fresh set.
    processorRegistry.register(notesProcessor)
    processorRegistry.register(topicsProcessor)
    processorRegistry.register(booksProcessor)
    processorRegistry.register(articlesProcessor)
    processorRegistry.register(mediaProcessor)
    processorRegistry.register(repliesProcessor)
    processorRegistry.register(reactionsProcessor)
    processorRegistry.register(groupsProcessor)
    
    Log.d("RelayInfoService", "🎯 Registered ${processorRegistry.getProcessorCount()} event processors for kinds: ${processorRegistry.getSupportedKinds()}")
    
    // Create processing context for all processors
    val processingContext = ProcessingContext(
        profileService = service.fileService,
        notesCollection = notesCollection,
        topicsCollection = topicsCollection,
        booksCollection = booksCollection,
        articlesCollection = articlesCollection,
        mediaCollection = mediaCollection,
        repliesRepository = service.repliesRepository,
        reactionsRepository = service.reactionsRepository,
        timestampTracker = service.timestampTracker,
        unreadCounter = service.unreadCounter,
        pendingProfilePubkeys = pendingProfilePubkeys,
        profileBatchSize = profileBatchSize,
        pendingTopicIds = pendingTopicIds,
        processedTopicIds = processedTopicIds,
        topicBatchSize = topicBatchSize,
        scope = scope,
        triggerProfileBatch = { service.notifyPubkeyBatch() },
        getInitialLoadComplete = { hasReceivedEose.element },
        groupStateStore = groupStateStore,
        onUpdateTopicCounts = TopicCountsForwarder(service)::invoke
    )
    
    // Create centralized subscription handler using processor registry
    val activeRequestCount = Ref.ObjectRef<AtomicInteger>()
    // The AtomicInteger has to exist before NotesHandler is built, because the handler receives
    // the Ref itself and reads element from it.
    activeRequestCount?.element = AtomicInteger(0)
    val centralizedHandler = NotesSubscriptionHandler(
        activeRequestCount,
        processorRegistry,
        scope,
        notificationsReceived,
        relayUrl,
        processingContext,
        notesReceived,
        newNotesCount,
        service,
        hasReceivedEose,
        currentProfile,
        threadsReceived,
        newThreadsCount,
        booksReceived,
        newBooksCount,
        newArticlesCount,
        newMediaCount,
        mediaCollection,
        mediaReceived,
        newRepliesCount,
        repliesReceived,
        groupStateStore,
        Ref.ObjectRef<String?>().apply { element = userPubKey },
        pendingProfilePubkeys,
        profileBatchSize,
        channelFlow,
        notesClient,
        notesSubscriptionId,
        notesCollection,
        topicsCollection,
        booksCollection
    )
    
    // Store handler for external access
    service.activeSubscriptionHandlers[relayUrl] = centralizedHandler
    android.util.Log.d("RelayInfoService", "💾 Stored subscription handler for $relayUrl")
    
    try {
        // Clear and track new subscriptions for this relay
        val mainIds = service.mainSubscriptionIds.getOrPut(relayUrl) { mutableListOf() }
        mainIds.clear()
        
        // Start all the main streaming subscriptions using the centralized handler
        service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
            id = notesSubscriptionId,
            filter = notesFilter,
            handler = centralizedHandler
        ))
        // Each ID is added only after its subscribe call returns. If a subscribe call throws, the
        // IDs of earlier subscriptions stay tracked and later ones are never started.
        mainIds.add(notesSubscriptionId)
        
        // Secondary subscriptions
        val topicsSubscriptionId = "topics_${System.currentTimeMillis()}"
        service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
            id = topicsSubscriptionId,
            filter = topicsFilter,
            handler = centralizedHandler
        ))
        mainIds.add(topicsSubscriptionId)
        
        val booksSubscriptionId = "books_${System.currentTimeMillis()}"
        service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
            id = booksSubscriptionId,
            filter = booksFilter,
            handler = centralizedHandler
        ))
        mainIds.add(booksSubscriptionId)
        
        val articlesSubscriptionId = "articles_${System.currentTimeMillis()}"
        service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
            id = articlesSubscriptionId,
            filter = articlesFilter,
            handler = centralizedHandler
        ))
        mainIds.add(articlesSubscriptionId)
        
        val mediaSubscriptionId = "media_${System.currentTimeMillis()}"
        service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
            id = mediaSubscriptionId,
            filter = mediaFilter,
            handler = centralizedHandler
        ))
        mainIds.add(mediaSubscriptionId)
        
        // Groups metadata and group messages using centralized handler
        val groupsMetaSubscriptionId = "groups_meta_${System.currentTimeMillis()}"
        // Group metadata and group messages travel under one subscription ID, with kind 9 as an
        // additional filter.
        service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
            id = groupsMetaSubscriptionId,
            filter = groupsFilter,
            handler = centralizedHandler,
            extraFilters = listOf(groupMessagesFilter)
        ))
        mainIds.add(groupsMetaSubscriptionId)
        
        // Group membership subscription - where you're a member
        // Use same centralized handler
        if (membershipFilter != null) {
            val membershipSubscriptionId = "groups_membership_${System.currentTimeMillis()}"
            service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
                id = membershipSubscriptionId,
                filter = membershipFilter,
                handler = centralizedHandler
            ))
            mainIds.add(membershipSubscriptionId)
        }
        
        // Blanket replies subscription only in resume mode; otherwise replies are fetched per topic in batches
        val repliesSubscriptionId = if (repliesFilter != null) {
            val id = "replies_${System.currentTimeMillis()}"
            service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
                id = id,
                filter = repliesFilter,
                handler = centralizedHandler
            ))
            mainIds.add(id)
            id
        } else {
            Log.d("RelayInfoService", "📡 Skipping blanket reply subscription - will fetch per-topic in batches")
            null
        }
        
        // Track all main subscription IDs
        Log.d("RelayInfoService", "📋 Tracking ${mainIds.size} main subscription IDs: ${mainIds}")
        
        // Blanket reactions subscription only in resume mode; otherwise reactions are fetched per topic in batches
        val reactionsSubscriptionId = if (reactionFilter != null) {
            val id = "reactions_${System.currentTimeMillis()}"
            service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
                id = id,
                filter = reactionFilter,
                handler = centralizedHandler
            ))
            id
        } else {
            Log.d("RelayInfoService", "📡 Skipping blanket reaction subscription - will fetch per-topic in batches")
            null
        }
        
        // Notifications subscription (mentions, replies, reactions, zaps)
        // Uses its own handler but is added to mainSubscriptionIds
        val notificationsSubscriptionId = if (notificationsFilter != null) {
            val id = "notifications_${System.currentTimeMillis()}"
            // Notifications get their own handler, but it shares hasReceivedEose with the main
            // handler.
            val notificationsHandler = NotificationsSubscriptionHandler(
                scope = scope,
                service = service,
                notificationsCollection = notificationsCollection,
                newNotificationsCount = newNotificationsCount,
                initialLoadComplete = hasReceivedEose,
                relayUrl = relayUrl
            )
            service.subscriptionManager.subscribe(relayUrl, notesClient, SubscriptionConfig(
                id = id,
                filter = notificationsFilter,
                handler = notificationsHandler
            ))
            mainIds.add(id)
            id
        } else {
            Log.d("RelayInfoService", "📡 Skipping notifications subscription - no user pubkey available")
            null
        }
        
        // This count covers only notes, topics and the optional replies, reactions and
        // notifications subscriptions. Books, articles, media and groups are not included in the
        // logged total.
        var activeSubCount = 2 + (if (repliesSubscriptionId != null) 1 else 0) // notes + topics + optional replies
        
        activeSubCount += (if (reactionsSubscriptionId != null) 1 else 0)
        activeSubCount += (if (notificationsSubscriptionId != null) 1 else 0) // notifications
        
        Log.d("RelayInfoService", "📡 Started $activeSubCount streaming subscriptions for $relayUrl")
        Log.d("RelayInfoService", "  - Notes: $notesSubscriptionId")
        Log.d("RelayInfoService", "  - Topics: $topicsSubscriptionId")
        if (repliesSubscriptionId != null) {
            Log.d("RelayInfoService", "  - Replies: $repliesSubscriptionId (real-time only)")
        }
        if (reactionsSubscriptionId != null) {
            Log.d("RelayInfoService", "  - Reactions: $reactionsSubscriptionId (real-time only)")
        }
        if (notificationsSubscriptionId != null) {
            Log.d("RelayInfoService", "  - Notifications: $notificationsSubscriptionId (mentions/replies)")
        }
        
        // Start topic batch processing
        scope.launch {
            // Runs in the background and is not awaited, so this function returns before any
            // per-topic batch fetches start.
            flushPendingTopics(pendingTopicIds, processedTopicIds, scope, activeBatchSubscriptions, service, relayUrl, notesClient, repliesProcessor, processingContext, reactionsProcessor)
        }
        
    } catch (e: Exception) {
        ViewHelpers.logError("❌ Failed to create subscriptions: ", e.message, "RelayInfoService", e)
    }

}
