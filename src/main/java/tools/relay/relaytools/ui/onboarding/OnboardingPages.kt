package tools.relay.relaytools.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content slot that intentionally draws nothing.
@Composable
internal fun ColumnScope.emptyColumnContent() {
}

@Composable
internal fun RowScope.browseOnlineRelaysLabel() {
    Text("Browse online relays")
}

/**
 * Takes no RowScope receiver, so it can be placed outside a row.
 */
@Composable
internal fun hostnamePromptLabel() {
    Text("Enter a relay hostname")
}

@Composable
internal fun RowScope.retryLabel() {
    Text("Try again")
}

@Composable
internal fun hostnameHintLabel() {
    Text("Enter a relay hostname")
}

@Composable
internal fun RowScope.addLabel() {
    Text("Add")
}

@Composable
internal fun relayExampleHostLabel() {
    Text("relay.example.com")
}

@Composable
internal fun RowScope.installAmberLabel() {
    Text("Install Amber")
}

@Composable
internal fun RowScope.connectAmberLabel() {
    Text("Connect Amber")
}

/**
 * The same "Try again" text as retryLabel and tryAgainLabel, so a wording change has to be made in
 * all three.
 */
@Composable
internal fun RowScope.retryButtonLabel() {
    Text("Try again")
}

@Composable
internal fun RowScope.showMoreLabel() {
    Text("Show more")
}

@Composable
internal fun RowScope.tryAgainLabel() {
    Text("Try again")
}

/**
 * The same "Show more" text as showMoreLabel, so both must change together.
 */
@Composable
internal fun RowScope.showMoreButtonLabel() {
    Text("Show more")
}

@Composable
internal fun RowScope.brainstormSetupLabel() {
    Text("Set it up at brainstorm.world")
}

// Per-item content slot that intentionally draws nothing.
@Composable
internal fun ColumnScope.emptyItemContent(item: String) {
}

/**
 * The caption lowers onSurface to 60 percent opacity so it reads as secondary text under the page
 * content.
 */
@Composable
internal fun ColumnScope.setupDurationCaption() {
    Text(
        text = "Takes about a minute to set up.",
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    )
}

@Composable
internal fun RowScope.addButtonLabel() {
    Text("Add")
}
