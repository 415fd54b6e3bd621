/*
 * Runs first-launch setup as a horizontal pager over the OnboardingPage entries. All onboarding
 * state lives in this composable and goes down to the stateless page composables as values and
 * callbacks. Signer state comes in from the Amber signer manager. Once a hex pubkey is known, two
 * effects under timeouts look up the user's published relay list and the ranked-search status.
 * Relay additions write through the favorites manager and are then re-read, so the UI mirrors
 * storage. Next on the last page, or a swipe past it, saves media settings for the current relay,
 * marks onboarding completed and calls onFinished.
 */
package tools.relay.relaytools.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NPub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.ui.components.NewRelaySetupSheet

/**
 * Labels for the onboarding Back and Skip buttons.
 */
@Composable
internal fun RowScope.backButtonLabel() {
    Text("Back")
}

@Composable
internal fun RowScope.skipButtonLabel() {
    Text("Skip")
}

/**
 * Paged onboarding: welcome, Amber sign-in, relay discovery and selection,
 * lookup relays and per-relay media settings.
 *
 * After Amber login the pubkey's NIP-65 list is looked up, the user can copy
 * relays into the app's saved relay list, and a current relay is selected.
 * The later steps configure lookup and media behavior for that relay.
 */
@Composable
fun OnboardingFlow(
    deps: OnboardingDeps,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Coroutines launched by browse, goTo and discoverLookup run in this scope, which is cancelled
    // when the flow leaves composition.
    val scope = rememberCoroutineScope()
    // The pager always has pages.size pages, even when lastPage drops Media, so a pager index
    // equals the enum ordinal.
    val pages = OnboardingPage.entries
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // The page-keyed effects, canSkip and the bottom bar all read the page that the pager
    // currently reports.
    val page = pages[pagerState.currentPage]
    val amberState by deps.amberSignerManager.state.collectAsState()
    // Only LoggedIn yields a key. toHexPubkey returns null unless the value is 64 hex characters
    // or an npub, so an unreadable key acts like being signed out.
    val hexPubkey = when (val st = amberState) {
        is AmberState.LoggedIn -> st.pubKey?.toHexPubkey()
        else -> null
    }
    // These are snapshots of storage and are not observed, so every write through favoritesManager
    // has to be followed by refreshFavorites before it shows.
    var favorites by remember { mutableStateOf(deps.favoritesManager.getFavorites()) }
    var currentRelay by remember { mutableStateOf(deps.favoritesManager.getCurrentRelay()) }
    val favoriteHosts = remember(favorites) {
        favorites.map { it.url.hostLabel().lowercase() }.toSet()
    }

    // Re-check for Amber whenever the app resumes, e.g. after installing it.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer lives as long as lifecycleOwner stays the same and is removed on dispose, so a
    // new owner gets a fresh observer.
    DisposableEffect(lifecycleOwner) {
        // Only NotInstalled triggers a recheck, so resuming while signed in or mid-login leaves
        // the signer state alone.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                deps.amberSignerManager.state.value is AmberState.NotInstalled
            ) deps.amberSignerManager.recheckInstallation()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // ── Relays page: relay discovery for the signed-in pubkey ─────────
    var findState by remember { mutableStateOf<RelayFindState>(RelayFindState.NoSigner) }
    // Bumped by Try again. As an effect key it restarts discovery, and it changes discoveryKey so
    // the same pubkey is searched again.
    var retryNonce by rememberSaveable { mutableStateOf(0) }
    // True while the current relay came from the NIP-65 list rather than from a saved relay, which
    // lets resolveCurrentRelay replace it once a relay is saved.
    var autoPickedFromNip65 by rememberSaveable { mutableStateOf(false) }
    // Holds the last 'pubkey#nonce' searched, so a restart caused only by relaysVisible toggling
    // does not repeat the lookup.
    var searchedKey by remember { mutableStateOf("") }
    // Drives the Browse online relays section; only browse() changes it.
    var discoverState by remember { mutableStateOf<DiscoverState>(DiscoverState.Idle) }

    var lensState by remember { mutableStateOf<TrustLensState>(TrustLensState.NoSigner) }
    // Re-runs whenever the hex pubkey changes, including to null on sign-out; a restart cancels
    // the previous check.
    LaunchedEffect(hexPubkey) {
        val key = hexPubkey
        if (key == null) lensState = TrustLensState.NoSigner
        else {
            lensState = TrustLensState.Checking
            // checkTrustLens gets 12 s. true maps to Ready, false to Missing, and a timeout to
            // Unknown.
            lensState = withTimeoutOrNull(12_000) { deps.checkTrustLens(key) }
                ?.let { if (it) TrustLensState.Ready else TrustLensState.Missing }
                ?: TrustLensState.Unknown
        }
    }

    // A non-null URL shows NewRelaySetupSheet at the end of this composable; the sheet's dismiss
    // callback sets it back to null.
    var pendingSetupRelay by remember { mutableStateOf<String?>(null) }
    // Holds lowercased hosts of relays added here and survives recreation. saveMedia skips these
    // relays and lastPage drops Media for them, because the setup sheet already configured them.
    var configuredHosts by rememberSaveable { mutableStateOf(emptySet<String>()) }

    // Re-reads both snapshots so they match storage.
    fun refreshFavorites() {
        favorites = deps.favoritesManager.getFavorites()
        currentRelay = deps.favoritesManager.getCurrentRelay()
    }

    // Prefer the oldest saved relay; the NIP-65 home relay is only picked while
    // nothing is selected, and gives way once a relay has been saved.
    fun resolveCurrentRelay() {
        // Example: with nothing selected and a Found list, the home relay becomes current and
        // autoPickedFromNip65 turns true. Saving relay A then makes A the oldest favorite, and A
        // replaces the home relay. A relay the user had already selected is never replaced,
        // because the flag stays false for it.
        val current = deps.favoritesManager.getCurrentRelay()
        val oldestRelay = deps.favoritesManager.getFavorites()
            .minByOrNull { it.addedAt }
            ?.url
        // Null unless discovery finished with Found; which entry counts as home is left to
        // chooseHomeRelay.
        val nip65HomeRelay = (findState as? RelayFindState.Found)?.let { state ->
            chooseHomeRelay(state.list)
        }
        if (oldestRelay != null && (current.isBlank() || autoPickedFromNip65)) {
            deps.favoritesManager.setCurrentRelay(oldestRelay)
            autoPickedFromNip65 = false
        } else if (nip65HomeRelay != null && current.isBlank()) {
            deps.favoritesManager.setCurrentRelay(nip65HomeRelay)
            autoPickedFromNip65 = true
        }
        // Runs even when neither branch changed anything, so a just-added favorite still appears.
        refreshFavorites()
    }

    /** Adds a relay to the saved list and opens its setup sheet. */
    fun addRelay(url: String) {
        // resolveCurrentRelay after the add may make the new relay current and also refreshes the
        // snapshots.
        deps.favoritesManager.addFavorite(url)
        resolveCurrentRelay()
        // The stored entry is matched by host, ignoring case, so the sheet gets the URL as saved;
        // the argument is the fallback when nothing matches.
        val added = deps.favoritesManager.getFavorites().firstOrNull { it.url.hostLabel().equals(url.hostLabel(), true) }
        pendingSetupRelay = added?.url ?: url
        // Kept lowercased so that lastPage and saveMedia can compare against currentRelay
        // regardless of case.
        configuredHosts = configuredHosts + url.hostLabel().lowercase()
    }

    fun browse() {
        scope.launch {
            discoverState = DiscoverState.Loading
            // Any exception from discoverRelays becomes Failed. Any result, even an empty one,
            // becomes Loaded, sorted by url.
            val discovered = runCatching { deps.discoverRelays() }.getOrNull()
            discoverState = if (discovered == null) {
                DiscoverState.Failed
            } else {
                DiscoverState.Loaded(discovered.sortedWith(compareBy(nullsLast<String>()) { it.url }))
            }
        }
    }

    // Once the user reaches the Relays page, start (or re-run) discovery and
    // select a default current relay.
    val relaysVisible = page == OnboardingPage.Relays
    // A new pubkey, entering or leaving the Relays page, or a Retry restarts this effect.
    LaunchedEffect(hexPubkey, relaysVisible, retryNonce) {
        // Discovery waits until the Relays page is shown, so it does not run on the welcome or
        // signer pages.
        if (!relaysVisible) return@LaunchedEffect
        val key = hexPubkey
        if (key == null) {
            findState = RelayFindState.NoSigner
            return@LaunchedEffect
        }
        // Fire the network discovery once per pubkey (Retry changes the nonce).
        val discoveryKey = "$key#$retryNonce"
        // Example: after a sign-out set NoSigner, signing in with the same key gives the same
        // discoveryKey, but the NoSigner check still lets the search run.
        if (discoveryKey == searchedKey && findState !is RelayFindState.NoSigner) return@LaunchedEffect
        searchedKey = discoveryKey
        findState = RelayFindState.Searching
        // findMyRelays gets 20 s; a timeout leaves res null.
        val res = withTimeoutOrNull(20_000) { deps.findMyRelays(key) }
        val list = res?.list
        // A list without relays counts as NotFound, like a timeout. relaysAsked is empty when res
        // is null, so the page reports 0 relays asked.
        findState = if (list != null && list.relays.isNotEmpty()) {
            RelayFindState.Found(list, res.relaysAsked, res.source)
        } else {
            RelayFindState.NotFound(res?.relaysAsked.orEmpty())
        }
        // Runs after findState is set, so a Found list can supply the home relay.
        resolveCurrentRelay()
    }

    // Relays added during onboarding are configured through the setup sheet,
    // so the media page is dropped when the current relay is one of them.
    val lastPage = if (currentRelay.isNotBlank() && currentRelay.hostLabel().lowercase() in configuredHosts) {
        OnboardingPage.Lookup
    } else {
        OnboardingPage.Media
    }

    // Lookup page: profile and cache lookup relays, mirrored from the settings service.
    var profileRelays by remember { mutableStateOf(deps.settingsService.getProfileRelays()) }
    // Mirrors the settings service. Every Lookup callback re-reads all three values after any
    // write, so the page shows what was stored.
    var searchRelays by remember { mutableStateOf(deps.settingsService.getCacheRelays()) }
    var autoLoadFromCacheRelay by remember { mutableStateOf(deps.settingsService.getAutoLoadFromCacheRelay()) }
    // Suggestion states for the two lookup lists, each set through discoverLookup.
    var profileRelayDiscoverState by remember { mutableStateOf<DiscoverState>(DiscoverState.Idle) }
    var searchRelayDiscoverState by remember { mutableStateOf<DiscoverState>(DiscoverState.Idle) }

    // ── Media page: relay-level media settings ────────────
    var showImages by rememberSaveable { mutableStateOf(false) }
    // These start false and are filled from storage only by the effect below.
    var wifiOnly by rememberSaveable { mutableStateOf(false) }
    var autoplay by rememberSaveable { mutableStateOf(false) }
    var adminMode by rememberSaveable { mutableStateOf(false) }
    // Records the relay the toggles were last loaded for. Returning to Media for the same relay
    // therefore keeps the user's unsaved edits instead of reloading them.
    var mediaLoadedFor by rememberSaveable { mutableStateOf("") }
    // Keyed on a Boolean, so moving between other pages does not restart this effect.
    LaunchedEffect(page == OnboardingPage.Media, currentRelay) {
        if (page == OnboardingPage.Media && currentRelay.isNotBlank() && mediaLoadedFor != currentRelay) {
            // When the current relay changes, the stored values for the new relay replace the
            // toggles.
            val settings = deps.settingsService.getImageSettings(currentRelay)
            showImages = settings.userShowImages
            wifiOnly = settings.wifiOnly
            autoplay = settings.autoplayVideos
            adminMode = deps.settingsService.getRelaySettings(currentRelay).administrativeMode
            mediaLoadedFor = currentRelay
        }
    }

    fun saveMedia() {
        // Reads the current relay from storage rather than the snapshot; with none selected,
        // nothing is written.
        val relay = deps.favoritesManager.getCurrentRelay()
        // Relays added during onboarding are configured through the setup sheet.
        if (relay.isNotBlank() && !configuredHosts.contains(relay.hostLabel().lowercase())) {
            deps.settingsService.setImageSettings(relay, showImages)
            deps.settingsService.setWifiOnly(relay, wifiOnly)
            deps.settingsService.setVideoAutoplay(relay, autoplay)
            deps.settingsService.setAdministrativeMode(relay, adminMode)
            // Probe the relay's management capability in the background; failures are ignored.
            if (adminMode) {
                // This scope is not tied to composition, so the probe keeps running after
                // onFinished removes the flow.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    runCatching { deps.checkManagementCapability(relay) }
                }
            }
        }
    }

    // Saves the media preferences, marks onboarding completed and hands over to the app.
    fun finish() {
        // Settings are stored before the completion flag and before the caller reacts to
        // onFinished.
        saveMedia()
        deps.settingsService.setOnboardingCompleted(true)
        onFinished()
    }

    // Swiping past the last page (e.g. onto a dropped media page) finishes onboarding.
    LaunchedEffect(page, lastPage) {
        // Example: lastPage is Lookup and the user swipes onto Media. Media's ordinal is larger,
        // so finish runs at once.
        if (page.ordinal > lastPage.ordinal) finish()
    }

    fun goTo(index: Int) {
        // The index is clamped, so stepping below the first page or beyond the last stays on the
        // edge page.
        scope.launch { pagerState.animateScrollToPage(index.coerceIn(0, pages.lastIndex)) }
    }

    // Same pattern as browse, but it writes through the given setter, so one function serves both
    // lookup lists.
    fun discoverLookup(topic: String, set: (DiscoverState) -> Unit) {
        scope.launch {
            set(DiscoverState.Loading)
            val discovered = runCatching { deps.discoverByTopic(topic) }.getOrNull()
            set(
                if (discovered == null) {
                    DiscoverState.Failed
                } else {
                    DiscoverState.Loaded(discovered.sortedWith(compareBy(nullsLast<String>()) { it.url }))
                }
            )
        }
    }

    /** Advance within the flow, or finish on the last page. */
    fun next() {
        // Compares with lastPage rather than the final enum entry, so Next on Lookup finishes when
        // Media is dropped.
        if (page == lastPage) {
            finish()
            return
        }
        goTo(page.ordinal + 1)
    }

    // Disabled on the first page, so system back there goes to the host; elsewhere it steps one
    // page back.
    BackHandler(enabled = pagerState.currentPage > 0) {
        goTo(pagerState.currentPage - 1)
    }

    val loggedIn = amberState is AmberState.LoggedIn
    // Welcome has no Skip. On the signer page, Skip shows only while signed out, which leaves Next
    // as the only way on once signed in.
    val canSkip = when (page) {
        OnboardingPage.Amber -> !loggedIn
        OnboardingPage.Relays, OnboardingPage.Lookup, OnboardingPage.Media -> true
        else -> false
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Pager body ─────────────────────────────────────────────────────
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
        ) { pageIdx ->
            when (pages[pageIdx]) {
                OnboardingPage.Welcome -> WelcomePage()
                OnboardingPage.Amber -> AmberPage(
                    amberState,
                    {
                        // Any failure to create or launch the login intent is taken as a possibly
                        // missing signer, and installation is rechecked.
                        try {
                            val intent = deps.amberSignerManager.createLoginIntent()
                            deps.onAmberLogin(intent)
                        } catch (_: Throwable) {
                            deps.amberSignerManager.recheckInstallation()
                        }
                    },
                    deps.onInstallAmber,
                )
                // Favorites go in as host labels sorted by full URL. Both add callbacks go through
                // addRelay, which also opens the setup sheet.
                OnboardingPage.Relays -> RelaysPage(
                    findState,
                    { retryNonce++ },
                    currentRelay,
                    favoriteHosts,
                    favorites.sortedBy { it.url }.map { it.url.hostLabel() },
                    { url -> addRelay(url) },
                    discoverState,
                    { browse() },
                    // the user copies a discovered relay into the app's own saved list
                    { relay -> addRelay(relay.url) },
                )
                // Profile suggestions use the topic 'Directory' and cache suggestions the topic
                // 'Cache'.
                OnboardingPage.Lookup -> LookupRelaysPage(
                    profileRelays = profileRelays,
                    onAddProfileRelay = { url ->
                        deps.settingsService.addProfileRelay(url)
                        profileRelays = deps.settingsService.getProfileRelays()
                        searchRelays = deps.settingsService.getCacheRelays()
                        autoLoadFromCacheRelay = deps.settingsService.getAutoLoadFromCacheRelay()
                    },
                    onRemoveProfileRelay = { url ->
                        deps.settingsService.removeProfileRelay(url)
                        profileRelays = deps.settingsService.getProfileRelays()
                        searchRelays = deps.settingsService.getCacheRelays()
                        autoLoadFromCacheRelay = deps.settingsService.getAutoLoadFromCacheRelay()
                    },
                    currentRelayUrl = "wss://search-staging.brainstorm.world",
                    trustLensState = lensState,
                    cacheRelays = searchRelays,
                    onAddCacheRelay = { url ->
                        deps.settingsService.addCacheRelay(url)
                        profileRelays = deps.settingsService.getProfileRelays()
                        searchRelays = deps.settingsService.getCacheRelays()
                        autoLoadFromCacheRelay = deps.settingsService.getAutoLoadFromCacheRelay()
                    },
                    onRemoveCacheRelay = { url ->
                        deps.settingsService.removeCacheRelay(url)
                        profileRelays = deps.settingsService.getProfileRelays()
                        searchRelays = deps.settingsService.getCacheRelays()
                        autoLoadFromCacheRelay = deps.settingsService.getAutoLoadFromCacheRelay()
                    },
                    autoLoadCache = autoLoadFromCacheRelay,
                    onAutoLoadCacheChanged = { enabled ->
                        deps.settingsService.setAutoLoadFromCacheRelay(enabled)
                        profileRelays = deps.settingsService.getProfileRelays()
                        searchRelays = deps.settingsService.getCacheRelays()
                        autoLoadFromCacheRelay = deps.settingsService.getAutoLoadFromCacheRelay()
                    },
                    profileDiscoverState = profileRelayDiscoverState,
                    onProfileDiscover = {
                        discoverLookup("Directory") { profileRelayDiscoverState = it }
                    },
                    cacheDiscoverState = searchRelayDiscoverState,
                    onCacheDiscover = {
                        discoverLookup("Cache") { searchRelayDiscoverState = it }
                    },
                )
                // Turning images off also clears Wi-Fi only; MediaPage disables that toggle while
                // images are off.
                OnboardingPage.Media -> MediaPage(
                    relayUrl = currentRelay,
                    showImages = showImages,
                    wifiOnly = wifiOnly,
                    autoplayVideos = autoplay,
                    administrativeMode = adminMode,
                    onShowImagesChanged = {
                        showImages = it
                        if (!it) wifiOnly = false
                    },
                    onWifiOnlyChanged = { wifiOnly = it },
                    onAutoplayVideosChanged = { autoplay = it },
                    onAdministrativeModeChanged = { adminMode = it },
                )
            }
        }

        // Page indicator: one dot per reachable page.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Only pages up to lastPage get a dot, so a dropped Media page has none.
            pages.take(lastPage.ordinal + 1).forEachIndexed { index, _ ->
                val selected = index == pagerState.currentPage
                Box(
                    Modifier
                        .padding(horizontal = 4.dp)
                        .size(if (selected) 10.dp else 8.dp)
                        .clip(CircleShape)
                        .background(
                            if (selected) MaterialTheme.colorScheme.primary
                            else MaterialTheme.colorScheme.outlineVariant
                        )
                )
            }
        }

        // Bottom nav ─────────────────────────────────────────────────────
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (page != OnboardingPage.Welcome) {
                TextButton(onClick = { goTo(page.ordinal - 1) }) {
                    Text("Back")
                }
            }
            Spacer(Modifier.weight(1f))
            if (canSkip) {
                // Skipping leaves the media preferences unsaved.
                TextButton(onClick = {
                    if (page == lastPage) {
                        // Sets only the completion flag and calls onFinished, in the same order
                        // that finish uses.
                        deps.settingsService.setOnboardingCompleted(true)
                        onFinished()
                    } else {
                        goTo(page.ordinal + 1)
                    }
                }) {
                    Text("Skip")
                }
                Spacer(Modifier.width(8.dp))
            }
            // Goes through next(), which on the last page saves media settings before finishing.
            Button(onClick = { next() }) {
                Text(if (page == lastPage) "Get started" else "Next")
            }
        }
    }

    val setupRelay = pendingSetupRelay
    if (setupRelay != null) {
        // Drawn after the column, so it shows over the pager. Management-capability checks are
        // offered only when a pubkey is known.
        NewRelaySetupSheet(
            setupRelay,
            deps.settingsService,
            { pendingSetupRelay = null },
            checkManagementCapability = if (hexPubkey != null) deps.checkManagementCapability else null,
        )
    }
}

/** Normalizes a 64-char hex key or an npub to lowercase hex; null when it is neither. */
fun String.toHexPubkey(): String? =
	if (length == 64 && all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }) lowercase()
	else runCatching {
		(Nip19Parser.uriToRoute(this)?.entity as? NPub)?.hex
	}.getOrNull()
