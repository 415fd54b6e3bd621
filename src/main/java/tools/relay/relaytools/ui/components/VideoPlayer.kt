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
