/*
 * Receives events from one relay's notes streaming subscription and gives each event to
 * NotesOnEventHandler in its own coroutine on the shared scope. Kinds that the registry has no
 * processor for are counted and then dropped. Every counter is a Ref holder shared with the
 * launched handler, so both sides write to the same boxes. At EOSE it logs the totals, marks the
 * initial load complete and asks the relay's refresh channel for a redraw. A second redraw is
 * scheduled for once the pending-event count drains to zero.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.RelayNote

/**
 * The class keeps no state of its own: counters, collections, the pending profile set and the load
 * flag all live in the objects passed in.
 */
internal class NotesSubscriptionHandler(
    private val pendingEventCount: Ref.ObjectRef<AtomicInteger>,
    private val eventRegistry: EventProcessorRegistry,
    private val scope: CoroutineScope,
    private val otherKindCount: Ref.IntRef,
    private val relayUrl: String,
    private val processingContext: ProcessingContext,
    private val kind1Count: Ref.IntRef,
    private val newNotesCount: Ref.IntRef,
    private val service: RelayInfoService,
    private val initialLoadComplete: Ref.BooleanRef,
    private val currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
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
    private val channelFlow: ProducerScope<EnhancedRelayProfile>,
    private val notesClient: QuartzRelayClient,
    private val notesSubscriptionId: String,
    private val notesCollection: EventCollectionManager<RelayNote>,
    private val topicsCollection: EventCollectionManager<Kind11Note>,
    private val booksCollection: EventCollectionManager<Book>,
) : SubscriptionHandler {

    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // The count goes up before the kind check, so every arrival is counted, handled or not;
        // onEOSE reads this value to see whether processing is still in flight.
        val pending = pendingEventCount.element.incrementAndGet()
        Log.v("RelayInfoService", "📡 Received event: kind=${event.kind}, id=${event.id?.take(8)}, afterEOSE=$afterEOSE, pending=$pending")

        // The unhandled path undoes its own increment, so the pending count ends where it started,
        // for example 3 to 4 and back to 3.
        if (!eventRegistry.hasProcessor(event.kind)) {
            otherKindCount.element++
            Log.v("RelayInfoService", "📡 Unhandled event kind: ${event.kind}")
            pendingEventCount.element.decrementAndGet()
            return
        }

        // onEvent returns without waiting for processing, and the launched handler receives
        // pendingEventCount along with the other shared counters.
        scope.launch {
            NotesOnEventHandler(
                eventRegistry = eventRegistry,
                event = event,
                relayUrl = relayUrl,
                afterEOSE = afterEOSE,
                processingContext = processingContext,
                kind1Count = kind1Count,
                newNotesCount = newNotesCount,
                service = service,
                initialLoadComplete = initialLoadComplete,
                currentProfile = currentProfile,
                scope = scope,
                kind11Count = kind11Count,
                newThreadsCount = newThreadsCount,
                kind30040Count = kind30040Count,
                newBooksCount = newBooksCount,
                newArticlesCount = newArticlesCount,
                newMediaCount = newMediaCount,
                mediaCollection = mediaCollection,
                kind1111Count = kind1111Count,
                newRepliesCount = newRepliesCount,
                kind7Count = kind7Count,
                groupStateStore = groupStateStore,
                userPubkey = userPubkey,
                pendingProfilePubkeys = pendingProfilePubkeys,
                profileBatchSize = profileBatchSize,
                pendingEventCount = pendingEventCount,
                channelFlow = channelFlow,
                notesClient = notesClient
            ).run()
        }
    }

    // Errors are only logged; nothing here cancels or restarts the subscription.
    override fun onError(error: RelayMessage.Error) {
        Log.w("RelayInfoService", "❌ Notes streaming subscription error: ${error.message}")
    }

    override fun onEOSE() {
        Log.d("RelayInfoService", "🏁 EOSE received for subscription $notesSubscriptionId")
        Log.d("RelayInfoService", "📊 Event statistics: Kind 1 (notes): ${kind1Count.element}, Kind 11 (topics): ${kind11Count.element}, Kind 30040 (books): ${kind30040Count.element}, Kind 1111 (replies): ${kind1111Count.element}, Kind 7 (reactions): ${kind7Count.element}, Other kinds: ${otherKindCount.element}")
        // This figure is read from the reactions repository for the relay, not from a counter, so
        // it shows what is stored there at this moment.
        val reactionCountAtEose = service.reactionsRepository.getAllReactions(relayUrl).size
        Log.d("RelayInfoService", "📝 Processed: ${newNotesCount.element} notes, ${newThreadsCount.element} topics, ${newBooksCount.element} books, ${newRepliesCount.element} replies, ${reactionCountAtEose} topic reactions")
        // These sizes are read before any refresh is requested, so the log shows the background
        // collections as they stand at EOSE.
        val notesSize = notesCollection.getBackgroundCount()
        val topicsSize = topicsCollection.getBackgroundCount()
        val booksSize = booksCollection.getBackgroundCount()
        Log.d("RelayInfoService", "📦 Collection sizes: notes=$notesSize, topics=$topicsSize, books=$booksSize")

        // Nonzero here means some pre-EOSE events land after the initial refresh below, so one more
        // refresh follows once they have all been processed.
        Log.d("RelayInfoService", "⏳ Pending events still processing: ${pendingEventCount.element.get()}")
        // It polls every 50 ms and sends exactly one extra refresh. If the count never returns to
        // zero, the loop runs for as long as the scope lives.
        if (pendingEventCount.element.get() > 0) {
            scope.launch {
                while (pendingEventCount.element.get() > 0) delay(50)
                // trySend does not suspend. If the relay has no refresh channel, nothing is sent.
                service.refreshChannels[relayUrl]?.trySend(Unit)
            }
        }

        // Mark initial load complete
        initialLoadComplete.element = true

        // Trigger refresh for initial load, using the current collection sizes
        val notesCountNow = notesCollection.getBackgroundCount()
        val topicsCountNow = topicsCollection.getBackgroundCount()
        val booksCountNow = booksCollection.getBackgroundCount()
        // A single non-empty collection is enough to trigger the refresh. For example, 0 notes, 0
        // topics and 2 books still sends one, while all zeros sends none.
        if ((notesCountNow > 0) || (topicsCountNow > 0) || (booksCountNow > 0)) {
            Log.d("RelayInfoService", "🔄 EOSE: Triggering initial refresh with $notesCountNow notes, $topicsCountNow topics, and $booksCountNow books")
            service.refreshChannels[relayUrl]?.trySend(Unit)
        }
    }
}
