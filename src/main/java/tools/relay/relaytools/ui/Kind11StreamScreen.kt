/*
 * Shows a screen of topic notes. It keeps only the notes that carry hashtags, groups them by their
 * first hashtag with groupTopicsByHashtags, and passes both the full and the grouped lists to
 * TabbedTopicsView inside a Scaffold. The caller owns which hashtag group is open and which tab is
 * active; the back handler and the header ask for changes only through onTopicsSelected and
 * onViewTypeChanged. Local state covers the profile dialog, the topic creation dialog and its
 * submitting flag. The caller's topicCreationState drives effects that close the dialog, show
 * snackbars and then ask the caller to clear that state. UnifiedTopicsHeader is the bottom bar: it
 * switches tabs, shows the age of the oldest note and opens time-increment chips that are
 * forwarded to onTimeIncrement.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.Kind7Reaction
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.ui.components.TabbedTopicsView

/**
 * Notes, the open group (topics) and viewType all come from the caller and are never changed here
 * directly; every change goes back out through callbacks, so the caller must feed updated values
 * back in for the screen to move.
 */
@Composable
fun Kind11StreamScreen(
    searchQuery: String,
    notes: List<Kind11Note>,
    selectedIndex: Int = 0,
    canLoadOlder: Boolean = false,
    profilesFlow: StateFlow<Map<String, UserProfile>>? = null,
    getProfile: (String) -> UserProfile? = { null },
    timeState: State<Long>? = null,
    imageSettings: RelayImageSettings? = null,
    listState: LazyListState = androidx.compose.foundation.lazy.rememberLazyListState(),
    onExit: () -> Unit,
    onNoteClick: (Kind11Note) -> Unit = { },
    onRefresh: () -> Unit = { },
    onLoadOlder: () -> Unit = { },
    onTimeIncrement: (TimeIncrement) -> Unit = { },
    onSearchQueryChanged: ((String) -> Unit)? = null,
    onTagsSelected: ((List<String>) -> Unit)? = null,
    reactionsFor: ((String) -> List<Kind7Reaction>)? = null,
    countFor: ((String) -> Int)? = null,
    onSubmitTopic: ((String, String, List<String>, List<String>, Boolean) -> Unit)? = null,
    topicCreationState: TopicCreationUiState? = null,
    onClearTopicCreationState: (() -> Unit)? = null,
    onTopicClick: ((Kind11Note) -> Unit)? = null,
    onTopicLongClick: ((Kind11Note) -> Unit)? = null,
    topics: GroupedTopics? = null,
    onTopicsSelected: (GroupedTopics?) -> Unit = { },
    viewType: TopicViewType = TopicViewType.GROUPED_BY_HASHTAG,
    onViewTypeChanged: (TopicViewType) -> Unit = { },
    modifier: Modifier = Modifier
) {
    // Falls back to an empty map when no profilesFlow is given. Only TopicCreationDialog reads
    // this map; TabbedTopicsView receives profilesFlow itself.
    val profiles by (profilesFlow ?: MutableStateFlow(emptyMap<String, UserProfile>())).collectAsState()
    // Holds the pubkey passed to onSearchProfile; any non-null value opens UserProfileDialog, and
    // dismissing it sets the value back to null.
    val selectedSearchQuery = remember { mutableStateOf<String?>(null) }
    val selectedSearchProfilePubkey = selectedSearchQuery.value
    // Looked up through getProfile on every recomposition, so it can be null for an unknown
    // pubkey; the dialog is still shown in that case.
    val selectedSearchProfile = selectedSearchProfilePubkey?.let(getProfile)
    // Opened by the extra header button; it closes either by user dismissal or after a creation
    // result arrives.
    val showTopicCreationDialog = remember { mutableStateOf(false) }
    // Set to true in onSubmit and cleared only by the result effect; while it is true, dismiss
    // requests are ignored.
    val isSubmittingTopic = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Centralized back handler: close hashtag detail -> grouped tab -> leave screen
    BackHandler(enabled = true) {
        // Each back press unwinds one level: an open hashtag group closes first, then any tab
        // other than grouped goes back to grouped, and only then is onExit called. For example,
        // from TOP_RATED with a group open it takes three presses to leave. Because the handler is
        // always enabled, the system back action never bypasses this order.
        when {
            topics != null -> {
                Log.d("Kind11StreamScreen", "🔙 back: closing hashtag detail")
                onTopicsSelected(null)
            }
            viewType != TopicViewType.GROUPED_BY_HASHTAG -> {
                Log.d("Kind11StreamScreen", "🔙 back: returning to grouped tab")
                onViewTypeChanged(TopicViewType.GROUPED_BY_HASHTAG)
            }
            else -> {
                Log.d("Kind11StreamScreen", "🔙 back: leaving screen")
                onExit()
            }
        }
    }

    // Show snackbar when topic creation status changes
    val snackbarHostState = remember { SnackbarHostState() }
    
    // Scroll topics list to top when switching tabs (grouped/top/latest)
    // But not for the initial mount - only when tab actually changes
    val isFirstMount = remember { mutableStateOf(true) }
    // Keyed on viewType, so it reruns on every tab switch. The first run after entering
    // composition only clears the flag, so the scroll position held in the caller's listState
    // survives entering the screen and is reset only on real tab changes.
    LaunchedEffect(viewType) {
        if (isFirstMount.value) {
            isFirstMount.value = false
        } else {
            // Jumps without animation. The same listState is passed to TabbedTopicsView, so every
            // tab starts at its first item.
            listState.scrollToItem(0, 0)
        }
    }
    
    // Filter topics to only include those with hashtags (for grouped view)
    val topicsWithHashtags = remember(notes) {
        // Recomputed only when notes changes by equality. Notes without hashtags are dropped here,
        // so the header count, the age labels and the grouping ignore them, while TabbedTopicsView
        // still gets the full list as allNotes.
        notes.filter { it.hashtags.isNotEmpty() }
    }
    
    // Group topics for display
    val groupedTopics = remember(topicsWithHashtags) {
        // The input is already filtered, so the filter inside groupTopicsByHashtags removes
        // nothing more here.
        groupTopicsByHashtags(topicsWithHashtags)
    }
    
    // Restarts whenever either result flag flips. Updates that arrive while the dialog is closed
    // are ignored, so a result that comes after the user has left the dialog does not reopen or
    // close anything.
    LaunchedEffect(topicCreationState?.showSuccessMessage, topicCreationState?.showErrorMessage) {
        // Only handle status updates when dialog is open (submitting or showing results)
        if (!showTopicCreationDialog.value) return@LaunchedEffect

        // Uses the value captured when this run launched; the run is keyed only on the two flags,
        // not on the whole state.
        val state = topicCreationState
        if (state == null) return@LaunchedEffect

        // Handle completion (success or error) - show message then close dialog
        if (state.showSuccessMessage || state.showErrorMessage) {
            // If either flag changes during this pause, the run is cancelled and a new one starts,
            // so the dialog closes only after a full 500 ms with a final flag set. For example, a
            // success flag lands and the dialog closes half a second later, while the snackbar
            // runs on its own.
            delay(500) // Short delay to show final state

            // Reset submitting state
            isSubmittingTopic.value = false

            // Close dialog
            showTopicCreationDialog.value = false
        }
    }

    // Snackbar-only side effects
    LaunchedEffect(topicCreationState?.showSuccessMessage) {
        val state = topicCreationState
        if (state != null && state.showSuccessMessage) {
            // showSnackbar suspends until the message times out or is dismissed, so
            // onClearTopicCreationState runs only after the message has gone. If the flag changes
            // first and the effect is cancelled, the clear call is skipped for that run.
            snackbarHostState.showSnackbar(
                message = "✅ Topic created successfully!",
                duration = SnackbarDuration.Short
            )
            onClearTopicCreationState?.invoke()
        }
    }

    LaunchedEffect(topicCreationState?.showErrorMessage) {
        val state = topicCreationState
        if (state != null && state.showErrorMessage) {
            // Falls back to "Unknown error" when lastResult or its errorMessage is null, and uses
            // the long duration so the reason stays readable.
            snackbarHostState.showSnackbar(
                message = "❌ Failed to create topic: ${state.lastResult?.errorMessage ?: "Unknown error"}",
                duration = SnackbarDuration.Long
            )
            onClearTopicCreationState?.invoke()
        }
    }
    
    // The bottom bar is shown only while no hashtag group is open, so the group detail view has
    // the full height.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            if (topics == null) {
                // Receives the hashtag-filtered list, so the oldest-age labels reflect only notes
                // that have hashtags.
                UnifiedTopicsHeader(
                    notesCount = topicsWithHashtags.size,
                    notes = topicsWithHashtags,
                    timeIncrement = selectedIndex,
                    viewType = viewType,
                    onViewTypeChanged = onViewTypeChanged,
                    onExit = onExit,
                    onTimeIncrement = onTimeIncrement,
                    canLoadOlder = canLoadOlder,
                    onLoadOlder = if (onSubmitTopic != null) {
                        {
                            // The header's onLoadOlder slot receives this dialog opener rather
                            // than the screen's onLoadOlder. It is null when onSubmitTopic is
                            // null, which hides the header's extra button.
                            showTopicCreationDialog.value = true
                        }
                    } else null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                )
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { innerPadding ->
        TabbedTopicsView(
            allNotes = notes,
            groupedTopics = groupedTopics,
            viewType = viewType,
            selectedIndex = selectedIndex,
            onViewTypeChanged = onViewTypeChanged,
            selectedTopics = topics,
            onTopicSelected = onTopicsSelected,
            onNoteClick = onNoteClick,
            onSearchProfile = { pubkey ->
                selectedSearchQuery.value = pubkey
                onTagsSelected?.invoke(listOf(pubkey))
            },
            onRefresh = onRefresh,
            onLoadOlder = onLoadOlder,
            onTimeIncrement = onTimeIncrement,
            onTagsSelected = onTagsSelected,
            canLoadOlder = canLoadOlder,
            profilesFlow = profilesFlow,
            getProfile = getProfile,
            timeState = timeState,
            imageSettings = imageSettings,
            listState = listState,
            reactionsFor = reactionsFor,
            countFor = countFor,
            onVoteTopic = onTopicClick,
            onVoteTopicLongPress = onTopicLongClick,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        )
    }

    // Show user profile dialog when profile is clicked
    if (selectedSearchQuery.value != null) {
        // The profile may be null here; the dialog is shown as long as a pubkey is selected.
        UserProfileDialog(
            profile = selectedSearchProfile,
            onDismiss = { selectedSearchQuery.value = null }
        )
    }

    // Show topic creation dialog when requested
    if (showTopicCreationDialog.value) {
        // Gets the unfiltered notes list as topics, including notes without hashtags.
        TopicCreationDialog(
            onDismiss = {
                // Prevent dialog dismissal while submitting
                if (!isSubmittingTopic.value) {
                    // Reached only when not submitting, so a dismiss during submission leaves both
                    // flags as they are.
                    showTopicCreationDialog.value = false
                    // Already false on this path; it keeps both flags consistent after a manual
                    // close.
                    isSubmittingTopic.value = false
                }
            },
            onSubmit = { title, content, hashtags, categories, nsfw ->
                // Set submitting state to keep dialog open
                isSubmittingTopic.value = true
                
                // Submit the topic
                onSubmitTopic?.invoke(title, content, hashtags, categories, nsfw)

                // Dialog will stay open until topic creation completes
                // The LaunchedEffect will handle closing the dialog and showing success message
            },
            isSubmitting = isSubmittingTopic.value,
            topics = notes,
            profiles = profiles,
            getProfile = getProfile
        )
    }
}

/**
 * Bottom bar card with three tab buttons, the age of the oldest note, a toggle for an expandable
 * section of time-increment chips, and an optional extra button. The notesCount and timeIncrement
 * parameters are not read in its body.
 */
@Composable
private fun UnifiedTopicsHeader(
    notesCount: Int,
    notes: List<Kind11Note>,
    timeIncrement: Int,
    viewType: TopicViewType,
    onViewTypeChanged: (TopicViewType) -> Unit,
    onExit: () -> Unit,
    onTimeIncrement: (TimeIncrement) -> Unit,
    canLoadOlder: Boolean,
    onLoadOlder: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The container is surfaceVariant at 30% alpha, so the list content shows through behind the
    // bar.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
        )
    ) {
        // Expands the chip section; choosing a chip collapses it again.
        var showLoadOlder by remember { mutableStateOf(false) }
        // Set to true by a chip click; while it is true, the toggle shows a spinner and the chips
        // are disabled.
        var isLoading by remember { mutableStateOf(false) }

        // Reset the loading indicator after a load was requested
        LaunchedEffect(isLoading) {
            // Reruns on every change of isLoading and sets a true value straight back to false, so
            // the spinner and disabled chips last only until this effect runs after the click.
            if (isLoading) {
                isLoading = false
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Row 1: Icon buttons row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left: View selection icons
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // All topics - timer icon
                    IconButton(
                        onClick = { onViewTypeChanged(TopicViewType.ALL_TOPICS) },
                        modifier = Modifier.size(44.dp)
                    ) {
                        // The active tab is tinted primary and the others use onSurface at 60%
                        // alpha; the two buttons below use the same rule.
                        val tint = if (viewType == TopicViewType.ALL_TOPICS) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        Icon(
                            imageVector = Icons.Default.Schedule,
                            contentDescription = "Latest",
                            modifier = Modifier.size(26.dp),
                            tint = tint
                        )
                    }

                    // Top rated - TrendingUp icon
                    IconButton(
                        onClick = { onViewTypeChanged(TopicViewType.TOP_RATED) },
                        modifier = Modifier.size(44.dp)
                    ) {
                        val tint = if (viewType == TopicViewType.TOP_RATED) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.TrendingUp,
                            contentDescription = "Top Rated",
                            modifier = Modifier.size(26.dp),
                            tint = tint
                        )
                    }

                    // Grouped - Tag icon
                    IconButton(
                        onClick = { onViewTypeChanged(TopicViewType.GROUPED_BY_HASHTAG) },
                        modifier = Modifier.size(44.dp)
                    ) {
                        val tint = if (viewType == TopicViewType.GROUPED_BY_HASHTAG) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        Icon(
                            imageVector = Icons.Default.Tag,
                            contentDescription = "Grouped",
                            modifier = Modifier.size(26.dp),
                            tint = tint
                        )
                    }
                }

                // Right: Time and Load Older controls
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Show oldest note age
                    val oldestNote = remember(notes) {
                        // createdAt is treated as Unix seconds and compared with the current time
                        // in seconds. Because the label is cached by notes, it does not age while
                        // the list stays equal.
                        notes.minByOrNull { it.createdAt }?.let { note ->
                            val age = System.currentTimeMillis() / 1000 - note.createdAt
                            // Thresholds are 1 h, 1 day, 7 days, 30 days and 365 days, and integer
                            // division truncates. For example, an age of 90000 s is at least 86400
                            // and below 604800, giving 90000 / 86400 = 1 and the label "1d". A
                            // createdAt in the future gives a negative age that lands in the
                            // minutes branch.
                            when {
                                age < 3600 -> "${(age / 60).toInt()}m"
                                age < 86400 -> "${(age / 3600).toInt()}h"
                                age < 604800 -> "${(age / 86400).toInt()}d"
                                age < 2592000 -> "${(age / 604800).toInt()}w"
                                age < 31536000 -> "${(age / 2592000).toInt()}mo"
                                else -> "${(age / 31536000).toInt()}y"
                            }
                        }
                    }
                    // Null only when notes is empty, in which case no label is drawn.
                    if (oldestNote != null) {
                        Text(
                            text = oldestNote,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                            modifier = Modifier.padding(end = 2.dp)
                        )
                    }

                    // Toggle button for showing/hiding pagination options
                    IconButton(
                        onClick = { showLoadOlder = !showLoadOlder },
                        modifier = Modifier.size(44.dp)
                    ) {
                        // Replaces the download icon while a chip request is marked as loading.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(22.dp),
                                strokeWidth = 2.dp,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                            )
                        } else {
                            // Tinted primary while the chip section is expanded, so the toggle
                            // shows its open state.
                            val tint = if (showLoadOlder) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                            Icon(
                                imageVector = Icons.Default.Download,
                                contentDescription = "Load Older",
                                modifier = Modifier.size(26.dp),
                                tint = tint
                            )
                        }
                    }

                    // Additional button (visible when callback is provided)
                    if (onLoadOlder != null) {
                        // Calls onLoadOlder directly; from Kind11StreamScreen that opens the topic
                        // creation dialog. It uses the default icon color, which sets it apart
                        // from the tinted toggle beside it.
                        IconButton(
                            onClick = onLoadOlder,
                            modifier = Modifier.size(44.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Default.Download,
                                contentDescription = "Load Older",
                                modifier = Modifier.size(26.dp)
                            )
                        }
                    }
                }
            }

            // Expandable Load Older section
            if (showLoadOlder) {
                // Spacing and a faint divider separate the expanded section from the button row.
                Spacer(modifier = Modifier.height(8.dp))

                HorizontalDivider(
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Show oldest note human-readable format
                val loadedTimeText = remember(notes) {
                    // Same oldest-note age, but on a coarser scale: anything past 7 days is shown
                    // in weeks with an "ago" suffix. For example, 40 days is 3456000 s, so this
                    // shows 3456000 / 604800 = 5, giving "5w ago", while the top row shows 3456000
                    // / 2592000 = 1, giving "1mo".
                    notes.minByOrNull { it.createdAt }?.let { note ->
                        val age = System.currentTimeMillis() / 1000 - note.createdAt
                        when {
                            age < 3600 -> "${(age / 60).toInt()}m ago"
                            age < 86400 -> "${(age / 3600).toInt()}h ago"
                            age < 604800 -> "${(age / 86400).toInt()}d ago"
                            else -> "${(age / 604800).toInt()}w ago"
                        }
                    }
                }
                
                // The caption sits on the left and the loaded-back-to age on the right, spread by
                // SpaceBetween.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Load older topics",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                    )
                    // Show time only when we have a value
                    if (loadedTimeText != null) {
                        // Hidden when there are no notes, because no age can be computed.
                        Text(
                            text = "Loaded back to: $loadedTimeText",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }

                Spacer(modifier = Modifier.height(6.dp))

                // Time increment chips  
                val timeIncrements = remember { 
                    // A fixed chip order, remembered once for the life of this header.
                    listOf(
                        TimeIncrement.TWENTY_FOUR_HOURS,
                        TimeIncrement.FIVE_DAYS,
                        TimeIncrement.ONE_MONTH,
                        TimeIncrement.SIXTY_DAYS
                    )
                }
                
                // Scrolls horizontally so the four chips fit on narrow widths; each chip is at
                // least 80 dp wide.
                androidx.compose.foundation.lazy.LazyRow(
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A click marks loading, forwards the increment to the caller and collapses
                    // the section. Chips are enabled only while canLoadOlder is true and no load
                    // is marked.
                    items(timeIncrements) { increment ->
                        Button(
                            onClick = {
                                isLoading = true
                                onTimeIncrement(increment)

                                showLoadOlder = false
                            },
                            enabled = canLoadOlder && !isLoading,
                            modifier = Modifier.widthIn(min = 80.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onPrimary
                            )
                        ) {
                            // Labels come from each increment's displayName.
                            Text(
                                text = increment.displayName,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }
                }
            }
        }
    }
}

// Groups topics by their first hashtag, newest first within and across groups
private fun groupTopicsByHashtags(topics: List<Kind11Note>): List<GroupedTopics> {
    // Grouping uses an exact match on the first hashtag, so a note tagged [a, b] appears only
    // under a, and tags that differ only in case form separate groups. For example, A(#x, 100),
    // B(#y, 300) and C(#x, 200) give x: [C, A] with latest 200 and y: [B] with latest 300, ordered
    // y then x. Ties in createdAt keep their input order because the sort is stable.
    return topics
        .filter { it.hashtags.isNotEmpty() }
        .groupBy { it.hashtags.first() }
        .map { (hashtag, groupNotes) ->
            val sortedNotes = groupNotes.sortedByDescending { it.createdAt }
            // groupBy never yields an empty group, so first() cannot throw. The latest topic is
            // the head of the sorted list, and the count equals the group size.
            GroupedTopics(hashtag, sortedNotes, sortedNotes.first(), sortedNotes.size)
        }
        .sortedByDescending { it.latestTopic.createdAt }
}
