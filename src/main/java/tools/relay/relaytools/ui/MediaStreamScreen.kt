/*
 * Shows a relay's media posts in three tabs: a three-column picture grid, a full-screen vertical
 * video pager and an audio list. MediaStreamScreen splits the incoming list by MediaType, asks the
 * caller for missing author profiles, and picks the tab body from selectedTab. The caller owns the
 * tab index, the scroll states and the current video index, so the view survives recomposition. A
 * bottom bar shows how far back the loaded posts reach and opens a row of TimeIncrement chips that
 * ask the caller to load older posts.
 */
package tools.relay.relaytools.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.MediaType
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.ui.components.AppImage
import tools.relay.relaytools.ui.components.FeedImage
import tools.relay.relaytools.ui.components.NpubAvatar
import tools.relay.relaytools.ui.components.SegmentedTab
import tools.relay.relaytools.ui.components.SegmentedTabs
import tools.relay.relaytools.ui.components.SensitiveMediaGate
import tools.relay.relaytools.ui.components.media.AudioPlayerController
import tools.relay.relaytools.utils.formatRelativeTime

/**
 * Stateless apart from the time-filter panel toggle. Every callback is optional except onBack, and
 * the load-older controls appear only when onTimeIncrement is non-null.
 */
@Composable
fun MediaStreamScreen(
    media: List<MediaPost>,
    timeIncrementIndex: Int = 0,
    selectedTab: Int = 0,
    onTabSelected: (Int) -> Unit = {},
    listState: LazyListState = rememberLazyListState(),
    gridState: LazyGridState = rememberLazyGridState(),
    settings: RelayImageSettings? = null,
    profileLookup: (String) -> UserProfile? = { null },
    onBack: () -> Unit,
    onItemClick: (MediaPost) -> Unit = {},
    onCompose: () -> Unit = {},
    currentVideoIndex: Int = 0,
    onSelectVideo: (Int) -> Unit = {},
    onTimeIncrement: ((TimeIncrement) -> Unit)? = null,
    isLoading: Boolean = false,
    onProfileClick: ((String) -> Unit)? = null,
    onRequestProfiles: ((List<String>) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Intercepts every system back press while this screen is composed, so back goes to onBack and
    // not to the default activity handling.
    BackHandler { onBack() }

    // Local UI state only; it resets to closed whenever the screen leaves composition.
    var showTimeFilters by remember { mutableStateOf(false) }

    // Each split is recomputed only when the media list instance changes. Posts of any other
    // MediaType appear in none of the three tabs.
    val pictures = remember(media) { media.filter { it.type == MediaType.PICTURE } }
    val videos = remember(media) { media.filter { it.type == MediaType.VIDEO } }
    val audio = remember(media) { media.filter { it.type == MediaType.AUDIO } }

    // Runs again for each new media list, and sends every distinct pubkey whose post still has no
    // authorProfile. For example, five posts by two authors with no profiles produce one call with
    // two pubkeys.
    LaunchedEffect(media) {
        val pubkeys = media
            .filter { it.authorProfile == null }
            .map { it.pubkey }
            .distinct()
        // Skips the callback when all authors already have profiles, or when the list is empty.
        if (pubkeys.isNotEmpty()) {
            onRequestProfiles?.invoke(pubkeys)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // Tab badges show the per-type counts from the filtered lists, so they match what each tab
        // body shows.
        val mediaTabs = listOf(
            SegmentedTab("Pictures", Icons.Default.Image, pictures.size),
            SegmentedTab("Videos", Icons.Default.Movie, videos.size),
            SegmentedTab("Audio", Icons.Default.MusicNote, audio.size)
        )
        SegmentedTabs(
            tabs = mediaTabs,
            selectedTab = selectedTab,
            onTabSelected = onTabSelected
        )

        // Weight 1 gives the tab body all height left after the tabs and the bottom bar, keeping
        // the bar pinned to the bottom.
        Box(modifier = Modifier.weight(1f)) {
            // 0 selects pictures and 1 selects videos. Any other value, including out-of-range
            // ones, falls through to audio.
            when (selectedTab) {
                0 -> PicturesGrid(
                    pictures,
                    gridState,
                    settings,
                    onItemClick
                )

                1 -> VideosPager(
                    videos,
                    currentVideoIndex,
                    onSelectVideo,
                    settings,
                    onItemClick
                )

                else -> AudioFeed(audio, listState, onItemClick)
            }
        }

        // The panel needs both the open toggle and a callback. Without onTimeIncrement the toggle
        // button is never drawn, so the panel cannot open.
        if (showTimeFilters && onTimeIncrement != null) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                ),
                shape = RoundedCornerShape(8.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Chips appear in the enum's declaration order, in a row that scrolls sideways
                    // when they overflow the width.
                    for (increment in TimeIncrement.values()) {
                        // Choosing a chip sends the increment to the caller and closes the panel.
                        // Chips are disabled while a load is in progress, so repeat requests
                        // cannot be sent then.
                        FilterChip(
                            selected = false,
                            onClick = {
                                onTimeIncrement(increment)
                                showTimeFilters = false
                            },
                            label = { Text(increment.displayName) },
                            enabled = !isLoading,
                            leadingIcon = {
                                Icon(Icons.Default.Schedule, contentDescription = null)
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
        }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
            ),
            shape = RoundedCornerShape(8.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // createdAt is compared against the current time divided by 1000, so it is read as
                // Unix seconds. An empty list gives null, and the label shows nothing.
                val oldestTimestamp = media.minOfOrNull { it.createdAt }
                val durationText = oldestTimestamp?.let {
                    // The age of the oldest post, in seconds.
                    val duration = System.currentTimeMillis() / 1000 - it
                    // Picks the largest unit the age has not outgrown: hours under a day, days
                    // under a week, weeks under 30 days, 30-day months under 365 days, then years.
                    // Integer division truncates, so 259200 s gives "3d" and 5400 s gives "1h".
                    when {
                        duration < 86400 -> "${duration / 3600}h"
                        duration < 604800 -> "${duration / 86400}d"
                        duration < 2592000 -> "${duration / 604800}w"
                        duration < 31536000 -> "${duration / 2592000}mo"
                        else -> "${duration / 31536000}y"
                    }
                }
                Text(
                    text = durationText?.let { "Loaded back: $it" } ?: "",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.labelSmall
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (onTimeIncrement != null) {
                        // The button background tints while the panel is open, and the icon tint
                        // further down follows the same flag.
                        val loadMoreColor = if (showTimeFilters)
                            MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                        else
                            Color.Transparent
                        // Toggles the time-filter panel, which is drawn above this bar.
                        Surface(
                            onClick = { showTimeFilters = !showTimeFilters },
                            modifier = Modifier.height(44.dp),
                            shape = RoundedCornerShape(8.dp),
                            color = loadMoreColor
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.padding(horizontal = 8.dp)
                            ) {
                                // The spinner replaces the icon while loading, so the button stays
                                // the same size.
                                if (isLoading) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(22.dp),
                                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                        strokeWidth = 2.dp
                                    )
                                } else {
                                    Icon(
                                        Icons.Default.Download,
                                        contentDescription = "Load Older",
                                        modifier = Modifier.size(26.dp),
                                        tint = if (showTimeFilters)
                                            MaterialTheme.colorScheme.primary
                                        else
                                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                                    )
                                }
                            }
                        }
                    }
                    // Calls onCompose.
                    IconButton(
                        onClick = onCompose,
                        modifier = Modifier.size(44.dp)
                    ) {
                        Icon(Icons.Default.Download, contentDescription = null)
                    }
                }
            }
        }
    }
}

@Composable
private fun PicturesGrid(items: List<MediaPost>, state: LazyGridState, settings: RelayImageSettings?, onClick: (MediaPost) -> Unit) {
    // An empty list shows a placeholder and builds no grid.
    if (items.isEmpty()) EmptyMedia("No pictures yet") else {
        // With no settings, images are shown by default.
        val showImages = settings?.showImages ?: true
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            state = state,
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Builds one cell renderer for the whole list, then calls it with the grid item scope
            // and each index.
            val cell = PicturesGridItemContent(items, onClick, showImages)
            // Items are keyed by post id, so a cell keeps its state when posts are inserted or
            // reordered. Lazy layouts reject duplicate keys, so ids must be unique within the
            // list.
            items(items.size, key = { items[it].id }) { index -> cell(this, index) }
        }
    }
}

@Composable
private fun AudioFeed(items: List<MediaPost>, state: LazyListState, onClick: (MediaPost) -> Unit) {
    // The controller below exists only while the non-empty branch is composed.
    if (items.isEmpty()) EmptyMedia("No audio yet") else {
        val context = LocalContext.current
        // One player controller is shared by every row in the list. It is created on first
        // composition and kept across recompositions.
        val audioController = remember {
            AudioPlayerController(context)
        }
        // Releases the player when the feed leaves composition, for example when the user switches
        // tabs or the audio list becomes empty and the placeholder replaces the feed.
        DisposableEffect(Unit) {
            onDispose {
                audioController.release()
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Same pattern as the picture grid: one row renderer is invoked per index, and rows
            // are keyed by post id.
            val row = AudioFeedItemContent(items, audioController, onClick)
            items(items.size, key = { items[it].id }) { index -> row(this, index) }
        }
    }
}

@Composable
private fun EmptyMedia(message: String) {
    // Fills the tab body and centers the message, so empty tabs keep the same layout height as
    // full ones.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun VideosPager(
    videos: List<MediaPost>,
    index: Int,
    onPageChange: (Int) -> Unit,
    settings: RelayImageSettings?,
    onClick: (MediaPost) -> Unit
) {
    // The early return means pager state is never created for an empty list. This also guarantees
    // that lastIndex is at least 0 for the coerceIn below.
    if (videos.isEmpty()) {
        EmptyMedia("No videos yet")
        return
    }

    // Stable key (addressableId || id)
    fun keyOf(p: MediaPost): String = p.addressableId ?: p.id

    // Seed initial page
    val initialPage = index.coerceIn(0, videos.lastIndex)
    // Create pager state
    val pagerState = rememberPagerState(initialPage = initialPage) { videos.size }

    // Track the current page key
    var currentKey by remember { mutableStateOf(videos.getOrNull(initialPage)?.let { keyOf(it) }) }
    // The collector below outlives list updates, so it reads the newest list through this.
    val currentVideos by rememberUpdatedState(videos)

    // Emit page changes when user scrolls
    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when currentPage actually changes. A page whose post has
        // vanished from the newest list is ignored, so the caller is never given an index with no
        // post.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val key = currentVideos.getOrNull(page)?.let { keyOf(it) }
            if (key != null) {
                currentKey = key
                onPageChange(page)
            }
        }
    }

    // If the current item's position shifts due to list updates, snap back to same key
    LaunchedEffect(videos) {
        // Finds where the post that was on screen now sits in the new list. For example, if it was
        // at page 0 and two newer videos are prepended, it is found at index 2 and the pager jumps
        // there.
        val key = currentKey ?: return@LaunchedEffect
        val newIdx = videos.indexOfFirst { keyOf(it) == key }
        // Does nothing when the post is gone, is already current, or the user is mid-swipe, so a
        // list refresh never fights an active gesture. After the jump, the collector above reports
        // the new index to the caller.
        if (newIdx >= 0 && newIdx != pagerState.currentPage && !pagerState.isScrollInProgress) {
            pagerState.scrollToPage(newIdx)
        }
    }

    // One page beyond the viewport is composed on each side, so the next and previous videos are
    // ready before a swipe lands. Pages are keyed by keyOf, which must be unique across the list.
    VerticalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        beyondViewportPageCount = 1,
        key = { page -> keyOf(videos[page]) }
    ) { page ->
        val isCurrent = pagerState.currentPage == page && !pagerState.isScrollInProgress
        val v = videos[page]
        // Autoplay is off unless settings enable it.
        val autoplayEnabled = settings?.autoplayVideos ?: false
        VideoPagerPage(
            post = v,
            isCurrent = isCurrent,
            autoplay = autoplayEnabled,
            onClick = { onClick(videos[page]) }
        )
    }
}

@Composable
private fun VideoPagerPage(
    post: MediaPost,
    isCurrent: Boolean,
    autoplay: Boolean,
    onClick: () -> Unit
) {
    // Only the first imeta entry is used. A post without one shows just the overlay on a black
    // background.
    val imeta = post.imetas.firstOrNull()
    // Keyed by post id, so a reused page slot starts hidden again for a different post.
    var revealed by remember(post.id) { mutableStateOf(false) }
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        if (imeta != null) {
            SensitiveMediaGate(
                description = post.contentWarning,
                revealed = revealed,
                onReveal = { revealed = true },
                modifier = Modifier.fillMaxSize()
            ) {
                FeedImage(
                    url = imeta.url,
                    alt = imeta.alt ?: post.displayTitle,
                    modifier = Modifier.fillMaxSize(),
                    aspectRatio = imeta.aspectRatio,
                    blurhash = imeta.blurhash,
                    thumbhash = imeta.thumbhash,
                    image = imeta.poster,
                    mimeType = imeta.mimeType ?: "video/*",
                    autoplay = isCurrent && autoplay && (post.contentWarning == null || revealed),
                    cornerRadius = 0.dp,
                    contentScale = ContentScale.Fit,
                    fillSize = true
                )
            }
        }
        // Drawn after the media so it sits on top, sized to the page box.
        VideoPageOverlay(
            post = post,
            onClick = onClick,
            modifier = Modifier.matchParentSize()
        )
    }
}

@Composable
private fun VideoPageOverlay(post: MediaPost, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // Bottom protection gradient
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .height(120.dp)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))
                    )
                )
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null or blank picture falls back to an avatar derived from the pubkey.
                val profilePic = post.authorProfile?.picture
                if (!profilePic.isNullOrBlank()) {
                    AppImage(
                        url = post.authorProfile?.picture,
                        contentDescription = "Author avatar",
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    NpubAvatar(pubkey = post.pubkey, size = 36.dp)
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column {
                    Text(post.displayAuthor, color = Color.White, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                    Text(formatRelativeTime(post.createdAt), color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
                }
            }
            // The title line appears only when the post has a non-blank title. The duration is
            // appended only when durationSec is known, for example "Clip · 2:05".
            if (!post.title.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(6.dp))
                // Inline title + length
                val length = post.durationSec?.let { " · ${formatDuration(it)}" } ?: ""
                val inline = post.displayTitle + length
                Text(
                    inline,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

            }
        }

        // The round button near the top right runs onClick, which passes the page's post back to
        // the screen's onItemClick.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 12.dp, top = 100.dp),
            shape = CircleShape,
            color = Color.Black.copy(alpha = 0.5f)
        ) {
            Icon(Icons.Default.Download, contentDescription = null)
        }
    }
}

/**
 * Formats seconds as minutes and zero-padded seconds with no hour field: 125 gives "2:05", and
 * 3725 gives "62:05".
 */
fun formatDuration(seconds: Int): String {
    val m = seconds / 60
    val s = seconds % 60
    return "%d:%02d".format(m, s)
}
