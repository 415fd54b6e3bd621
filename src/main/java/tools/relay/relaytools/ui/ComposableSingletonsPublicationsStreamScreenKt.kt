/*
 * Private composables that each take no parameters and draw one fixed Material icon or a small
 * spinner, with size, label and tint set here.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A null content description marks the icon as decorative, so accessibility services skip it; the
 * clock icons below do the same.
 */
@Composable private fun renderArticleIcon() { Icon(imageVector = Icons.AutoMirrored.Filled.Article, contentDescription = null) }
@Composable private fun renderMenuBookIcon() { Icon(imageVector = Icons.AutoMirrored.Filled.MenuBook, contentDescription = null) }
/**
 * AutoMirrored icons flip in right-to-left layouts, so the arrow follows reading direction.
 */
@Composable private fun renderBackIcon() { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
/**
 * Tint is the theme's onSurface colour at 60% opacity, dimming the icon while following light or
 * dark schemes.
 */
@Composable private fun renderSearchIcon() { Icon(imageVector = Icons.Default.Search, contentDescription = "Search", modifier = Modifier.size(26.dp), tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)) }
@Composable private fun renderClockIcon() { Icon(imageVector = Icons.Default.AccessTime, contentDescription = null, modifier = Modifier.size(16.dp)) }
/**
 * Same clock icon, 2 dp smaller.
 */
@Composable private fun renderSmallClockIcon() { Icon(imageVector = Icons.Default.AccessTime, contentDescription = null, modifier = Modifier.size(14.dp)) }
/**
 * No progress value is given, so the spinner runs indeterminately.
 */
@Composable private fun renderProgressIndicator() { CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp) }
