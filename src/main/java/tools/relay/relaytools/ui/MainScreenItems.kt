/*
 * Adds the rows of the relay's main screen to a LazyListScope in a fixed order. Because this is a
 * plain function, the checks on hasPendingAuthRequests, errorMessage and isLoading run while the
 * LazyColumn content is being built and decide which rows exist. Each item body is composable and
 * reads its own state when it draws. Navigation leaves through the callbacks, and the
 * authentication retry calls back into MainActivity.
 */
package tools.relay.relaytools.ui

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.MainActivity
import tools.relay.relaytools.ui.components.AmberSignerCard
import tools.relay.relaytools.ui.components.ErrorCard
import tools.relay.relaytools.ui.components.RelayInformationCard
import tools.relay.relaytools.ui.components.RelayProfileHeader
import tools.relay.relaytools.ui.components.RelayStatusCard
import tools.relay.relaytools.ui.components.TechnicalDetailsCard

/**
 * The items of the relay's main screen: the header, the signer card while no signer is logged in,
 * a notice with a retry while the relay waits for AUTH, the status card whose tiles open the
 * streams, the NIP-11 and technical cards, any error, and a spinner on the first load.
 */
internal fun buildMainScreenItems(
    uiState: RelayProfileUiState,
    relayUrl: String,
    signerManager: AmberSignerManager?,
    viewModel: RelayProfileViewModel,
    @Suppress("UNUSED_PARAMETER") onLaunchAmberIntent: ((Intent) -> Unit)?,
    onViewNotes: () -> Unit,
    onViewUsers: () -> Unit,
    onViewStats: () -> Unit,
    onViewTrending: () -> Unit,
    onViewGroups: () -> Unit,
    onViewJoinRequests: () -> Unit,
    onViewSearch: () -> Unit,
    hasPendingAuthRequests: State<Boolean>,
    scope: LazyListScope,
    onSignerConnected: (String) -> Unit = {}
) {
    // The header is always the first item and is added even while profile is null.
    scope.item {
        RelayProfileHeader(relayUrl, uiState.profile, uiState.isLoading)
    }
    scope.item {
        if (signerManager != null) {
            // The signer state is collected inside the item, so a login change recomposes only
            // this item and the card disappears once the state becomes LoggedIn.
            val amberState by signerManager.state.collectAsState()
            // The signer card is only offered while no signer is logged in
            if (amberState !is AmberState.LoggedIn) {
                AmberSignerCard(
                    signerManager,
                    viewModel.relayInfoService.fileService,
                    onSignerConnected
                )
            }
        }
    }
    // The State value is read while the list is built, so the notice row is added or removed when
    // that State changes and the content is built again.
    if (hasPendingAuthRequests.value) {
        scope.item {
            // A refused or unanswered NIP-42 challenge stays pending; retrying asks the signer again.
            val activity = LocalContext.current as? MainActivity
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("The relay asks you to authenticate.", color = MaterialTheme.colorScheme.primary, modifier = Modifier.weight(1f))
                if (activity != null) TextButton(onClick = { activity.processAuthRequests() }) { Text("Retry") }
            }
        }
    }
    // The card's slots are named differently from the callbacks passed into them. Notes go to
    // notes. Users, stats, trending, groups and join requests go, in that order, to the
    // notifications, threads, books, media and chats slots.
    scope.item {
        // The status, information and details items stay in the list even with no profile;
        // they just render nothing until it loads.
        uiState.profile?.let { profile ->
            RelayStatusCard(
                profile,
                onNavigateToNotes = onViewNotes,
                onNavigateToNotifications = onViewUsers,
                onNavigateToThreads = onViewStats,
                onNavigateToBooks = onViewTrending,
                onNavigateToMedia = onViewGroups,
                onNavigateToChats = onViewJoinRequests,
                onNavigateToSearch = onViewSearch
            )
        }
    }
    scope.item {
        // info is the NIP-11 document held on the profile. When there is a profile but no info,
        // this item stays empty.
        uiState.profile?.info?.let { info ->
            RelayInformationCard(info)
        }
    }
    scope.item {
        uiState.profile?.let { profile ->
            TechnicalDetailsCard(profile)
        }
    }
    // The error card sits below the profile cards, so an error during a refresh appears
    // alongside the last loaded profile rather than replacing it.
    uiState.errorMessage?.let { errorMessage ->
        scope.item {
            ErrorCard(errorMessage)
        }
    }
    // The spinner shows only on the first load, while no profile has arrived yet; a refresh
    // with a profile already shown is signalled through isRefreshing on the status card
    // instead.
    if (uiState.isLoading && uiState.profile == null) {
        // When the spinner is present it is the last item, after any error card.
        scope.item {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
