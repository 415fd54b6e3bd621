/*
 * Renders one audio post as a Compose card with a play/pause button, the author's avatar, a title,
 * a line of details and an optional waveform. AudioCard takes the waveform and duration from the
 * post and its imetas. It passes the samples to WaveformBar and the seconds to
 * formatAudioDuration. Playback state is not kept here: the caller supplies isPlaying and handles
 * onPlayClick, so the icon changes only when the caller recomposes with a new value.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.utils.formatRelativeTime

@Composable
fun AudioCard(
    post: MediaPost,
    isPlaying: Boolean,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
    onRowClick: (() -> Unit)? = null,
) {
    // Waveform comes from the first imeta that has one; duration falls back to the imetas.
    val imetaForClip = post.imetas.firstOrNull { it.waveform != null }
    val clipWaveform = imetaForClip?.waveform
    // The post's own durationSec wins even when imetas carry one. The fallback takes the first
    // imeta with a duration, which need not be the imeta that supplied the waveform.
    val clipDuration = post.durationSec ?: post.imetas.firstOrNull { it.durationSec != null }?.durationSec

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button has its own onClick, so a tap on it never reaches onRowClick.
            FilledIconButton(onClick = onPlayClick) {
                Icon(
                    imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = if (isPlaying) "Pause" else "Play",
                )
            }

            // A null profile, a null picture or a blank string all fall through to NpubAvatar
            // keyed by pubkey. Both branches are 36dp, so the row keeps its layout either way.
            if (!post.authorProfile?.picture.isNullOrBlank()) {
                AppImage(
                    url = post.authorProfile?.picture,
                    contentDescription = "Author avatar",
                    modifier = Modifier.size(36.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                NpubAvatar(
                    pubkey = post.pubkey,
                    size = 36.dp,
                )
            }

            // weight(1f) gives this column the width left after the fixed-size button and avatar.
            // The clickable modifier is attached only when onRowClick is given, so the column
            // shows no press feedback otherwise.
            Column(
                modifier = Modifier.weight(1f)
                    .then(if (onRowClick != null) Modifier.clickable { onRowClick() } else Modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = post.displayTitle,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // For 125 seconds this gives " · 2:05". With no duration it is empty, so the line
                // reads author · time.
                val durText = clipDuration?.let { " · ${formatAudioDuration(it)}" } ?: ""
                Text(
                    text = "${post.displayAuthor}$durText · ${formatRelativeTime(post.createdAt)}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
                // An empty list is skipped as well as null, so no spacer or bar row is drawn for
                // it.
                if (clipWaveform != null && clipWaveform.isNotEmpty()) {
                    Spacer(Modifier.height(6.dp))
                    WaveformBar(
                        list = clipWaveform,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.fillMaxWidth().height(28.dp),
                    )
                }
            }
        }
    }
}

@Composable
fun WaveformBar(
    list: List<Float>,
    color: Color,
    modifier: Modifier = Modifier,
    targetBars: Int = 48,
) {
    // Downsample to targetBars buckets by averaging, then normalise against the peak.
    val samples = if (list.size <= targetBars) list else (0 until targetBars).map { i ->
        val start = (list.size * i) / targetBars
        // Integer division spreads the samples across buckets. With 100 samples and 48 bars,
        // bucket 0 is 0 until 2 and bucket 1 is 2 until 4.
        val end = (list.size * (i + 1)) / targetBars
        // subList's end is exclusive. coerceAtLeast keeps every slice to at least one element, so
        // average() always has data.
        val slice = list.subList(start, end.coerceAtLeast(start + 1))
        slice.average().toFloat()
    }
    // Clamping to Float.MIN_VALUE stops a division by zero when every sample is zero. An empty
    // sample list uses 1f.
    val peak = samples.maxOrNull()?.coerceAtLeast(Float.MIN_VALUE) ?: 1f
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        samples.forEach { v ->
            val ratio = (v / peak).coerceIn(0.05f, 1f)
            // Every bar has weight 1, so the bars share the width equally after the 2dp gaps.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(ratio)
                    .clip(RoundedCornerShape(1.dp))
                    .background(color),
            )
        }
    }
}

/**
 * Minutes are not wrapped into hours, so 3600 becomes "60:00".
 */
fun formatAudioDuration(seconds: Int): String {
    val m = seconds / 60
    val s = seconds % 60
    return "%d:%02d".format(m, s)
}
