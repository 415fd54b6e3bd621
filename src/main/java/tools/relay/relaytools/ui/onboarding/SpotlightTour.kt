/*
 * Draws a tour one step at a time over the app. A dim overlay has a rounded cutout around the
 * step's measured anchor, with a pulsing ring, an arrow and a hint card. Each step takes its
 * rectangle from TourAnchors; when that rectangle is null, the step advances by itself after a
 * delay. Taps outside the cutout hit invisible blockers that call onAdvance, while taps inside
 * reach the control underneath. The card reports its measured height, and placing it above the
 * target uses that value.
 */
package tools.relay.relaytools.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import tools.relay.relaytools.ui.components.TourAnchors
import kotlin.math.roundToInt

@Composable
internal fun RowScope.skipTourLabel() {
    Text("Skip tour")
}

/**
 * The spotlight tour overlay: cutout highlight with a pulse, tap blockers around the target and
 * the hint card.
 */
@Composable
internal fun SpotlightTour(step: TourStep, anchors: TourAnchors, onAdvance: () -> Unit, onBack: () -> Unit) {
  // Anchor values are used directly as pixel positions within this overlay.
  val anchor = when (step) {
    TourStep.RelayChip -> anchors.relayChip
    TourStep.SettingsGear -> anchors.settingsGear
    TourStep.NoteLoading -> anchors.noteLoading
  }

  // No measured anchor: move on by itself after a short delay so the screen is never left covered.
  LaunchedEffect(step, anchor == null) {
    if (anchor == null) {
      delay(if (step == TourStep.NoteLoading) 2500 else 400)
      onAdvance()
    }
  }
  // System back always calls onBack, even on the last step, where the card hides its Back button.
  BackHandler(onBack = onBack)

  // Ordinal plus one. With the three entries used below, the second entry shows '2 of 3'.
  val stepNumber = step.ordinal + 1
  val terminal = step == TourStep.NoteLoading
  val title = when (step) {
    TourStep.RelayChip -> "Switch relays here"
    TourStep.SettingsGear -> "Relay settings"
    TourStep.NoteLoading -> "Missing notes?"
  }
  val body = when (step) {
    TourStep.RelayChip -> "Everything on screen comes from the relay named here. Tap it to pick another relay, manage relay sets, or add one by URL."
    TourStep.SettingsGear -> "Images, autoplay, admin tools, Amber and more. Most settings are per relay."
    TourStep.NoteLoading -> "A relay won't always have the reply or parent a note points to. Note Loading lets the app fetch those from cache relays, relay hints and authors' outbox relays. Unlike most settings, these apply to every relay."
  }
  val hint = when (step) {
    TourStep.RelayChip -> "Tap the highlighted relay name to try it (this ends the tour)."
    TourStep.SettingsGear -> "Tap the highlighted gear to open settings and keep going."
    TourStep.NoteLoading -> "Flip the switches you want right here, then tap Done."
  }
  val advanceLabel = when (step) {
    TourStep.RelayChip -> "Next"
    TourStep.SettingsGear -> "Open settings"
    TourStep.NoteLoading -> "Done"
  }

  // Runs from 0 to 1 over 1.4 s and then restarts; it drives both the ring's spread and its fading
  // alpha.
  val pulse = rememberInfiniteTransition(label = "spotlight").animateFloat(
    initialValue = 0f,
    targetValue = 1f,
    animationSpec = infiniteRepeatable(animation = tween(1400, easing = LinearEasing), repeatMode = RepeatMode.Restart),
    label = "pulse",
  )
  val density = LocalDensity.current
  val padPx = with(density) { 5.dp.toPx() }
  val arrowGap = with(density) { 14.dp.toPx() }
  // Example at a density of 2: padPx is 10, so an anchor spanning x 100 to 200 gives a target from
  // 90 to 210.
  val target = anchor?.let { Rect(it.left - padPx, it.top - padPx, it.right + padPx, it.bottom + padPx) }
  // Card height in px from the last onSizeChanged. It is 0 before the first measurement, so a card
  // placed above the target first lays out as if it had no height.
  val cardHeight = remember { mutableStateOf(0) }

  val primary = MaterialTheme.colorScheme.primary
  val highContainer = MaterialTheme.colorScheme.surfaceContainerHigh

  BoxWithConstraints(Modifier.fillMaxSize()) {
    val screenHeight = with(density) { maxHeight.toPx() }
    val screenWidth = with(density) { maxWidth.toPx() }

    // Blockers cover everything but the target; a tap on them advances. Without an anchor one
    // blocker covers the whole screen.
    if (target == null) {
      // Without a target, one blocker covers the screen and a tap anywhere advances.
      SpotlightBlocker(density, step, onAdvance, 0f, 0f, screenWidth, screenHeight)
    } else {
      // The bands above and below span the full width. The two side strips below cover only the
      // target's height, leaving the cutout open.
      SpotlightBlocker(density, step, onAdvance, 0f, 0f, screenWidth, target.top)
      SpotlightBlocker(density, step, onAdvance, 0f, target.bottom, screenWidth, screenHeight)
      SpotlightBlocker(density, step, onAdvance, 0f, target.top, target.left, target.bottom)
      SpotlightBlocker(density, step, onAdvance, target.right, target.top, screenWidth, target.bottom)
    }

    // Card below the target, or above it when the target's center lies below 55% of the height.
    // Without an anchor the card sits near the top.
    val placeAbove = target != null && target.center.y > screenHeight * 0.55f
    val cardTop = when {
      target == null -> arrowGap.roundToInt()
      // Clamped at 0 so a tall card stays on screen; it may then overlap the target.
      placeAbove -> (target.top - arrowGap - cardHeight.value).roundToInt().coerceAtLeast(0)
      else -> (target.bottom + arrowGap).roundToInt()
    }

    // Offscreen compositing gives the canvas its own layer, so the Clear blend below erases only
    // this layer's dim.
    Canvas(Modifier.fillMaxSize().graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }) {
      drawRect(Color.Black.copy(alpha = 0.88f))
      if (target != null) {
        val cornerPx = 14.dp.toPx()
        val corner = CornerRadius(cornerPx, cornerPx)
        // The ring grows up to 10 dp beyond the target while its alpha falls from 0.45 to 0. At
        // pulse 0.5, for example, it spreads 5 dp at alpha 0.225.
        val spread = 10.dp.toPx() * pulse.value
        drawRoundRect(
          primary.copy(alpha = (1f - pulse.value) * 0.45f),
          topLeft = Offset(target.left - spread, target.top - spread),
          size = Size(target.width + 2 * spread, target.height + 2 * spread),
          cornerRadius = CornerRadius(cornerPx + spread, cornerPx + spread),
        )
        // Drawn after the ring, so the ring stays visible only outside the cutout.
        drawRoundRect(
          Color.Transparent,
          topLeft = target.topLeft,
          size = target.size,
          cornerRadius = corner,
          blendMode = BlendMode.Clear,
        )
        // A 3 dp outline in the primary color, drawn over the cleared area.
        drawRoundRect(
          primary,
          topLeft = target.topLeft,
          size = target.size,
          cornerRadius = corner,
          style = Stroke(width = 3.dp.toPx()),
        )
        // Arrow from the target to the card's near edge.
        val arrowX = target.center.x.coerceIn(48.dp.toPx(), size.width - 48.dp.toPx())
        val half = 10.dp.toPx()
        val tip = Path()
        if (placeAbove) {
          tip.moveTo(arrowX, target.top - 4.dp.toPx())
          // The base sits 1 px inside the card's edge so no gap shows; the triangle is 20 dp wide.
          tip.lineTo(arrowX - half, cardTop + cardHeight.value - 1f)
          tip.lineTo(arrowX + half, cardTop + cardHeight.value - 1f)
        } else {
          tip.moveTo(arrowX, target.bottom + 4.dp.toPx())
          tip.lineTo(arrowX - half, cardTop + 1f)
          tip.lineTo(arrowX + half, cardTop + 1f)
        }
        tip.close()
        // Uses the card's container color, so arrow and card read as one shape.
        drawPath(tip, color = highContainer)
      }
    }

    Card(
      Modifier
        .offset { IntOffset(0, cardTop) }
        .padding(horizontal = 20.dp)
        .fillMaxWidth()
        .onSizeChanged { cardHeight.value = it.height },
      colors = CardDefaults.cardColors(containerColor = highContainer),
      elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
    ) {
      Column(Modifier.padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
          Text(title, Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
          Text("$stepNumber of ${TourStep.entries.size}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.labelMedium)
        }
        Spacer(Modifier.height(8.dp))
        Text(body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(8.dp))
        Text(hint, color = primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(16.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.End) {
          // On the terminal step the Back button is hidden, and only Done remains.
          if (!terminal) {
            TextButton(onClick = onBack) { Text("Back") }
            Spacer(Modifier.width(8.dp))
          }
          // Calls the same onAdvance as a tap on the dimmed area.
          Button(onClick = onAdvance) { Text(advanceLabel) }
        }
      }
    }
  }
}

@Composable
private fun SpotlightBlocker(density: Density, step: TourStep, onAdvance: () -> Unit, left: Float, top: Float, right: Float, bottom: Float) {
  val width = with(density) { (right - left).coerceAtLeast(0f).toDp() }
  val height = with(density) { (bottom - top).coerceAtLeast(0f).toDp() }
  // Empty strips emit nothing, so they cannot catch taps; this happens, for example, when the
  // target touches a screen edge.
  if (width <= 0.dp || height <= 0.dp) return
  Box(
    Modifier
      .offset { IntOffset(left.roundToInt(), top.roundToInt()) }
      .size(width, height)
      .pointerInput(step) { detectTapGestures { onAdvance() } },
  )
}
