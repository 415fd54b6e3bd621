package tools.relay.relaytools.ui.components

import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Top app bar. Holds:
 *  - the current relay's name + icon as a tappable chip,
 *  - an optional admin button,
 *  - the relay-connection status indicator,
 *  - the settings gear (right).
 *
 * Pure-presentation Composable — caller wires the click handlers and
 * the status.
 */
@Composable
fun RelayTopBar(
    iconFallback: String,
    relayName: String,
    iconUrl: String?,
    backgroundUrl: String?,
    onChipClick: () -> Unit,
    onSettingsClick: () -> Unit,
    /** Shows the admin button ahead of the sync indicator. */
    showAdminButton: Boolean = false,
    /** Invoked when the admin button is tapped. */
    onAdminClick: () -> Unit = {},
    /** Drives the status dot via [RelaySyncIndicator]. */
    status: RelaySyncStatus = RelaySyncStatus.CONNECTED,
    statusText: String = "Connected",
    /** Passed on to [RelaySyncIndicator]. */
    onSyncClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    /** Tour anchor registry. The bar registers the chip and gear
     *  `Rect`s via `onGloballyPositioned` on each pass. Null when the
     *  bar is rendered outside a tour-aware host (e.g. previews) — the
     *  `?.set(...)` calls no-op in that case. */
    anchors: TourAnchors? = null,
) {
    val cs = MaterialTheme.colorScheme

    // Status bar insets are applied before the 48.dp height, so the bar's full height is the inset
    // plus 48.dp. The background layers below fill only the 48.dp band, not the area under the
    // status bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
    ) {
        // A blank URL counts as no banner, so an empty string from the caller falls through to the
        // plain surface fill rather than loading an image.
        if (!backgroundUrl.isNullOrBlank()) {
            AppImage(
                url = backgroundUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Left-to-right scrim so chips stay legible on a bright
            // banner, tuned to the same surface tone the bar uses.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                cs.surface.copy(alpha = 0.78f),
                                cs.surface.copy(alpha = 0.55f),
                                cs.surface.copy(alpha = 0.85f),
                            ),
                        ),
                    ),
            )
            // Reserve the bottom band for a clean fade so the thinnest
            // sliver of banner sits just above — no abrupt top-edge cut.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Transparent,
                                cs.surface.copy(alpha = 0.55f),
                                cs.surface,
                            ),
                        ),
                    ),
            )
        } else {
            // No banner: plain surface fill with a faint primary tint.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(cs.surface),
            )
            // Tint goes from 22% primaryContainer on the left to transparent on the right, drawn
            // over the opaque surface so the theme tone shows through.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                cs.primaryContainer.copy(alpha = 0.22f),
                                Color.Transparent,
                            ),
                        ),
                    ),
            )
        }

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Shape and border are shared by the chip, the admin button and the gear, so all three
            // framed controls match. Change them here rather than per control.
            val chipShape = RoundedCornerShape(8.dp)
            val chipBorder = BorderStroke(
                1.dp, cs.outline.copy(alpha = 0.25f)
            )

            // weight(1f, fill = false) lets the chip shrink when space is short but never stretch
            // past its content, so with SpaceBetween it stays left and the trailing cluster stays
            // right. Removing the weight lets a wide chip measure first and push the cluster off
            // the edge.
            Surface(
                onClick = onChipClick,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .height(36.dp)
                    .onGloballyPositioned { anchors?.relayChip = it.boundsInRoot() },
                shape = chipShape,
                color = cs.surfaceVariant.copy(alpha = 0.85f),
                border = chipBorder,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The avatar is 24.dp inside a 36.dp-high chip, which leaves 6.dp above and
                    // below it.
                    RelayIconAvatar(iconFallback, iconUrl, size = 24.dp)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = relayName,
                        // Cap the width so a long relay name doesn't
                        // shove the trailing cluster off the right edge;
                        // long names ellipsise instead.
                        modifier = Modifier.widthIn(max = 200.dp),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Keeps the chevron 4.dp from the name even when the name is ellipsised at its
                    // 200.dp cap.
                    Spacer(Modifier.width(4.dp))
                    Icon(
                        imageVector = Icons.Default.ExpandMore,
                        contentDescription = "Switch relay",
                        modifier = Modifier
                            .size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    )
                }
            }

            // The trailing cluster is not weighted, so it always measures at its full size and
            // only the chip gives up width.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The admin button is left out of composition entirely when hidden, so the cluster
                // shifts left by 36.dp plus one 8.dp gap instead of keeping an empty slot.
                if (showAdminButton) {
                    Surface(
                        onClick = onAdminClick,
                        modifier = Modifier.size(36.dp),
                        shape = chipShape,
                        color = cs.surfaceVariant.copy(alpha = 0.85f),
                        border = chipBorder,
                    ) {
                        // Both icon slots sit in fixed 36.dp boxes, so each icon composable must
                        // fit within that size.
                        topBarAdminIcon()
                    }
                }
                // Connection status dot with its label.
                RelaySyncIndicator(
                    status,
                    statusText,
                    onSyncClick,
                )
                Surface(
                    onClick = onSettingsClick,
                    modifier = Modifier
                        .size(36.dp)
                        .onGloballyPositioned { anchors?.settingsGear = it.boundsInRoot() },
                    shape = chipShape,
                    color = cs.surfaceVariant.copy(alpha = 0.85f),
                    border = chipBorder,
                ) {
                    topBarSettingsIcon()
                }
            }
        }
    }
}

@Composable
private fun topBarAdminIcon() {
    Box(contentAlignment = Alignment.Center) {
        Icon(Icons.Default.AdminPanelSettings, contentDescription = "Relay management", modifier = Modifier.size(20.dp))
    }
}

@Composable
private fun topBarSettingsIcon() {
    Box(contentAlignment = Alignment.Center) {
        Icon(Icons.Default.Settings, contentDescription = "Settings", modifier = Modifier.size(20.dp))
    }
}
