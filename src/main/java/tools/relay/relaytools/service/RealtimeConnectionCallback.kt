/*
 * Reacts to one relay's connection events by building that relay's live subscriptions once per
 * connection. On connect, a shared BooleanRef flag lets createSubscriptions run only on the first
 * call; later calls are skipped until a disconnect. Every collection, counter, pending set and
 * client given to the constructor is passed to createSubscriptions unchanged. On disconnect, the
 * flag is reset and the relay's auth state is cleared, so the next connect starts fresh. Errors
 * are only logged.
 */
package tools.relay.relaytools.service

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import tools.relay.relaytools.ConnectionCallback
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.RelayNote

/**
 * Connection lifecycle callback wired to a relay's websocket client. On
 * connect it runs [createSubscriptions]; on disconnect it resets the
 * subscriptions-created flag and clears auth state for the relay URL.
 */
internal class RealtimeConnectionCallback(
    private val subscriptionsCreated: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val relayUrl: String,
    private val createSubscriptionsRef: MutableList<() -> Unit>,
    private val service: RelayInfoService,
    private val notesCollection: EventCollectionManager<RelayNote>,
    private val topicsCollection: EventCollectionManager<Kind11Note>,
    private val booksCollection: EventCollectionManager<Book>,
    private val articlesCollection: EventCollectionManager<Article>,
    private val mediaCollection: EventCollectionManager<MediaPost>,
    private val pendingProfilePubkeys: MutableSet<String>,
    private val profileBatchSize: Int,
    private val pendingTopicIds: MutableSet<String>,
    private val processedTopicIds: MutableSet<String>,
    private val topicBatchSize: Int,
    private val groupStateStore: GroupStateStore,
    private val notesClient: QuartzRelayClient,
    private val notesSubscriptionId: String,
    private val newNotesCount: Ref.IntRef,
    private val currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
    private val newThreadsCount: Ref.IntRef,
    private val newBooksCount: Ref.IntRef,
    private val newArticlesCount: Ref.IntRef,
    private val newMediaCount: Ref.IntRef,
    private val newRepliesCount: Ref.IntRef,
    private val channelFlow: ProducerScope<EnhancedRelayProfile>,
    private val notificationsCollection: EventCollectionManager<RelayNote>,
    private val newNotificationsCount: Ref.IntRef,
    private val activeBatchSubscriptions: MutableSet<String>
) : ConnectionCallback {

    override fun onConnected(url: String) {
        // This log uses the url argument, but createSubscriptions below is built for the
        // constructor's relayUrl.
        Log.i("RelayInfoService", "🔗 ✅ Connection established to $url - creating subscriptions!")
        // Prevent duplicate subscriptions for the same URL
        if (subscriptionsCreated.element) {
            // A second onConnected with no onDisconnected in between reaches this branch.
            Log.w("RelayInfoService", "⚠️ Subscriptions already created for $url, skipping duplicate creation")
            // Returning here creates no subscriptions, so the relay is not subscribed twice.
            return
        }
        // The flag is set before createSubscriptions runs. A repeat onConnected during creation is
        // therefore skipped, and if createSubscriptions throws, the flag stays true until the next
        // disconnect.
        subscriptionsCreated.element = true
        // The Ref holders and mutable sets are shared objects, so counter and set updates made
        // inside createSubscriptions are seen by the code that built this callback.
        createSubscriptions(
            scope = scope,
            relayUrl = relayUrl,
            createSubscriptionsRef = createSubscriptionsRef,
            service = service,
            notesCollection = notesCollection,
            topicsCollection = topicsCollection,
            booksCollection = booksCollection,
            articlesCollection = articlesCollection,
            mediaCollection = mediaCollection,
            pendingProfilePubkeys = pendingProfilePubkeys,
            profileBatchSize = profileBatchSize,
            pendingTopicIds = pendingTopicIds,
            processedTopicIds = processedTopicIds,
            topicBatchSize = topicBatchSize,
            groupStateStore = groupStateStore,
            notesClient = notesClient,
            notesSubscriptionId = notesSubscriptionId,
            newNotesCount = newNotesCount,
            currentProfile = currentProfile,
            newThreadsCount = newThreadsCount,
            newBooksCount = newBooksCount,
            newArticlesCount = newArticlesCount,
            newMediaCount = newMediaCount,
            newRepliesCount = newRepliesCount,
            channelFlow = channelFlow,
            notificationsCollection = notificationsCollection,
            newNotificationsCount = newNotificationsCount,
            activeBatchSubscriptions = activeBatchSubscriptions
        )
    }

    // Without the flag reset, a reconnect would hit the duplicate guard in onConnected and no
    // subscriptions would be rebuilt.
    override fun onDisconnected(url: String) {
        Log.d("RelayInfoService", "🔗 Disconnected from $url")
        // Reset the flag so subscriptions can be recreated on reconnect
        subscriptionsCreated.element = false
        // Clear auth state for this relay
        service.authService?.authManager?.clearAuthState(url)
        // This log line runs even when authService or authManager is null and the safe calls above
        // cleared nothing.
        Log.d("RelayInfoService", "🔐 Cleared auth state for $url after disconnect")
    }

    // Errors neither reset subscriptionsCreated nor clear auth state; only onDisconnected changes
    // that state.
    override fun onError(message: String) {
        Log.w("RelayInfoService", "🔗 Connection error: $message")
    }

}
