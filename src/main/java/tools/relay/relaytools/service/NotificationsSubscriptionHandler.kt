package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote
import unnamed.ViewHelpers
import kotlin.jvm.internal.Ref

/**
 * SubscriptionHandler for the relay's notifications subscription.
 */
class NotificationsSubscriptionHandler(
    private val scope: CoroutineScope,
    private val service: RelayInfoService,
    private val notificationsCollection: EventCollectionManager<RelayNote>,
    private val newNotificationsCount: Ref.IntRef,
    private val initialLoadComplete: Ref.BooleanRef,
    private val relayUrl: String
) : SubscriptionHandler {

    /**
     * Tracks whether this subscription has received an EOSE (End Of Stored Events).
     *
     * Thread Safety: Volatile to ensure visibility across coroutines
     */
    @Volatile
    var eoseSeen = false
        /**
         * Only onEOSE sets this to true, and nothing shown resets it, so once true it stays true
         * for the life of this handler.
         */
        private set

    override fun onEOSE() {
        // Called when EOSE is received for this subscription
        eoseSeen = true
        Log.i(
            "RelayInfoService",
            "🔔 Notifications EOSE - collected ${newNotificationsCount.element} notifications (mentions/reactions/zaps)"
        )
        // Signal the relay's refresh channel
        service.refreshChannels[relayUrl]?.trySend(Unit)
    }

    override fun onError(error: RelayMessage.Error) {
        ViewHelpers.logWarn("🔔 Notifications subscription error: ", error.message, "RelayInfoService")
    }

    /**
     * Events are handed off with scope.launch, so handling for different events may run
     * concurrently and finish in any order. The shared counters passed along are plain Ref holders
     * with no locking of their own.
     */
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Handle events asynchronously
        scope.launch {
            NotificationEventProcessor(
                event,
                service,
                notificationsCollection,
                newNotificationsCount,
                afterEOSE,
                this@NotificationsSubscriptionHandler,
                initialLoadComplete,
                relayUrl
            )()
        }
    }
}
