package tools.relay.relaytools.service

import kotlinx.coroutines.CoroutineScope
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.RelayNote

/**
 * What an [EventProcessor] works on: the feed collections, the stores and trackers of the service,
 * and the pending profile and topic queues of one realtime subscription.
 */
class ProcessingContext(
    val profileService: ProfileService?,
    val notesCollection: EventCollectionManager<RelayNote>,
    val topicsCollection: EventCollectionManager<Kind11Note>,
    val booksCollection: EventCollectionManager<Book>,
    val articlesCollection: EventCollectionManager<Article>,
    val mediaCollection: EventCollectionManager<MediaPost>,
    val repliesRepository: RepliesRepository,
    val reactionsRepository: ReactionsRepository,
    val timestampTracker: TimestampTracker,
    val unreadCounter: UnreadCounter,
    val pendingProfilePubkeys: MutableSet<String>,
    val profileBatchSize: Int,
    val pendingTopicIds: MutableSet<String>,
    val processedTopicIds: MutableSet<String>,
    val topicBatchSize: Int,
    val scope: CoroutineScope,
    val triggerProfileBatch: () -> Unit,
    val getInitialLoadComplete: () -> Boolean,
    val groupStateStore: GroupStateStore,
    val onUpdateTopicCounts: suspend (String, String) -> Unit = { _, _ -> }
)

/**
 * Forwards topic count updates to the service.
 */
internal class TopicCountsForwarder(private val service: RelayInfoService) {
    /**
     * Each call is forwarded to service.updateTopicCounts unchanged, and any exception it throws
     * reaches the caller.
     */
    suspend operator fun invoke(relayUrl: String, eventData: String) {
        service.updateTopicCounts(relayUrl, eventData)
    }
}
