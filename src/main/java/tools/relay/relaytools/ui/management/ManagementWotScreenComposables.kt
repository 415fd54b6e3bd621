/*
 * Private composable pieces used to build the web of trust settings screen. They cover an
 * explanatory help paragraph, the label for clearing the observer (drawn in the theme's error
 * color), a label that sends kind gating edits to Kind Gates, an unavailable card for relays
 * without getwotsettings, and a trailing spacer.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.helpText() {
    HelpText(
        "The relay scores every author by personalized influence " +
            "(GrapeRank) under one observer's follow graph. Those " +
            "scores can hide spam from search and, optionally, gate who " +
            "may publish. Switches apply immediately.",
        Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
    )
}

@Composable
private fun RowScope.clearObserverLabel() {
    // The error color marks clearing the observer as a destructive action.
    Text("Clear observer", color = MaterialTheme.colorScheme.error)
}

@Composable
private fun LazyItemScope.wotSpacer() {
    Spacer(Modifier.size(16.dp))
}

@Composable
private fun LazyItemScope.unavailableCard() {
    // The content lambda is empty, so only the title and subtitle explain why the settings are
    // missing.
    ManagementSectionCard(
        title = "Unavailable",
        subtitle = "This relay does not expose getwotsettings.",
    ) { }
}

@Composable
private fun RowScope.editKindGatesLabel() {
    Text("Edit under Kind Gates")
}
