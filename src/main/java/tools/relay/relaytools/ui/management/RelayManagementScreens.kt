/*
 * Chooses which management screen to show for one relay, based on the section value supplied by
 * the caller. It first asks the view model for a management controller for the relay URL; if none
 * is returned, it shows a fixed message and composes nothing else. Otherwise it collects the view
 * model's UI state and image settings. It then passes one shared controller, settings object, back
 * callback and modifier to whichever section screen matches. The users tab and search text are
 * held by the caller and only passed through here.
 */
package tools.relay.relaytools.ui.management

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.ui.ManagementSection
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.RelaySettings

/**
 * The section, users tab and search text all come from parameters, so this function keeps no
 * navigation state of its own; changing sections means calling onNavigate and being recomposed
 * with a new section.
 */
@Composable
fun RelayManagementScreens(
    relayUrl: String,
    section: ManagementSection,
    model: RelayProfileViewModel,
    settings: RelaySettings,
    usersTab: Int,
    onUsersTabChange: (Int) -> Unit,
    usersSearch: String,
    onUsersSearchChange: (String) -> Unit,
    onNavigate: (ManagementSection) -> Unit,
    onOpenProfile: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Registered before the controller check, so the back gesture still calls onBack while the
    // fallback message is showing.
    BackHandler { onBack() }

    // A null controller is the only condition that selects the message screen instead of a section
    // screen.
    val controller = model.getManagementController(relayUrl)
    if (controller == null) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Relay management requires an Amber signer connection.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // Returning here means the collectAsState calls and section screens below are composed
        // only when a controller exists.
        return
    }

    val uiState by model.uiState.collectAsState()
    // Relay information is used only when the loaded profile's URL equals relayUrl; a profile
    // loaded for any other URL yields null, so screens never show another relay's details.
    val relayInfo = uiState.profile?.takeIf { it.url == relayUrl }?.info
    val imageSettings by model.imageSettings.collectAsState()
    // Images are shown only when the settings are present and showImages is true; null settings
    // count as off.
    val showImages = imageSettings?.showImages == true
    // Stable helpers for row-level profile enrichment
    val getUserProfile = remember(model) { model::getUserProfile }
    // Both method references are remembered with model as the key, so the same instances are
    // reused across recompositions until a different model is passed.
    val requestProfilesForPubkeys = remember(model) { model::requestProfiles }
    // This value is not remembered, so it is read from the model again on every recomposition.
    val cachedProfiles = model.profiles

    // The Users section wraps a tier name in a TierEditor section and sends it through onNavigate;
    // the TierEditor branch then reads that name back from section.tierName. The Hub branch uses
    // relayUrl as its fallback name, and the Hub, Status and RelaySettings branches also receive
    // the relay information.
    when (section) {
        is ManagementSection.Hub -> RelayManagementHubScreen(
            fallbackName = relayUrl,
            settings = settings,
            information = relayInfo,
            onSectionClick = onNavigate,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Status -> ManagementStatusScreen(
            controller = controller,
            settings = settings,
            info = relayInfo,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Users -> ManagementUsersTiersScreen(
            controller = controller,
            settings = settings,
            tabIndex = usersTab,
            onTabIndexChange = onUsersTabChange,
            searchText = usersSearch,
            onSearchTextChange = onUsersSearchChange,
            onOpenTierEditor = { tierName -> onNavigate(ManagementSection.TierEditor(tierName)) },
            profiles = ManagementProfiles(
                lookup = getUserProfile,
                profiles = cachedProfiles,
                request = requestProfilesForPubkeys,
                showImages = showImages,
                onOpenProfile = onOpenProfile,
            ),
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.TierEditor -> TierEditorScreen(
            controller = controller,
            settings = settings,
            tierName = section.tierName,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Kinds -> ManagementKindsScreen(
            controller = controller,
            settings = settings,
            onSectionClick = onNavigate,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Wot -> ManagementWotScreen(
            controller = controller,
            settings = settings,
            onNavigate = onNavigate,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Spider -> ManagementSpiderScreen(
            controller = controller,
            settings = settings,
            onNavigate = onNavigate,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Chat -> ManagementChatScreen(
            controller = controller,
            settings = settings,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Ips -> ManagementIpScreen(
            controller = controller,
            settings = settings,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.Events -> ManagementEventsScreen(
            controller = controller,
            settings = settings,
            onBack = onBack,
            modifier = modifier,
        )
        is ManagementSection.RelaySettings -> ManagementRelaySettingsScreen(
            controller = controller,
            settings = settings,
            information = relayInfo,
            onBack = onBack,
            modifier = modifier,
        )
    }
}
