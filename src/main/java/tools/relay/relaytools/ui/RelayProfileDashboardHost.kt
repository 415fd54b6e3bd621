/*
 * Wires the relay dashboard into the start screen. A factory builds RelayProfileViewModel from the
 * relay info service and starts loading the relay at once; the dashboard composable builds the
 * services the relay screen needs, remembered so recomposition keeps them, plus a launcher for
 * signer activities and the user's relay list, then hands all of them to the inner
 * RelayProfileDashboard overload. Navigation reaches the caller only as two actions handed back
 * through callbacks.
 */
package tools.relay.relaytools.ui

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.PrivateZapService
import tools.relay.relaytools.service.RelayAuthService
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.TrustedAssertionsService
import tools.relay.relaytools.service.UserRelayListService
import tools.relay.relaytools.service.WalletService
import tools.relay.relaytools.service.ZapService
import tools.relay.relaytools.ui.components.TourAnchors

/** Makes the relay screen's view model for [pubkey] (the relay URL) and starts loading that relay. */
class RelayProfileViewModelFactory(
    private val pubkey: String,
    private val relayInfoService: RelayInfoService,
    @Suppress("UNUSED_PARAMETER") userRelayListService: UserRelayListService,
    @Suppress("UNUSED_PARAMETER") relayAuthService: RelayAuthService?,
    private val amberSignerManager: AmberSignerManager?
) : ViewModelProvider.Factory {
    /**
     * Always builds RelayProfileViewModel whatever modelClass asks for, and calls loadRelayProfile
     * with pubkey before returning it, so the model starts loading as soon as it is created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RelayProfileViewModel(relayInfoService.appContext, amberSignerManager, relayInfoService.amberSigningHelper)
            .also { it.loadRelayProfile(pubkey) } as T
}

/**
 * The dashboard as the start screen shows it: builds the services the relay screen is handed
 * (lists, zaps, wallet, assertions), the signer's activity launcher and the user's NIP-65 relays,
 * and joins the top bar's settings and admin buttons to the dashboard's navigation.
 */
@Composable
fun RelayProfileDashboard(
    relayUrl: String,
    modifier: Modifier = Modifier,
    signerManager: AmberSignerManager,
    signingHelper: AmberSigningHelper?,
    onViewModelReady: (RelayProfileViewModel) -> Unit,
    onLaunchAmber: (Intent) -> Unit,
    onTabChange: (String) -> Unit,
    currentTab: String,
    onTourAnchorsReady: ((() -> Unit)) -> Unit,
    onSecondaryActionReady: ((() -> Unit)) -> Unit,
    onRelaySelected: (String) -> Unit,
    onRestartOnboarding: () -> Unit,
    anchors: TourAnchors,
    isNoteLoadingStep: Boolean
) {
    val context = LocalContext.current
    val amberState by signerManager.state.collectAsState()
    // Only a logged-in signer yields a pubkey, normalized to hex; every other state leaves it
    // null, which also skips the relay list load below.
    val userPubkey = (amberState as? AmberState.LoggedIn)?.pubKey?.let { AmberSignerManager.normalizePubkeyToHex(it) }
    // Services are remembered per key: a new relay URL or signer manager gives a new
    // RelayInfoService, and the list and assertion services built from its file service follow it.
    val relayInfoService = remember(relayUrl, signerManager) { RelayInfoService(context, signerManager, signingHelper) }
    val nip51ListsService = remember(relayInfoService) {
        Nip51ListsService(context, signerManager, signingHelper, relayInfoService.fileService)
    }
    val userRelayListService = remember(nip51ListsService) { UserRelayListService(nip51ListsService) }
    val trustedAssertionsService = remember(relayInfoService) { TrustedAssertionsService(relayInfoService.fileService) }
    val privateZapService = remember(signerManager) { PrivateZapService(signerManager, signingHelper) }
    val zapService = remember(signerManager) { ZapService(signerManager, signingHelper) }
    // Wallet and NWC services have no keys, so they last as long as this composable stays in
    // composition.
    val walletService = remember { WalletService(context) }
    val nwcService = remember { NwcService(context) }
    var launchedHelper by remember { mutableStateOf<AmberSigningHelper?>(null) }
    // Results from the signer activity go to the caller's signing helper if there is one, else to
    // the fallback helper created below.
    val signerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        (signingHelper ?: launchedHelper)?.handleSigningResult(result.resultCode, result.data)
    }
    // Keyed on the pubkey, so signing out or switching users clears the list before the effect
    // reloads it; a failed load leaves it null.
    var userRelayList by remember(userPubkey) { mutableStateOf<UserRelayList?>(null) }
    LaunchedEffect(userPubkey) {
        userRelayList = userPubkey?.let { runCatching { nip51ListsService.ensureUserRelayListLoaded(it) }.getOrNull() }
    }

    // The fallback signing helper is created once and stored in launchedHelper so the launcher
    // callback can reach it; only the write relays of the user's list become the user's relays;
    // and the navigate function the dashboard hands back is wrapped into a settings action, which
    // also reports the settings tab, and a relay management action, both given to the caller.
    RelayProfileDashboard(
        pubkey = relayUrl,
        relayInfoService = relayInfoService,
        userRelayListService = userRelayListService,
        userPubkey = userPubkey,
        amberSigningHelper = signingHelper ?: remember { AmberSigningHelper(signerManager, signerLauncher).also { launchedHelper = it } },
        signerLauncher = signerLauncher,
        trustedAssertionsService = trustedAssertionsService,
        privateZapService = privateZapService,
        zapService = zapService,
        walletService = walletService,
        nwcService = nwcService,
        userRelayLists = userRelayList?.let { mapOf(it.pubkey to it) },
        userRelays = userRelayList?.writeRelays.orEmpty(),
        tourAnchors = anchors,
        isTourActive = isNoteLoadingStep,
        onRelayChange = onRelaySelected,
        onOpenRelay = onRelaySelected,
        onGroupOpened = { },
        onFavoriteChatsChanged = { },
        onStartTour = onRestartOnboarding,
        modifier = modifier,
        amberSignerManager = signerManager,
        onViewModelReady = onViewModelReady,
        onNavigationReady = { navigate ->
            onTourAnchorsReady { navigate(DashboardScreen.Settings); onTabChange("settings") }
            onSecondaryActionReady { navigate(DashboardScreen.RelayManagement()) }
        },
        currentTab = currentTab
    )
}
