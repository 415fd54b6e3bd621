/*
 * Renders a quoted note inside another note as a compact card, along with two placeholders for
 * quotes that are still loading or could not be loaded. QuotedNoteCard builds an author row and
 * then one of two bodies: an article layout when the note has a non-blank title tag, or a
 * plain-note layout made of cleaned text and image previews. Every image in the card is gated the
 * same way: a null settings object, or one with showImages set, allows it. QuotedNoteNotAvailable
 * maps a QuotedNoteFetchState to a status label, a colour and an optional action, using callbacks
 * the caller supplies. formatTimestamp turns the note's creation time into a short relative label
 * for the author row.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.utils.ImageMeta
import tools.relay.relaytools.utils.ImetaUtils

/**
 * A styled card showing a quoted/embedded note.
 */
@Composable
fun QuotedNoteCard(
    note: RelayNote,
    profile: UserProfile?,
    settings: RelayImageSettings?,
    onClick: () -> Unit,
    onAuthorClick: ((String) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The theme is read once here so the nested content reuses it. The accent colour is primary at
    // 0.6 alpha; the avatar border later replaces that alpha with 0.3 rather than multiplying it.
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    val accentBarColor = colorScheme.primary.copy(alpha = 0.6f)

    // The whole card takes onClick. The author row below adds its own clickable modifier for
    // author taps.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = colorScheme.surfaceVariant.copy(alpha = 0.3f),
        border = BorderStroke(1.dp, colorScheme.outline.copy(alpha = 0.2f))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Left accent bar — spans full card height
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .fillMaxHeight()
                    .background(accentBarColor)
            )
            // weight(1f) gives the column all the width left after the 3dp accent bar, so long
            // text ellipsizes instead of pushing the bar aside.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Author row
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.clickable(enabled = onAuthorClick != null) {
                    // The clickable is enabled only when onAuthorClick is non-null. It passes the
                    // note's pubkey, not a profile field, so it works even when profile is null.
                    onAuthorClick?.invoke(note.pubkey)
                }
            ) {
                val pictureUrl = profile?.picture
                // The remote picture is used only when the URL is non-blank and images are
                // allowed. A null settings object counts as allowed, which is the same rule used
                // for the article and preview images below.
                if (!pictureUrl.isNullOrBlank() && (settings == null || settings.showImages)) {
                    AppImage(
                        url = pictureUrl,
                        contentDescription = "Profile",
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .border(1.dp, accentBarColor.copy(alpha = 0.3f), CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // This is the fallback when there is no usable picture or images are off.
                    // initialChar is null when there is no profile or the display name is empty,
                    // and NpubAvatar then decides what to draw from the pubkey alone.
                    NpubAvatar(
                        pubkey = note.pubkey,
                        size = 24.dp,
                        initialChar = profile?.displayNameOrName?.firstOrNull()
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    // The name falls back to note.authorShort when no profile is loaded, so this
                    // line never shows empty because of a missing profile.
                    Text(
                        text = profile?.displayNameOrName ?: note.authorShort,
                        style = typography.labelMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The null check on profile?.nip05 also smart-casts profile, which is what
                    // allows profile.nip05 on the next line without a safe call.
                    if (profile?.nip05 != null) {
                        Text(
                            text = profile.nip05,
                            style = typography.labelSmall,
                            color = colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 10.sp
                        )
                    }
                }
                // Uses the relative format from formatTimestamp, for example "5m", "3h" or "2d",
                // then a month and day once the note is a week old or more.
                Text(
                    text = formatTimestamp(note.createdAt),
                    style = typography.labelSmall,
                    color = colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                    fontSize = 10.sp
                )
            }

            // Article title if present
            val title = note.tags.find { it.size > 1 && it[0] == "title" }?.get(1)?.takeIf { it.isNotBlank() }
            // A tag counts as a title only if it has at least two elements, its first element is
            // "title" and its second is non-blank. The first tag that meets all of this wins, and
            // it switches the card to the article layout.
            if (title != null) {
                Text(
                    text = title,
                    style = typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = colorScheme.onSurface,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // The summary comes from the first non-blank summary tag. Failing that, the full
                // content is used with whitespace collapsed, so "  a\n\n b " becomes "a b".
                val summary = note.tags.find { it.size > 1 && it[0] == "summary" }?.get(1)?.takeIf { it.isNotBlank() }
                    ?: note.content.trim().replace(Regex("\\s+"), " ")
                // The summary can still be blank when there is no summary tag and the content is
                // empty or all whitespace. In that case no text is shown.
                if (summary.isNotBlank()) {
                    Text(
                        text = summary,
                        style = typography.bodySmall,
                        color = colorScheme.onSurface.copy(alpha = 0.85f),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 18.sp
                    )
                }
                // Show article image from the "image" tag
                val articleImage = note.tags.find { it.size > 1 && it[0] == "image" }?.get(1)?.takeIf { it.isNotBlank() }
                // The article image has no imeta lookup, so FeedImage gets only the URL. Its shape
                // is bounded by the ratios below.
                if (articleImage != null && (settings == null || settings.showImages)) {
                    // The aspect ratio is held between 1.2 and 2.0, which is wider than the 0.9
                    // floor used for plain-note previews, so article images never render portrait.
                    FeedImage(
                        meta = ImageMeta(url = articleImage),
                        alt = "Article image",
                        defaultAspectRatio = 16f / 9f,
                        minAspectRatio = 1.2f,
                        maxAspectRatio = 2.0f
                    )
                }
            } else {
                // Content with nostr references and media URLs stripped
                val cleanContent = note.content
                    .replace(Regex("(nostr:)?(note1[a-z0-9]+|nevent1[a-z0-9]+|npub1[a-z0-9]+|nprofile1[a-z0-9]+|naddr1[a-z0-9]+)"), "")
                    .replace(Regex("https?://[^\\s]+\\.(jpg|jpeg|png|gif|webp|svg|mp4|webm|mov|m3u8)(\\?[^\\s]*)?", RegexOption.IGNORE_CASE), "")
                    .trim()
                    .replace(Regex("\\s+"), " ")

                if (cleanContent.isNotBlank()) {
                    Text(
                        text = cleanContent,
                        style = typography.bodySmall,
                        color = colorScheme.onSurface.copy(alpha = 0.85f),
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 18.sp
                    )
                }

                // Image previews
                val imageUrls = note.imageUrls.ifEmpty { RelayNote.extractImageUrls(note.content) }
                // The note's own imageUrls list is preferred, and the content is scanned only when
                // that list is empty. Previews follow the same image gate as the avatar.
                if (imageUrls.isNotEmpty() && (settings == null || settings.showImages)) {
                    // Keyed on note.id, so the imeta tags are parsed again only when a different
                    // note is shown, not on every recomposition.
                    val quotedImageMeta = remember(note.id) {
                        ImetaUtils.parseImageMeta(note.tags)
                    }
                    // Only the first URL is drawn. Its dimensions come from the imeta map when an
                    // entry matches that exact URL; otherwise a bare ImageMeta holding just the
                    // URL is used.
                    val firstUrl = imageUrls.first()
                    FeedImage(
                        meta = quotedImageMeta[firstUrl] ?: ImageMeta(url = firstUrl),
                        alt = "Quoted image",
                        defaultAspectRatio = 16f / 9f,
                        minAspectRatio = 0.9f,
                        maxAspectRatio = 2.0f
                    )
                    // The remaining images are counted rather than drawn. With 3 URLs, the label
                    // reads "+2 more images".
                    if (imageUrls.size > 1) {
                        Text(
                            text = "+${imageUrls.size - 1} more images",
                            style = typography.labelSmall,
                            color = colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                            fontSize = 10.sp
                        )
                    }
                }
            }
        }
    }
}
}

/**
 * Loading placeholder for a quoted note while it's being fetched.
 * Shows a muted pill.
 */
@Composable
fun QuotedNoteCardLoading(
    modifier: Modifier = Modifier
) {
    // The Surface has no content, so its height comes only from whatever the caller's modifier
    // sets. Without a size in that modifier it collapses to zero height.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.15f)
    ) {}
}

/**
 * Not available placeholder for a quoted note that couldn't be fetched.
 * Shows a minimal indicator.
 * For quotes that never attempted a fetch, shows a manual Fetch button.
 */
@Composable
fun QuotedNoteNotAvailable(
    id: String,
    state: QuotedNoteFetchState = QuotedNoteFetchState.NOT_ATTEMPTED,
    onFetch: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Uses the same shape and colour as the loading pill, so moving between the loading and
    // not-available states keeps the same frame.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.15f)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // This is an expression when over the enum, so adding a new state fails to compile
            // until it has a label here. FAILED_MAIN and FAILED_ALL share the text "not found" and
            // differ only in the action shown.
            val statusText = when (state) {
                QuotedNoteFetchState.NOT_ATTEMPTED -> "quoted note not found on relay (fetch)"
                QuotedNoteFetchState.LOADING_MAIN -> "loading..."
                QuotedNoteFetchState.FAILED_MAIN -> "not found"
                QuotedNoteFetchState.LOADING_CACHE -> "loading from cache..."
                QuotedNoteFetchState.FAILED_ALL -> "not found"
            }
            // Only the hue picked here shows on screen, because the Text below replaces the alpha
            // with 0.6 for every state.
            val statusColor = when (state) {
                QuotedNoteFetchState.NOT_ATTEMPTED -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                QuotedNoteFetchState.LOADING_MAIN, QuotedNoteFetchState.LOADING_CACHE -> MaterialTheme.colorScheme.primary
                QuotedNoteFetchState.FAILED_MAIN, QuotedNoteFetchState.FAILED_ALL -> MaterialTheme.colorScheme.error.copy(alpha = 0.6f)
            }
            Text(
                text = statusText,
                style = MaterialTheme.typography.labelSmall,
                color = statusColor.copy(alpha = 0.6f),
                fontSize = 10.sp,
                fontStyle = FontStyle.Italic
            )
            // Action button: fetch for NOT_ATTEMPTED, retry for FAILED_MAIN, spinner for loading
            when (state) {
                // A fetch button appears only when onFetch is supplied. Otherwise the row shows
                // the label alone, with nothing on the right.
                QuotedNoteFetchState.NOT_ATTEMPTED -> {
                    onFetch?.let {
                        IconButton(onClick = it, modifier = Modifier.size(18.dp)) {
                            Text(
                                text = "↓",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // Both loading states show the same small spinner, and neither accepts a callback,
                // so taps do nothing until the state changes.
                QuotedNoteFetchState.LOADING_MAIN, QuotedNoteFetchState.LOADING_CACHE -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(12.dp),
                        strokeWidth = 1.5.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
                    )
                }
                // Retry is offered only for FAILED_MAIN and only when onRetry is non-null.
                QuotedNoteFetchState.FAILED_MAIN -> {
                    onRetry?.let {
                        IconButton(onClick = it, modifier = Modifier.size(18.dp)) {
                            Text(
                                text = "↻",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // FAILED_ALL is final as far as this view goes: it shows the "not found" label
                // with no button.
                QuotedNoteFetchState.FAILED_ALL -> {
                    // No retry
                }
            }
        }
    }
}

/**
 * Expects createdAt in seconds, which is multiplied by 1000 to get the millisecond Date.
 * Thresholds are checked in ascending order and use integer division, so 90_000 ms reads "1m",
 * 7_200_000 reads "2h" and 3.5 days reads "3d". A timestamp in the future gives a negative diff
 * and therefore "now". From 7 days on, the output is month and day in the default locale, with no
 * year.
 */
private fun formatTimestamp(timestamp: Long): String {
    val date = Date(timestamp * 1000)
    val now = Date()
    val diff = now.time - date.time

    return when {
        diff < 60_000 -> "now"
        diff < 3600_000 -> "${diff / 60_000}m"
        diff < 86400_000 -> "${diff / 3600_000}h"
        diff < 604800_000 -> "${diff / 86400_000}d"
        else -> SimpleDateFormat("MMM d", Locale.getDefault()).format(date)
    }
}
