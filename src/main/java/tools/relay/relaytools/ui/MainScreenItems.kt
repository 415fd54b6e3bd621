package tools.relay.relaytools.ui

import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.State
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.ui.components.ErrorCard
import tools.relay.relaytools.ui.components.RelayProfileHeader

/**
 * The items of the relay's main screen in its action form: the header, a note while the relay
 * waits for AUTH, any error, and the actions the caller offers.
 */
internal fun buildMainScreenItems(
    uiState: RelayProfileUiState,
    relayUrl: String,
    @Suppress("UNUSED_PARAMETER") signerManager: AmberSignerManager?,
    @Suppress("UNUSED_PARAMETER") viewModel: RelayProfileViewModel,
    @Suppress("UNUSED_PARAMETER") onLaunchAmberIntent: ((Intent) -> Unit)?,
    onDone: () -> Unit,
    onCancel: () -> Unit,
    onSearch: () -> Unit,
    onOpenRelay: () -> Unit,
    onRefresh: () -> Unit,
    onReport: () -> Unit,
    onBookmark: () -> Unit,
    hasPendingAuthRequests: State<Boolean>,
    scope: LazyListScope
) {
    scope.item { RelayProfileHeader(relayUrl, uiState.profile, uiState.isLoading) }
    if (hasPendingAuthRequests.value) {
        scope.item { Text("The relay asks you to authenticate.", color = MaterialTheme.colorScheme.primary) }
    }
    uiState.errorMessage?.let { message -> scope.item { ErrorCard(message) } }
    scope.item {
        Row {
            TextButton(onClick = onOpenRelay) { Text("Open") }
            TextButton(onClick = onSearch) { Text("Search") }
            TextButton(onClick = onRefresh) { Text("Refresh") }
            TextButton(onClick = onBookmark) { Text("Bookmark") }
            TextButton(onClick = onReport) { Text("Report") }
        }
    }
    scope.item {
        Row {
            TextButton(onClick = onCancel) { Text("Cancel") }
            TextButton(onClick = onDone) { Text("Done") }
        }
    }
}
