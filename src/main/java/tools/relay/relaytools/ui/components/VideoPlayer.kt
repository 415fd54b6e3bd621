package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.IconButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.util.UUID
import tools.relay.relaytools.R
import tools.relay.relaytools.ui.components.media.SharedPlayerPool
import tools.relay.relaytools.ui.components.media.VideoMuteState

@Composable
fun drawPlayArrowIcon() {
	Icon(
		imageVector = Icons.Filled.PlayArrow,
		contentDescription = "Play video",
		modifier = Modifier.size(40.dp),
		tint = Color.White
	)
}

@Composable
fun drawFullscreenIcon() {
	// Without a size modifier the icon keeps Material's default size, unlike the 40.dp play icon.
	Icon(
		imageVector = Icons.Filled.Fullscreen,
		contentDescription = "Fullscreen",
		tint = Color.White
	)
}

@Composable
fun drawOverlaySurface() {
	// Surface color is black at 60% alpha, so content behind the overlay stays partly visible
	// while the white close icon keeps enough contrast.
	Surface(
		shape = MaterialTheme.shapes.small,
		color = Color.Black.copy(alpha = 0.6f)
	) { drawCloseIcon() }
}

@Composable
fun drawCloseIcon() {
	// The 8.dp padding adds to the icon's default size, which makes the surface larger than the
	// glyph alone.
	Icon(
		imageVector = Icons.Filled.Close,
		contentDescription = "Close video",
		modifier = Modifier.padding(8.dp),
		tint = Color.White
	)
}

@Composable
fun FeedVideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
    thumbnailUrl: String? = null,
    autoplay: Boolean = false,
    contentScale: ContentScale = ContentScale.Fit,
    onProgress: ((Float) -> Unit)? = null,
    imageAspectRatio: Float? = null
) {
    val context = LocalContext.current
    
    // Use a unique instance key for this URL so each view gets its own player copy
    val instanceKey = rememberSaveable(url) { "$url#${UUID.randomUUID()}" }
    
    // Whether inline playback is active (saved across recreation)
    val playing = rememberSaveable(url) { mutableStateOf(false) }
    
    // Whether the fullscreen dialog is shown
    val fullscreen = remember { mutableStateOf(false) }
    
    // Player state that persists across fullscreen transitions
    val player = remember { mutableStateOf<ExoPlayer?>(null) }
    
    // Track when the player has rendered its first frame
    val firstFrameRendered = remember { mutableStateOf(false) }
    
    // Latest fullscreen flag, read when the inline player is disposed
    val fullscreenNow by rememberUpdatedState(fullscreen.value)
    
    // Observe global mute state
    val muted by VideoMuteState.muted.collectAsState()
    
    // Apply mute state whenever it changes or player is available
    LaunchedEffect(player.value, muted) {
        player.value?.volume = if (muted) 0f else 1f
    }
    
    // Start playback automatically if autoplay is set
    LaunchedEffect(autoplay) {
        // Only switches playback on and never off, so a video stopped by scrolling stays stopped
        // until the item enters composition again with autoplay still set.
        if (autoplay && !playing.value) {
            playing.value = true
        }
    }
    
    Box(
        modifier = modifier.then(
            if (playing.value && !fullscreen.value) {
                // Stops inline playback once the box has a height but no part of it lies in the
                // window, for example after scrolling off screen. The listener is only attached
                // while playing inline.
                Modifier.onGloballyPositioned { coordinates ->
                    if (coordinates.size.height > 0) {
                        val bounds = coordinates.boundsInWindow()
                        // Stop when nothing of the video is visible in the window
                        if (bounds.bottom - bounds.top <= 0f) {
                            // Setting this disposes the inline effect, which releases the player
                            // because fullscreen is not shown.
                            playing.value = false
                        }
                    }
                }
            } else {
                Modifier
            }
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // The given ratio is only used when it is positive and the caller did not ask for Crop;
        // the media is then centred at that ratio and cropped to fill it.
        val hasOverriddenRatio = contentScale != ContentScale.Crop && imageAspectRatio != null && imageAspectRatio > 0f
        val mediaModifier = if (hasOverriddenRatio) {
            Modifier.align(Alignment.Center).aspectRatio(imageAspectRatio!!)
        } else {
            Modifier.fillMaxSize()
        }
        val overriddenScale = if (hasOverriddenRatio) ContentScale.Crop else contentScale

        if (!playing.value) {
            // Show thumbnail or fill area with a placeholder
            if (thumbnailUrl != null) {
                ContentImage(
                    url = thumbnailUrl,
                    contentDescription = "Video thumbnail",
                    modifier = mediaModifier,
                    scale = overriddenScale,
                    onProgress = onProgress
                )
            } else {
                // If no thumbnail, show a darkened placeholder box
                Box(
                    modifier = mediaModifier.background(Color.Black.copy(alpha = 0.25f)),
                )
            }
            
            // Play button
            Surface(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(64.dp),
                shape = MaterialTheme.shapes.large,
                color = Color.Black.copy(alpha = 0.6f)
            ) {
                IconButton(
                    onClick = { playing.value = true },
                    modifier = Modifier.fillMaxSize()
                ) {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = "Play video",
                        tint = Color.White,
                        modifier = Modifier.size(32.dp)
                    )
                }
            }
        } else {
            // Acquire the inline player; the fullscreen dialog takes it over while shown
            DisposableEffect(instanceKey, fullscreen.value) {
                    var acquired: ExoPlayer? = null
                    var frameListener: Player.Listener? = null
                    // Set only on the inline path, so a dispose after a pass that ran while
                    // fullscreen was shown never detaches or releases the player a second time.
                    var owned = false

                    // Only acquire the player for inline usage
                    if (!fullscreen.value) {
                        // Reset first frame state until we attach again
                        firstFrameRendered.value = false

                        // Create a player listener to detect when first frame is rendered
                        val listener = object : Player.Listener {
                            override fun onRenderedFirstFrame() {
                                firstFrameRendered.value = true
                            }
                        }

                        // Acquire a shared ExoPlayer from the pool
                        acquired = SharedPlayerPool.acquire(context, instanceKey, url).apply {
                            // Set at acquire time as well as in the effect above, so the first
                            // frames already play at the right volume before that effect runs.
                            volume = if (VideoMuteState.muted.value) 0f else 1f  // Apply global mute state
                            playWhenReady = true
                            addListener(listener)
                        }
                        frameListener = listener

                        // Store the player in state for fullscreen to access
                        player.value = acquired

                        // Pause any other playing videos when this one starts
                        SharedPlayerPool.pauseOthers(instanceKey)
                        owned = true
                    }

                    // Runs when the inline player leaves composition or when fullscreen flips;
                    // fullscreenNow is read here rather than fullscreen.value captured at setup,
                    // because the captured value would still be false when the dialog opens.
                    onDispose {
                        // Remove listener from the player we acquired
                        frameListener?.let { acquired?.removeListener(it) }

                        // Only release if we acquired the player here
                        if (owned) {
                            // Cleared before the pool call so that nothing composed after this
                            // uses a player that is being handed off or released.
                            player.value = null

                            // When the fullscreen flag has just turned true, the pool entry is
                            // only detached so the dialog can acquire the same player under the
                            // same key and keep the position; otherwise it is released.
                            if (fullscreenNow) {
                                // Going to fullscreen - detach player so fullscreen can use it
                                SharedPlayerPool.detach(instanceKey)
                            } else {
                                // Not going to fullscreen - release the player
                                SharedPlayerPool.release(instanceKey)
                            }
                        }
                    }
                }
            
            // Get the player from state
            val currentPlayer = player.value
            
            // Show the video with the inflated PlayerView layout
            if (currentPlayer != null) {
                AndroidView(
                    factory = { ctx ->
                        val view = LayoutInflater.from(ctx).inflate(
                            R.layout.feed_player_view,
                            null
                        ) as PlayerView
                        view.useController = true
                        view.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        view
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { view ->
                        view.player = currentPlayer
                        view.resizeMode = if (contentScale == ContentScale.Crop) {
                            // Crop maps to ZOOM, which fills the view and cuts off the edges;
                            // every other scale maps to FIT, which letterboxes.
                            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        } else {
                            AspectRatioFrameLayout.RESIZE_MODE_FIT
                        }
                        // Use the given ratio until the video size is known
                        if (imageAspectRatio != null && imageAspectRatio > 0f && currentPlayer.videoSize.width == 0) {
                            val frameLayout = view.findViewById<AspectRatioFrameLayout>(
                                androidx.media3.ui.R.id.exo_content_frame
                            )
                            frameLayout?.setAspectRatio(imageAspectRatio)
                        }
                    }
                )
                
                // Keep the thumbnail on top until the first frame has rendered
                if (!firstFrameRendered.value && thumbnailUrl != null) {
                    ContentImage(
                        url = thumbnailUrl,
                        contentDescription = null,
                        modifier = mediaModifier,
                        scale = overriddenScale
                    )
                }
                
                // Control buttons (mute, fullscreen)
                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Mute/Unmute button for in-feed videos - global mute state
                    IconButton(
                        onClick = { VideoMuteState.toggle() }
                    ) {
                        Icon(
                            imageVector = if (muted) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
                            contentDescription = if (muted) "Unmute" else "Mute",
                            tint = Color.White
                        )
                    }
                    
                    IconButton(
                        onClick = { fullscreen.value = true }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Fullscreen,
                            contentDescription = "Fullscreen",
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
    
    // Video player dialog for fullscreen playback
    if (fullscreen.value) {
            VideoPlayerDialog(
                url = url,
                instanceKey = instanceKey,
                onDismiss = { 
                    fullscreen.value = false
                }
            )
        }
    }

@Composable
fun VideoPlayerDialog(
    url: String,
    instanceKey: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    
    // Observe global mute state
    val muted by VideoMuteState.muted.collectAsState()
    
    // Acquire the player for this instance from the pool
    val player = remember(instanceKey) { 
        // Uses the same instanceKey as the inline player, which has just detached its entry, so
        // playback carries on where it was.
        SharedPlayerPool.acquire(context, instanceKey, url).apply {
            playWhenReady = true  // Keep playing in fullscreen
        }
    }
    
    // Apply mute state whenever it changes
    LaunchedEffect(player, muted) {
        player.volume = if (muted) 0f else 1f
    }
    
    // Detach the player when the dialog leaves composition
    DisposableEffect(instanceKey) {
        // Detach rather than release: the inline player acquires this key again once
        // fullscreen.value is false, and it releases the player itself when it leaves composition.
        onDispose {
            SharedPlayerPool.detach(instanceKey)
        }
    }
    
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        useController = true
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { view ->
                    view.player = player
                }
            )
            
            // Mute and close buttons row
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Mute/Unmute button - global mute state
                IconButton(
                    onClick = { VideoMuteState.toggle() }
                ) {
                    Surface(
                        shape = MaterialTheme.shapes.small,
                        color = Color.Black.copy(alpha = 0.6f)
                    ) {
                        Icon(
                            imageVector = if (muted) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
                            contentDescription = if (muted) "Unmute" else "Mute",
                            tint = Color.White,
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                }
                
                // Close button
                IconButton(
                    onClick = onDismiss
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = Color.White
                    )
                }
            }
        }
    }
}

fun isVideoUrl(url: String): Boolean {
    val videoExtensions = listOf("mp4", "webm", "mov", "avi", "mkv", "m4v", "m3u8")
    // Only the end of the string is compared, ignoring case, so a URL with a query string or
    // fragment after the extension returns false. For example "a.MP4" matches, but "a.mp4?x=1"
    // does not.
    return videoExtensions.any { url.lowercase().endsWith(".$it") }
}
