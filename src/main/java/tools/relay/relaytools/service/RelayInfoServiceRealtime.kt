package tools.relay.relaytools.service

import android.util.Log

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.receiveAsFlow

import kotlin.jvm.internal.Ref

import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.RelayNote

/**
 * Extension function to support refreshNotesChannel functionality
 *
 * This method is used for users to manually refresh the homepage messages
 * Utilizes channel communication to send refresh signal to the running Flow
 */
suspend fun RelayInfoService.collectRefreshRequests(
    refreshNotesChannel: Channel<Unit>,
    currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
    relayUrl: String,
    notesCollection: EventCollectionManager<RelayNote>,
    topicsCollection: EventCollectionManager<Kind11Note>,
    newNotesCount: Ref.IntRef,
    newThreadsCount: Ref.IntRef,
    originalDisplayBoundary: Ref.ObjectRef<Long>,
    booksCollection: EventCollectionManager<Book>,
    newBooksCount: Ref.IntRef,
    notificationsCollection: EventCollectionManager<RelayNote>,
    articlesCollection: EventCollectionManager<tools.relay.relaytools.data.Article>,
    newArticlesCount: Ref.IntRef,
    mediaCollection: EventCollectionManager<tools.relay.relaytools.data.MediaPost>,
    newMediaCount: Ref.IntRef,
    channelFlow: ProducerScope<EnhancedRelayProfile>
) {
    // Runs until the collecting coroutine is cancelled, handling one pull-to-refresh signal at a
    // time in send order.
    refreshNotesChannel.receiveAsFlow().collect {
        Log.i("RelayInfoService", "\uD83D\uDD04 Refresh Monitor: User pull-to-refresh update signal received")

        // Refresh the original display timestamp
        originalDisplayBoundary.element = EventConstants.getNowTimestamp()
        // The null fallback to 0 only matters for logging; the boundary was just assigned a
        // non-null timestamp.
        Log.d(
            "RelayInfoService",
            "\u23E1 Refresh the original display timestamp (similar to iOS version): Pull-to-refresh: resetting display boundary to ${originalDisplayBoundary.element} (${EventConstants.formatTimestamp(originalDisplayBoundary.element ?: 0L)})"
        )

        // Trigger throttled display refresh to reprocess notes with new boundary and emit updated state
        val result =
            notesCollection.assessPullRefresh(currentProfile.element, originalDisplayBoundary.element ?: 0L) ?: return@collect

        // Reset new notes count (messages become visible after refresh)
        newNotesCount.element = 0
        // Every new-item counter is cleared, not just notes, because the refresh rebuilds all
        // displayed lists at once.
        newThreadsCount.element = 0
        newBooksCount.element = 0
        newArticlesCount.element = 0
        newMediaCount.element = 0

        // Notifications up to the time the user last viewed them are no longer new.
        val notifications = notificationsCollection.getAdjustedDisplayedEvents().sortedByDescending { it.createdAt }
        val notificationsSeenAt = settingsService.getNotificationsSeenAt(relayUrl)

        // Update with latest refreshed data (but don't emit to UI yet)
        currentProfile.element = currentProfile.element.copy(
            notes = enrichNotesWithLatestProfiles(result.adjustedNotes),
            unreadNotesCount = newNotesCount.element,
            topics = enrichThreadsWithLatestProfiles(topicsCollection.getAdjustedDisplayedEvents()),
            unreadTopicsCount = newThreadsCount.element,
            books = enrichBooksWithLatestProfiles(booksCollection.getAdjustedDisplayedEvents()),
            unreadBooksCount = newBooksCount.element,
            articles = enrichArticlesWithLatestProfiles(
                articlesCollection.getAdjustedDisplayedEvents().sortedWith(ArticleCreatedAtDescending())
            ),
            unreadArticlesCount = newArticlesCount.element,
            media = enrichMediaWithLatestProfiles(
                mediaCollection.getAdjustedDisplayedEvents().sortedWith(MediaPostCreatedAtDescending())
            ),
            unreadMediaCount = newMediaCount.element,
            notifications = enrichNotesWithLatestProfiles(notifications),
            unreadNotificationsCount = notifications.count { it.createdAt > notificationsSeenAt }
        )

        // Trigger UI update and unblock pending events
        channelFlow.send(currentProfile.element)

        // Only reached when assessPullRefresh returned a result; a null result skips the counter
        // reset and the emit entirely.
        Log.d(
            "RelayInfoService",
            "\uD83D\uDD04 Refresh Done: Pull-to-refresh processed ${result.usedPendingEvents} pending events, now displaying ${result.adjustedNotes.size} notes"
        )
    }
}

/**
 * Extension function to send fallback profile when monitor events are missing
 *
 * If there are no monitor events after 3 seconds, send an update anyway
 * This allows us to start collecting events and wait for the monitor later.
 * Corresponds to fallback trigger logic
 */
suspend fun RelayInfoService.sendFallbackProfile(
    currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
    channelFlow: ProducerScope<EnhancedRelayProfile>
) {
    // Suspends without blocking; cancelling the caller during this wait prevents the fallback
    // send.
    delay(3000) // 3-second fallback wait
    // Sends only if nothing has arrived yet, so a profile already emitted by other paths is not
    // overwritten by an empty one.
    if (currentProfile.element.notes.isEmpty() && 
        currentProfile.element.topics.isEmpty() && 
        currentProfile.element.books.isEmpty() &&
        currentProfile.element.monitors.isEmpty()) {
        Log.d(
            "RelayInfoService", "\uD83D\uDCDD Fallback trigger: No monitor events after 3s, sending profile update to start collection"
        )
        channelFlow.send(currentProfile.element)
    }
}

/**
 * Extension function to handle sending NIP-11 profile
 * 
 * Enhances the current profile with NIP-11 information if available
 * and sends the updated profile to the channel.
 */
suspend fun RelayInfoService.sendNip11Profile(
    nip11Job: Deferred<RelayInformation?>,
    relayUrl: String,
    currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
    notesCollection: EventCollectionManager<RelayNote>,
    newNotesCount: Ref.IntRef,
    topicsCollection: EventCollectionManager<Kind11Note>,
    newThreadsCount: Ref.IntRef,
    booksCollection: EventCollectionManager<Book>,
    newBooksCount: Ref.IntRef,
    articlesCollection: EventCollectionManager<tools.relay.relaytools.data.Article>,
    newArticlesCount: Ref.IntRef,
    mediaCollection: EventCollectionManager<tools.relay.relaytools.data.MediaPost>,
    newMediaCount: Ref.IntRef,
    groupStateStore: GroupStateStore,
    channelFlow: ProducerScope<EnhancedRelayProfile>
) {
    // Suspends until the NIP-11 fetch finishes; a null result means no profile is sent from here.
    val nip11Result = nip11Job.await()
    if (nip11Result != null) {
        Log.i("RelayInfoService", "\u2705 Got NIP-11 info for: $relayUrl")
        // Lists are rebuilt from current collection state so this emit does not regress notes
        // already shown; articles and media come from the background lists rather than the
        // displayed ones.
        currentProfile.element = currentProfile.element.copy(
            info = nip11Result,
            notes = enrichNotesWithLatestProfiles(notesCollection.displayed),
            unreadNotesCount = newNotesCount.element,
            topics = enrichThreadsWithLatestProfiles(topicsCollection.displayed),
            unreadTopicsCount = newThreadsCount.element,
            books = enrichBooksWithLatestProfiles(booksCollection.displayed),
            unreadBooksCount = newBooksCount.element,
            articles = enrichArticlesWithLatestProfiles(
                articlesCollection.background.sortedWith(ArticleCreatedAtDescendingOrder())
            ),
            unreadArticlesCount = newArticlesCount.element,
            media = enrichMediaWithLatestProfiles(
                mediaCollection.background.sortedWith(MediaPostCreatedAtDescendingOrder())
            ),
            unreadMediaCount = newMediaCount.element,
            groups = groupStateStore.snapshot(
                nip11Result.nip29SelfKey,
                currentUserHexPubkey,
                membershipSeed(relayUrl)
            )
        )
        // Send updated profile with NIP-11 info
        channelFlow.send(currentProfile.element)
    }
}
