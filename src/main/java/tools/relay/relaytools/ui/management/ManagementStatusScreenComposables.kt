package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.progressSpinner() {
    // Fixed 28dp size with 24dp padding keeps the loading row a stable height while status loads.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(24.dp)
            .size(28.dp),
        strokeWidth = 2.dp,
    )
}

@Composable
private fun LazyItemScope.statusUnavailableCard() {
    ManagementSectionCard(
        title = "Status unavailable",
        body = "This relay does not expose getrelaystatus.",
    ) { }
}

@Composable
private fun RowScope.retryLabel() {
    Text("Retry")
}

/**
 * Same 16dp gap as the spacer in the web-of-trust screen, so both screens space sections alike.
 */
@Composable
private fun LazyItemScope.sixteenDpSpacer() {
    Spacer(Modifier.size(16.dp))
}
