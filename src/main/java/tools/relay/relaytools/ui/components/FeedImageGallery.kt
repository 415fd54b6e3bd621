/*
 * Shows a note's images as one adaptive gallery, choosing the layout from how many URLs are given.
 * The imeta tag lists are parsed once into a map keyed by URL. Each URL is looked up in that map,
 * and a URL with no entry falls back to an ImageMeta built from the URL alone. Every tile is drawn
 * by FeedImage, and the surrounding Row, Column and Box containers only handle sizing, clipping
 * and the overflow badge.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.utils.ImageMeta
import tools.relay.relaytools.utils.ImetaUtils

/**
 * Renders one or more image URLs from a note, using image metadata ([ImageMeta]) parsed from imeta tags.
 *
 * Layout:
 * - 1 image: full width block
 * - 2-3 images: horizontal row of equal-width tiles
 * - 4+ images: 2×2 grid; if more than four URLs, the last tile shows a "+N" overlay
 */
@Composable
fun FeedImageGallery(
    urls: List<String>,
    imetas: List<List<String>>,
    modifier: Modifier = Modifier,
) {
    // An empty list returns before any container is emitted, so nothing is drawn and the caller's
    // modifier takes no effect.
    if (urls.isEmpty()) return
    // Keyed on imetas, so parsing reruns only when a different imetas value arrives and not on
    // every recomposition.
    val metaByUrl = remember(imetas) { ImetaUtils.parseImageMeta(imetas) }
    val corner = RoundedCornerShape(8.dp)
    val gap = 4.dp

    when {
        urls.size == 1 -> {
            val url = urls[0]
            val meta = metaByUrl[url] ?: ImageMeta(url)
            // No aspect ratio or corner override is passed here, so the single image uses
            // FeedImage's own defaults and gets the caller's modifier directly.
            FeedImage(
                meta = meta,
                alt = "Note media",
                modifier = modifier,
            )
        }
        urls.size in 2..3 -> {
            // The whole strip is clipped with the rounded shape while each tile passes a
            // cornerRadius of 0, so only the strip's outer corners are rounded.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(corner),
                horizontalArrangement = Arrangement.spacedBy(gap),
                verticalAlignment = Alignment.Top,
            ) {
                urls.forEach { url ->
                    val meta = metaByUrl[url] ?: ImageMeta(url)
                    // Equal weights split the width evenly after the spacing is taken out, so
                    // three tiles share the full width minus two 4dp gaps.
                    Box(
                        modifier = Modifier
                            .weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        FeedImage(
                            meta = meta,
                            alt = "Note media",
                            aspectRatioOverride = 1f,
                            cornerRadius = 0.dp,
                        )
                    }
                }
            }
        }
        else -> {
            // 4+ images: 2×2 grid. size >= 4 here.
            val firstFour = urls.take(4)
            // This count is how many URLs the four tiles cannot show, so 7 URLs give 3 and the
            // badge reads "+3". Exactly 4 URLs give 0, and then no badge is drawn.
            val overflow = urls.size - 4
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(corner),
                verticalArrangement = Arrangement.spacedBy(gap),
            ) {
                // The fixed index pairs never exceed 3, and firstFour always has four entries
                // because this branch runs only when there are at least four URLs.
                val rows = listOf(
                    listOf(0, 1),
                    listOf(2, 3),
                )
                rows.forEach { indices ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(gap),
                        verticalAlignment = Alignment.Top,
                    ) {
                        indices.forEach { idx ->
                            val url = firstFour[idx]
                            val meta = metaByUrl[url] ?: ImageMeta(url)
                            val showOverflow = idx == 3 && overflow > 0
                            // Together with the weight, aspectRatio(1f) makes each grid cell a
                            // square whose height matches its width.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                FeedImage(
                                    meta = meta,
                                    alt = "Note media",
                                    aspectRatioOverride = 1f,
                                    cornerRadius = 0.dp,
                                )
                                // The overlay is declared after the image inside the same Box, so
                                // it draws on top of the image. The semi-transparent black fill
                                // dims the image so the white count stays readable.
                                if (showOverflow) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(Color.Black.copy(alpha = 0.45f)),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(
                                            text = "+$overflow",
                                            style = MaterialTheme.typography.titleLarge,
                                            color = Color.White,
                                            fontWeight = FontWeight.Bold,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
