package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.SharedFlow
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.RelayInfoService

/**
 * Composable that displays the notifications content for the bottom sheet modal.
 * Uses TabbedNotesView with impressions disabled.
 */
@Composable
fun NotificationsBottomSheetContent(
    notifications: List<RelayNote>,
    unreadNotificationsCount: Int = 0,
    onLoadMore: () -> Unit = {},
    onRefreshNotifications: () -> Unit = {},
    onMarkAllRead: () -> Unit = {},
    onTimeIncrementChange: (TimeIncrement) -> Unit = {},
    isLoading: Boolean = false,
    isFiltering: Boolean = false,
    profileLookup: (String) -> UserProfile? = { null },
    profilesFlow: SharedFlow<UserProfile>? = null,
    profileCountProvider: () -> Int = { 0 },
    profileStatsProvider: () -> String = { "0 profiles" },
    imageSettings: RelayImageSettings? = null,
    onHeaderClick: () -> Unit = {},
    onNoteClick: (RelayNote) -> Unit = {},
    onProfileClick: ((String) -> Unit)? = null,
    onMediaClick: ((List<String>) -> Unit)? = null,
    listState: LazyListState = rememberLazyListState(),
    onRetry: (() -> Unit)? = null,
    onNoteLongPress: ((RelayNote) -> Unit)? = null,
    onZapAction: ((RelayNote, String, String) -> Unit)? = null,
    selectedNoteId: String? = null,
    revealedPrivateZaps: Map<String, RevealedPrivateZap> = emptyMap(),
    noteLookup: (String) -> RelayNote? = { null },
    relayInfoService: RelayInfoService? = null,
    filterTag: String? = null,
    onNotesFiltered: ((List<RelayNote>) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Auto-load on first display if we have unread notifications
    var hasAutoLoaded by remember { mutableStateOf(false) }

    // The key is a Boolean, so the effect restarts only when this flips; it goes false once
    // notifications arrive, the unread count drops to zero, or the flag is set, which keeps a
    // refresh from running on every recomposition.
    val shouldAutoLoad = notifications.isEmpty() && unreadNotificationsCount > 0 && !hasAutoLoaded

    // Because hasAutoLoaded lives in remember, the sheet auto-loads at most once while it stays in
    // composition. Reopening it after it leaves composition resets the flag.
    LaunchedEffect(shouldAutoLoad) {
        // The condition is checked again inside the effect because the effect only restarts when
        // its key flips, so it rereads whatever state is current when it runs.
        if (notifications.isEmpty() && unreadNotificationsCount > 0 && !hasAutoLoaded) {
            // The flag is set before the refresh so a refresh that returns nothing while unread
            // stays above zero cannot trigger another automatic load. A later refresh has to come
            // from the user.
            hasAutoLoaded = true
            onRefreshNotifications()
        }
    }

    // Fill max height and align TabbedNotesView to top
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Several parameters are never forwarded here: onLoadMore, isFiltering,
        // profileCountProvider, profileStatsProvider and onHeaderClick. Changing them has no
        // effect on this view. filterError is always null, so no filter error is shown from this
        // sheet.
        TabbedNotesView(
            regularNotes = notifications,
            groupedNotes = emptyList(), // No grouped notes for bottom sheet
            initialTab = NoteViewType.ALL_NOTES,
            unreadCount = unreadNotificationsCount,
            onTabChange = { }, // No tab changes in bottom sheet
            onNoteClick = onNoteClick,
            onProfileClick = onProfileClick,
            onRefreshFeed = onRefreshNotifications,
            onMarkAllRead = onMarkAllRead,
            onTimeIncrementChange = onTimeIncrementChange,
            isLoading = isLoading,
            profileLookup = profileLookup,
            profilesFlow = profilesFlow,
            resolvedImageSettings = imageSettings,
            onShowMedia = onMediaClick,
            listState = listState,
            filterError = null,
            onRetryFilter = onRetry,
            showImpressions = false, // Don't show impressions in bottom sheet
            hideHeader = true, // Hide header actions in bottom sheet since TopBar has them
            onNoteLongPress = onNoteLongPress,
            onZapAction = onZapAction,
            selectedNoteId = selectedNoteId,
            revealedPrivateZaps = revealedPrivateZaps,
            relayInfoService = relayInfoService,
            noteLookup = noteLookup,
            onNotesFiltered = onNotesFiltered,
            filterTag = filterTag,
            modifier = Modifier.fillMaxSize()
        )
    }
}
