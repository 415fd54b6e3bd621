package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.ui.components.AmberSignerCard
import tools.relay.relaytools.ui.components.ErrorCard
import tools.relay.relaytools.ui.components.RelayInformationCard
import tools.relay.relaytools.ui.components.RelayProfileHeader
import tools.relay.relaytools.ui.components.RelayStatusCard
import tools.relay.relaytools.ui.components.TechnicalDetailsCard

@Composable
fun RelayProfileMainScreen(
    relayUrl: String,
    viewModel: RelayProfileViewModel,
    uiState: RelayProfileUiState,
    amberSignerManager: AmberSignerManager?,
    onSignerConnected: (String) -> Unit,
    onViewNotes: () -> Unit,
    onViewUsers: () -> Unit,
    onViewStats: () -> Unit,
    onViewTrending: () -> Unit,
    onViewGroups: () -> Unit,
    onViewJoinRequests: () -> Unit,
    onViewSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The refresh flag comes from the view model directly rather than from uiState, so it is
    // observed separately.
    val isRefreshing by viewModel.isRefreshing.collectAsState()

    LazyColumn(modifier = modifier) {
        item {
            RelayProfileHeader(relayUrl, uiState.profile, uiState.isLoading)
        }
        item {
            if (amberSignerManager != null) {
                // The signer state is collected inside the item, so a login change recomposes only
                // this item and the card disappears once the state becomes LoggedIn.
                val amberState by amberSignerManager.state.collectAsState()
                // The signer card is only offered while no signer is logged in
                if (amberState !is AmberState.LoggedIn) {
                    AmberSignerCard(
                        amberSignerManager,
                        viewModel.relayInfoService.fileService,
                        onSignerConnected
                    )
                }
            }
        }
        item {
            // The status, information and details items stay in the list even with no profile;
            // they just render nothing until it loads.
            uiState.profile?.let { profile ->
                RelayStatusCard(
                    profile,
                    onViewNotes,
                    onViewUsers,
                    onViewStats,
                    onViewTrending,
                    onViewGroups,
                    onViewJoinRequests,
                    onViewSearch,
                    isRefreshing
                )
            }
        }
        item {
            uiState.profile?.info?.let { info ->
                RelayInformationCard(info)
            }
        }
        item {
            uiState.profile?.let { profile ->
                TechnicalDetailsCard(profile)
            }
        }
        // The error card sits below the profile cards, so an error during a refresh appears
        // alongside the last loaded profile rather than replacing it.
        uiState.errorMessage?.let { errorMessage ->
            item {
                ErrorCard(errorMessage)
            }
        }
        // The spinner shows only on the first load, while no profile has arrived yet; a refresh
        // with a profile already shown is signalled through isRefreshing on the status card
        // instead.
        if (uiState.isLoading && uiState.profile == null) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
