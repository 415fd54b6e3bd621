package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.MediaPost

/**
 * Processes a single event received by the notes subscription handler
 * and pushes the updated profile into the reactive flow.
 */
internal class NotesOnEventHandler(
    private val eventRegistry: EventProcessorRegistry,
    private val event: Event,
    private val relayUrl: String,
    private val afterEOSE: Boolean,
    private val processingContext: ProcessingContext,
    private val kind1Count: Ref.IntRef,
    private val newNotesCount: Ref.IntRef,
    private val service: RelayInfoService,
    private val initialLoadComplete: Ref.BooleanRef,
    private val currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
    private val scope: CoroutineScope,
    private val kind11Count: Ref.IntRef,
    private val newThreadsCount: Ref.IntRef,
    private val kind30040Count: Ref.IntRef,
    private val newBooksCount: Ref.IntRef,
    private val newArticlesCount: Ref.IntRef,
    private val newMediaCount: Ref.IntRef,
    private val mediaCollection: EventCollectionManager<MediaPost>,
    private val kind1111Count: Ref.IntRef,
    private val newRepliesCount: Ref.IntRef,
    private val kind7Count: Ref.IntRef,
    private val groupStateStore: GroupStateStore,
    private val userPubkey: Ref.ObjectRef<String?>,
    private val pendingProfilePubkeys: MutableSet<String>,
    private val profileBatchSize: Int,
    private val pendingEventCount: Ref.ObjectRef<AtomicInteger>,
    private val channelFlow: ProducerScope<EnhancedRelayProfile>,
    private val notesClient: QuartzRelayClient,
) {
    /**
     * Process a new event via the EventProcessorRegistry.
     * Events are routed through specialized processors based on their kind.
     */
    suspend fun run() {
        try {
            when (val result = eventRegistry.process(event, relayUrl, afterEOSE, processingContext)) {
                is ProcessingResult.Success -> {
                    // After successful processing, update counters and profile
                    if (result.incrementCounter) {
                        when (event.kind) {
                            1 -> {
                                kind1Count.element++
                                newNotesCount.element = service.unreadCounter.getCount(relayUrl, 1)

                                // Trigger an immediate channel display refresh if this is a new note after EOSE
                                // This ensures the notification count updates in real-time
                                if (afterEOSE && initialLoadComplete.element) {
                                    android.util.Log.d("RelayInfoService", "🔔 New note arrived after EOSE - triggering refresh to update notifications")
                                    service.refreshChannels[relayUrl]?.trySend(Unit)
                                }

                                // Notify of new notes immediately via reactive flow
                                currentProfile.element = currentProfile.element.copy(
                                    unreadNotesCount = newNotesCount.element,
                                    unreadTopicsCount = service.unreadCounter.getCount(relayUrl, 11)
                                )
                                scope.launch {
                                    notifyNewNotes(channelFlow, currentProfile)
                                }
                            }
                            11 -> {
                                kind11Count.element++
                                newThreadsCount.element = service.unreadCounter.getCount(relayUrl, 11)

                                // Notify of new forum threads immediately via reactive flow
                                currentProfile.element = currentProfile.element.copy(
                                    unreadNotesCount = service.unreadCounter.getCount(relayUrl, 1),
                                    unreadTopicsCount = newThreadsCount.element
                                )
                                scope.launch {
                                    notifyNewThreads(channelFlow, currentProfile)
                                }
                            }
                            1111 -> {
                                kind1111Count.element++
                                newRepliesCount.element++
                            }
                            7 -> {
                                kind7Count.element++
                            }
                            20, 21, 22, 1222, 34235, 34236 -> {
                                // Recount unread media across all media kinds and refresh the media feed
                                newMediaCount.element = MediaEventProcessor.MEDIA_KINDS.sumOf {
                                    service.unreadCounter.getCount(relayUrl, it)
                                }
                                currentProfile.element = currentProfile.element.copy(
                                    media = service.enrichMediaWithLatestProfiles(
                                        mediaCollection.background.sortedByDescending { it.createdAt }
                                    ),
                                    unreadMediaCount = newMediaCount.element
                                )
                                scope.launch {
                                    notifyMedia(channelFlow, currentProfile)
                                }
                            }
                            30023 -> {
                                newArticlesCount.element =
                                    service.unreadCounter.getCount(relayUrl, 30023)
                                currentProfile.element = currentProfile.element.copy(
                                    unreadNotesCount = service.unreadCounter.getCount(relayUrl, 1),
                                    unreadTopicsCount = service.unreadCounter.getCount(relayUrl, 11),
                                    unreadBooksCount = service.unreadCounter.getCount(relayUrl, 30040),
                                    unreadArticlesCount = newArticlesCount.element
                                )
                                scope.launch {
                                    notifyNewArticles(channelFlow, currentProfile)
                                }
                            }
                            30040 -> {
                                kind30040Count.element++
                                newBooksCount.element = service.unreadCounter.getCount(relayUrl, 30040)
                                currentProfile.element = currentProfile.element.copy(
                                    unreadNotesCount = service.unreadCounter.getCount(relayUrl, 1),
                                    unreadTopicsCount = service.unreadCounter.getCount(relayUrl, 11),
                                    unreadBooksCount = newBooksCount.element
                                )
                                scope.launch {
                                    notifyNewBooks(channelFlow, currentProfile)
                                }
                            }
                            9, 9000, 9001, 39000, 39001, 39002, 39003 -> {
                                // Rebuild the group state snapshot for the active server identity.
                                val storeServerKey = currentProfile.element.info?.nip29SelfKey
                                currentProfile.element = currentProfile.element.copy(
                                    groups = groupStateStore.snapshot(
                                        storeServerKey,
                                        userPubkey.element,
                                        service.membershipSeed(relayUrl)
                                    ),
                                    unreadChatsCount = service.unreadCounter.getCount(relayUrl, 9),
                                )
                                scope.launch { notifyGroupSnapshot(channelFlow, currentProfile) }
                            }
                        }
                    }

                    // Batch profile loading once enough pubkeys are pending
                    if (pendingProfilePubkeys.size >= profileBatchSize) {
                        CoroutineScope(Dispatchers.IO).launch {
                            loadPendingProfiles(pendingProfilePubkeys, profileBatchSize, service, notesClient)
                        }
                    }
                }
                is ProcessingResult.Error -> {
                    android.util.Log.w("RelayInfoService", "Event processing error (kind ${event.kind}): ${result.message}")
                }
                ProcessingResult.Ignored -> {
                    android.util.Log.v("RelayInfoService", "Event ignored (kind ${event.kind})")
                }
            }
        } finally {
            // Decrement pending count and log if queue is backing up
            val remaining = pendingEventCount.element.decrementAndGet()
            if (remaining > 50) {
                android.util.Log.w("RelayInfoService", "⚠️ High pending event count: $remaining events queued")
            }
        }
    }
}
