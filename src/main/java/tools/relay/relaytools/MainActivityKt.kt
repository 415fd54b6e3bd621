/*
 * Hosts the app's top-level composable, which switches between an onboarding flow, a relay
 * dashboard and a relay selection screen using a saved string key, and draws a spotlight tour over
 * them. The selected relay URL starts from the favorites manager's current relay. The dashboard
 * passes its view model and two action callbacks back up through callbacks, and the top bar, the
 * onboarding dependencies and the tour all use those values. Favorite relays' metadata is
 * prefetched when the composable first enters composition and again when onboarding finishes. The
 * tour moves from RelayChip to SettingsGear to NoteLoading and is cleared whenever the screen
 * stops being the dashboard.
 */
package tools.relay.relaytools

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.RelayDiscoveryService
import tools.relay.relaytools.service.RelayMetadataPrefetcher
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.service.discoverByTopic
import tools.relay.relaytools.service.hasTrustLensOn
import tools.relay.relaytools.ui.RelayDirectoryLoader
import tools.relay.relaytools.service.enrichWithNip11
import tools.relay.relaytools.ui.NoRelayEmptyState
import tools.relay.relaytools.ui.NoRelayFindState
import tools.relay.relaytools.ui.RelayProfileDashboard
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.RelaySelectionScreen
import tools.relay.relaytools.ui.ManagementCapability
import tools.relay.relaytools.ui.hasEnhancedManagement
import tools.relay.relaytools.ui.components.RelaySyncStatus
import tools.relay.relaytools.ui.components.RelayTopBar
import tools.relay.relaytools.ui.components.TourAnchors
import tools.relay.relaytools.ui.onboarding.OnboardingDeps
import tools.relay.relaytools.ui.onboarding.OnboardingFlow
import tools.relay.relaytools.ui.onboarding.SpotlightTour
import tools.relay.relaytools.ui.onboarding.TourStep
import tools.relay.relaytools.ui.onboarding.toHexPubkey

/**
 * mainActivity is optional; only when it is actually a MainActivity does the dashboard's view
 * model also get stored on it.
 */
@Composable
internal fun RelayToolsApp(
    amberSignerManager: AmberSignerManager,
    amberSigningHelper: AmberSigningHelper,
    onLaunchAmber: (Intent) -> Unit,
    mainActivity: ComponentActivity? = null
) {
    val context = LocalContext.current

    // Initialize favorites manager
    val favoritesManager = remember { RelayFavoritesManager(context) }

    // Prefetch metadata for all favorite relays on app launch
    val metadataPrefetcher = remember(favoritesManager) { RelayMetadataPrefetcher(favoritesManager) }
    // Keyed on Unit, this runs once while the composable stays in composition, so recompositions
    // do not repeat the prefetch; with no favorites it does nothing.
    LaunchedEffect(Unit) {
        val favoriteUrls = favoritesManager.getFavorites().map { it.url }
        if (favoriteUrls.isNotEmpty()) {
            metadataPrefetcher.prefetch(favoriteUrls)
        }
    }

    // Coroutine scope for background prefetch
    val scope = rememberCoroutineScope()

    // Onboarding check - first launch only
    val relaySettingsService = remember { RelaySettingsService(context) }
    // Decided once and remembered. When the completed flag is unset but a current relay or any
    // favorite already exists, the user is treated as an existing one: the flag is saved as
    // completed and onboarding is skipped. Onboarding shows only when the current relay is blank
    // and the favorites list is empty.
    val needsOnboarding = remember {
        if (!relaySettingsService.isOnboardingCompleted()) {
            if (favoritesManager.getCurrentRelay().isBlank() && favoritesManager.getFavorites().isEmpty()) {
                true
            } else {
                relaySettingsService.setOnboardingCompleted(true)
                false
            }
        } else false
    }

    // The screen key is "onboarding", "dashboard" or "selection". rememberSaveable keeps it across
    // configuration changes, while selectedRelay uses plain remember and is read again from the
    // favorites manager when the composable is recreated.
    var currentScreen by rememberSaveable {
        mutableStateOf(if (needsOnboarding) "onboarding" else "dashboard")
    }
    // A blank string means no relay is chosen, and the dashboard branch then shows the empty state
    // instead of the profile dashboard.
    var selectedRelay by remember { mutableStateOf(favoritesManager.getCurrentRelay()) }
    var currentTourStep by rememberSaveable { mutableStateOf<TourStep?>(null) }

    // ─── Tour ───────────────────────────────────────────────────────────────
    val anchors = remember { TourAnchors() }
    // Stays null until RelayProfileDashboard reports its view model through onViewModelReady.
    // Everything that reads it uses safe calls and falls back, for example to
    // ManagementCapability.ERROR or to services built without a profile service.
    var relayProfileViewModel by remember { mutableStateOf<RelayProfileViewModel?>(null) }
    var dashboardTab by remember { mutableStateOf("main") }

    // Primary action callback — set by RelayProfileDashboard via onTourAnchorsReady
    var actionCallback by remember { mutableStateOf<(() -> Unit)?>(null) }
    // Both callbacks are null until the dashboard registers them, so the settings and admin
    // buttons do nothing if tapped before that.
    var secondaryActionCallback by remember { mutableStateOf<(() -> Unit)?>(null) }
    // The back handler exists only while the selection screen is shown, so back returns to the
    // dashboard instead of leaving the activity; on other screens back keeps its default
    // behaviour.
    if (currentScreen == "selection") {
        BackHandler(enabled = true) { currentScreen = "dashboard" }
    }

    // The steps run in order: save the flag, read back the current relay that the onboarding flow
    // may have stored through the shared favorites manager, drop cached image settings, prefetch
    // favorites in the background, then land on the dashboard's main tab with the tour at its
    // first step.
    val finishOnboarding = {
        relaySettingsService.setOnboardingCompleted(true)
        selectedRelay = favoritesManager.getCurrentRelay()
        relayProfileViewModel?.relayInfoService?.settingsService?.clearImageSettingsCache()
        scope.launch {
            val favoriteUrls = favoritesManager.getFavorites().map { it.url }
            if (favoriteUrls.isNotEmpty()) {
                metadataPrefetcher.prefetch(favoriteUrls)
            }
        }
        dashboardTab = "main"
        currentScreen = "dashboard"
        // Start the spotlight tour on the relay chip
        currentTourStep = TourStep.RelayChip
    }

    // This clears the flag only for the current session. On the next launch the check above sees a
    // relay or favorites and marks onboarding completed again.
    val restartOnboarding = {
        relaySettingsService.setOnboardingCompleted(false)
        currentTourStep = null
        currentScreen = "onboarding"
    }

    // OnboardingDeps is created outside the Scaffold lambda so it stays stable
    // across recompositions; it is only rebuilt when the view model changes.
    val onboardingDeps = remember(relayProfileViewModel) {
        // The arguments are positional. The topic-discovery lambda searches the default monitor
        // relays plus the current, cache and profile relays, with blanks dropped and duplicates
        // removed. For example, a blank current relay is filtered out, and a cache relay that is
        // also a monitor relay is queried once.
        OnboardingDeps(
            amberSignerManager,
            onLaunchAmber,
            { AmberSignerManager.openInstallPage(context) },
            { pubkey ->
                Nip51ListsService(
                    context,
                    amberSignerManager,
                    amberSigningHelper,
                    relayProfileViewModel?.profileService
                ).findUserRelayListExtended(pubkey)
            },
            { RelayDiscoveryService().discoverAll(MultiRelayMonitorClient.DEFAULT_MONITOR_RELAYS) },
            { topic ->
                val relays = (MultiRelayMonitorClient.DEFAULT_MONITOR_RELAYS +
                        favoritesManager.getCurrentRelay() +
                        relaySettingsService.getCacheRelays() +
                        relaySettingsService.getProfileRelays())
                    .filter { it.isNotBlank() }
                    .distinct()
                // The relays found, with the names and descriptions their NIP-11 documents give.
                RelayDiscoveryService().let { it.enrichWithNip11(it.discoverByTopic(relays, topic)) }
            },
            favoritesManager,
            relaySettingsService,
            { pubkey ->
                // The user's kind 10040 on the Trust Lens relay; null when it could not be checked.
                relayProfileViewModel?.profileService
                    ?.let { hasTrustLensOn(it, pubkey, 8000L, "wss://search-staging.brainstorm.world") }
            },
            { relayUrl ->
                relayProfileViewModel?.relayInfoService?.let { infoService ->
                    infoService.checkManagementCapability(relayUrl, amberSignerManager, amberSigningHelper)
                    // The capability is read back from the stored relay settings after
                    // checkManagementCapability runs, so the result depends on that check having
                    // updated the settings. Without a view model the result is ERROR.
                    infoService.getRelaySettings(relayUrl).managementCapability
                } ?: ManagementCapability.ERROR
            }
        )
    }

    // The outer Box lets the tour overlay, composed after the Scaffold, draw on top of it.
    Box(modifier = Modifier.fillMaxSize()) {

    // The top bar is shown only on the dashboard screen; onboarding and selection have none.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            if (currentScreen == "dashboard") {
                val vm = relayProfileViewModel
                // Without a view model, uiState is null and every value derived from it below
                // falls back.
                val uiState = vm?.uiState?.collectAsState()?.value
                // The profile counts only when its URL equals the selected relay, so after a relay
                // switch the previous relay's icon and banner are not shown while the new profile
                // loads.
                val matchingProfile = uiState?.profile?.takeIf { it.url == selectedRelay }
                val relayIcon = matchingProfile?.info?.icon ?: matchingProfile?.profileImage
                val relayBanner = matchingProfile?.info?.bannerOrImage
                // Icon order: the NIP-11 icon, then the profile image, and if that value is blank
                // or missing, the icon stored by the favorites manager for this relay.
                val resolvedIcon = remember(selectedRelay, relayIcon) {
                    relayIcon?.takeIf { it.isNotBlank() }
                        ?: favoritesManager.getRelayIcon(selectedRelay)
                }
                val resolvedBanner = remember(selectedRelay, relayBanner) {
                    relayBanner?.takeIf { it.isNotBlank() }
                        ?: favoritesManager.getRelayBanner(selectedRelay)
                }

                // The trigger's value is used only as a remember key, so each change to it
                // re-reads the relay settings below.
                val appTrigger = vm?.relayInfoService?.settingsUpdateTrigger?.collectAsState()?.value
                val showEnhancedManagement = remember(selectedRelay, appTrigger, vm) {
                    val relaySettings = relayProfileViewModel?.relayInfoService?.getRelaySettings(selectedRelay)
                    relaySettings?.hasEnhancedManagement == true
                }

                val resumeStage = uiState?.resumeStage ?: tools.relay.relaytools.ui.ResumeStage.IDLE
                val isConnected = relayProfileViewModel?.mainRelayConnected?.collectAsState()?.value ?: false
                // Order sets precedence: a blank relay wins, then any resume stage, then the
                // connection flag. A relay in RECONNECTING that is also disconnected shows
                // "Reconnecting…", not the disconnected message.
                val (syncStatus, syncMessage) = when {
                    selectedRelay.isBlank() ->
                        RelaySyncStatus.CONNECTED to "No relay selected"
                    resumeStage == tools.relay.relaytools.ui.ResumeStage.RECONNECTING ->
                        RelaySyncStatus.SYNCING to "Reconnecting…"
                    resumeStage == tools.relay.relaytools.ui.ResumeStage.LOADING_EVENTS ->
                        RelaySyncStatus.SYNCING to "Loading events…"
                    resumeStage == tools.relay.relaytools.ui.ResumeStage.UPDATING_INFO ->
                        RelaySyncStatus.SYNCING to "Updating relay info…"
                    !isConnected ->
                        RelaySyncStatus.DISCONNECTED to "Disconnected — tap to reconnect"
                    else ->
                        RelaySyncStatus.CONNECTED to "Connected"
                }

                // The relay name comes straight from the favorites manager and is not checked
                // against selectedRelay.
                RelayTopBar(
                    iconFallback = selectedRelay,
                    relayName = favoritesManager.getCurrentRelayDisplayName(),
                    iconUrl = resolvedIcon,
                    backgroundUrl = resolvedBanner,
                    onChipClick = { currentScreen = "selection" },
                    onSettingsClick = {
                        if (selectedRelay.isBlank()) {
                            currentScreen = "selection"
                        } else {
                            // This runs whatever primary action the dashboard registered, or
                            // nothing if none is registered yet.
                            actionCallback?.invoke()
                        }
                    },
                    showAdminButton = showEnhancedManagement,
                    onAdminClick = { secondaryActionCallback?.invoke() },
                    status = syncStatus,
                    statusText = syncMessage,
                    onSyncClick = {
                        if (selectedRelay.isBlank()) {
                            currentScreen = "selection"
                        } else {
                            // With a relay selected, tapping the status asks the view model to run
                            // its resume path again.
                            relayProfileViewModel?.onAppResume(true)
                        }
                    },
                    anchors = anchors
                )
            }
        }
    ) { paddingValues ->
        Box(modifier = Modifier.imePadding()) {
            when (currentScreen) {
                "onboarding" -> OnboardingFlow(
                    deps = onboardingDeps,
                    onFinished = finishOnboarding,
                    modifier = Modifier.padding(paddingValues)
                )

                "dashboard" -> {
                    // No relay is selected, so the code tries to find one from the signed-in
                    // user's relay list.
                    if (selectedRelay.isBlank()) {
                        val amberState by amberSignerManager.state.collectAsState()
                        val agentPubKeyHex = (amberState as? AmberState.LoggedIn)?.pubKey?.toHexPubkey()
                        var noRelayFindState by remember { mutableStateOf(NoRelayFindState.IDLE) }
                        // Keyed on the hex pubkey, the effect restarts when login produces or
                        // changes a key. With no key it returns and leaves the find state as it
                        // was.
                        LaunchedEffect(agentPubKeyHex) {
                            // Look up the signed-in user's relay list and open the first relay it names
                            if (agentPubKeyHex == null) return@LaunchedEffect
                            noRelayFindState = NoRelayFindState.SEARCHING
                            // A null at any link in the chain, whether no list, no relays or an
                            // empty relay list, gives NOT_FOUND.
                            val relayUrl = onboardingDeps.findMyRelays(agentPubKeyHex).list?.relays?.firstOrNull()?.url
                            if (relayUrl == null) {
                                noRelayFindState = NoRelayFindState.NOT_FOUND
                            } else {
                                // The relay is saved first and then selectedRelay is set. A
                                // non-blank value moves composition to the dashboard branch and
                                // takes this effect out of composition.
                                favoritesManager.setCurrentRelay(relayUrl)
                                dashboardTab = "main"
                                selectedRelay = relayUrl
                                noRelayFindState = NoRelayFindState.IDLE
                            }
                        }
                        NoRelayEmptyState(
                            { currentScreen = "selection" },
                            amberState,
                            noRelayFindState,
                            {
                                // If creating or launching the login intent throws, the signer
                                // installation is checked again instead of the app crashing.
                                runCatching { onLaunchAmber(amberSignerManager.createLoginIntent()) }
                                    .onFailure { amberSignerManager.recheckInstallation() }
                            },
                            { AmberSignerManager.openInstallPage(context) },
                            { amberSignerManager.recheckInstallation() },
                            Modifier.padding(paddingValues)
                        )
                    } else {
                        // The dashboard reports its view model and action callbacks upward, and
                        // the parent state above stores them.
                        RelayProfileDashboard(
                            relayUrl = selectedRelay,
                            modifier = Modifier.padding(paddingValues),
                            signerManager = amberSignerManager,
                            signingHelper = amberSigningHelper,
                            onViewModelReady = { vm ->
                                relayProfileViewModel = vm
                                (mainActivity as? MainActivity)?.relayViewModel = vm
                            },
                            onLaunchAmber = onLaunchAmber,
                            onTabChange = { tab ->
                                if (dashboardTab != tab) {
                                    // The assignment happens only on a real change, so reporting
                                    // the same tab does not write state.
                                    dashboardTab = tab
                                }
                                // Advance or end the tour depending on whether the settings tab was opened
                                when (currentTourStep) {
                                    // At SettingsGear, opening the settings tab advances the tour.
                                    // At NoteLoading, moving to any other tab ends it. Other steps
                                    // ignore tab changes.
                                    TourStep.SettingsGear ->
                                        if (tab == "settings") currentTourStep = TourStep.NoteLoading
                                    TourStep.NoteLoading ->
                                        if (tab != "settings") currentTourStep = null
                                    else -> {}
                                }
                            },
                            currentTab = dashboardTab,
                            onTourAnchorsReady = { cb -> actionCallback = cb },
                            onSecondaryActionReady = { cb -> secondaryActionCallback = cb },
                            onRelaySelected = { relayUrl ->
                                selectedRelay = relayUrl
                                dashboardTab = "main"
                                currentScreen = "dashboard"
                            },
                            onRestartOnboarding = restartOnboarding,
                            anchors = anchors,
                            isNoteLoadingStep = currentTourStep == TourStep.NoteLoading
                        )
                    }
                }

                "selection" -> {
                    // Rebuilt when the view model changes, so the service picks up the profile
                    // service once the dashboard has created one.
                    val nip51ListsService = remember(relayProfileViewModel, amberSignerManager, amberSigningHelper) {
                        Nip51ListsService(
                            context,
                            amberSignerManager,
                            amberSigningHelper,
                            relayProfileViewModel?.profileService
                        )
                    }
                    val selectionAmberState by amberSignerManager.state.collectAsState()
                    val userPubKey = (selectionAmberState as? AmberState.LoggedIn)?.pubKey

                    // The arguments are positional, and selectedRelay is passed twice. Picking a
                    // relay updates the local selection and returns to the dashboard, and
                    // dismissing also returns.
                    RelaySelectionScreen(
                        selectedRelay,
                        { relayUrl ->
                            selectedRelay = relayUrl
                            currentScreen = "dashboard"
                        },
                        { currentScreen = "dashboard" },
                        Modifier.padding(paddingValues),
                        dashboardTab,
                        nip51ListsService,
                        userPubKey,
                        selectedRelay,
                        relayProfileViewModel?.profileService,
                        amberSignerManager,
                        amberSigningHelper,
                        onLaunchAmber,
                        relayProfileViewModel?.relayInfoService,
                        relayProfileViewModel?.let { model -> { RelayDirectoryLoader(selectedRelay, model).load() } }
                    )
                }
            }
        }
    }

        // End the tour when leaving the dashboard
        LaunchedEffect(currentScreen) {
            // Leaving the dashboard for any screen ends a running tour, so the overlay never
            // points at anchors that are not shown.
            if (currentTourStep != null && currentScreen != "dashboard") {
                currentTourStep = null
            }
        }

        // ─── Onboarding spotlight tour overlay ──────────────────────────────
        currentTourStep?.let { step ->
            val onSettingsGearStep = {
                if (selectedRelay.isBlank()) {
                    // With no relay there is no settings action to show, so the tour ends and the
                    // user is sent to pick a relay.
                    currentTourStep = null
                    currentScreen = "selection"
                } else {
                    // This opens settings through the dashboard's callback and sets NoteLoading
                    // directly. onTabChange would also set NoteLoading when the tab switches, so
                    // doing both lands on the same step.
                    actionCallback?.invoke()
                    currentTourStep = TourStep.NoteLoading
                }
            }
            // onBack ends the tour at any step, while onAdvance moves it by the step it was
            // composed with.
            SpotlightTour(
                step = step,
                anchors = anchors,
                onAdvance = {
                    when (step) {
                        // These three branches make the when cover every TourStep.
                        TourStep.SettingsGear -> {
                            onSettingsGearStep()
                        }
                        TourStep.NoteLoading -> {
                            currentTourStep = null
                        }
                        TourStep.RelayChip -> {
                            currentTourStep = TourStep.SettingsGear
                        }
                    }
                },
                onBack = { currentTourStep = null }
            )
        }
    }

}
