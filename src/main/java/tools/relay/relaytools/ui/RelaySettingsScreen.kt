/*
 * RelaySettingsScreen lays out the settings for the shown relay and for the app as one scrolling
 * list. Most values arrive as parameters with change callbacks, so the caller owns and stores
 * them. The note-loading switches are the exception: they read their start values from
 * relayInfoService and write straight to its settingsService. The wallet section keeps its own
 * connection state over NwcService. Address lists are drawn by UrlList, whose UrlField decides
 * what typed text may be added and in what normalized form. DiscoveredRelays fetches suggestions
 * that are added through the same callbacks, and Labels supplies the composable content for
 * several buttons, rows and cards.
 */
package tools.relay.relaytools.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.MainActivity
import tools.relay.relaytools.data.DiscoveredRelay
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.ui.ComposableSingletonsRelaySettingsScreen as Labels
import tools.relay.relaytools.ui.components.TestResult
import tools.relay.relaytools.ui.components.TourAnchors
import tools.relay.relaytools.ui.components.isValidRelayUrlInput
import tools.relay.relaytools.ui.components.normalizeRelayUrlInput

/**
 * The shown relay's settings and the app's: administrative mode and its capability check, images,
 * replies, group list publishing, cache relays, profile relays, Blossom servers, the NWC wallet,
 * the user's lists and the onboarding tour.
 */
@Composable
fun RelaySettingsScreen(
    relayUrl: String,
    relaySettings: RelaySettings,
    onBack: () -> Unit,
    onAdministrativeModeChange: (Boolean) -> Unit,
    onShowImagesChange: (Boolean) -> Unit,
    onWifiOnlyChange: (Boolean) -> Unit,
    onAutoplayChange: (Boolean) -> Unit,
    onCheckCapability: () -> Unit,
    viewModel: RelayProfileViewModel,
    modifier: Modifier = Modifier,
    amberSignerManager: AmberSignerManager?,
    @Suppress("UNUSED_PARAMETER") onRelayChange: (String) -> Unit,
    cacheRelays: List<String>,
    onAddCacheRelay: (String) -> Unit,
    onRemoveCacheRelay: (String) -> Unit,
    onDiscoverCacheRelays: suspend () -> List<DiscoveredRelay>,
    preferNip22Replies: Boolean,
    onPreferNip22RepliesChange: (Boolean) -> Unit,
    publishGroupList: Boolean,
    onPublishGroupListChange: (Boolean) -> Unit,
    profileRelays: List<String>,
    onAddProfileRelay: (String) -> Unit,
    onRemoveProfileRelay: (String) -> Unit,
    onResetProfileRelays: () -> Unit,
    onDiscoverProfileRelays: suspend () -> List<DiscoveredRelay>,
    blossomServers: List<String>,
    onAddBlossomServer: (String) -> Unit,
    onRemoveBlossomServer: (String) -> Unit,
    onMoveBlossomServer: (String, Boolean) -> Unit,
    onPublishBlossomServers: () -> Unit,
    onSyncBlossomServers: () -> Unit,
    onOpenMyLists: () -> Unit,
    onStartTour: () -> Unit,
    @Suppress("UNUSED_PARAMETER") tourAnchors: TourAnchors,
    @Suppress("UNUSED_PARAMETER") isTourActive: Boolean,
    nwcService: NwcService
) {
    // The system back action does the same as the Back button.
    BackHandler { onBack() }
    val scope = rememberCoroutineScope()
    // The view model's relay info service, used for the AUTH state and the note-loading settings.
    val service = viewModel.relayInfoService
    LazyColumn(modifier.fillMaxSize().padding(16.dp)) {
        item {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = onBack) { Text("Back") }
                    Text("Settings for $relayUrl", style = MaterialTheme.typography.titleLarge)
                }
                Section("Relay")
                Toggle("Administrative mode", relaySettings.administrativeMode, onAdministrativeModeChange)
                // The capability line and its check appear only in administrative mode, and the
                // check needs a signer.
                if (relaySettings.administrativeMode) {
                    // A capability that has not been checked is null and shows as "not checked".
                    Text("Management: ${relaySettings.managementCapability?.name ?: "not checked"}")
                    TextButton(onClick = onCheckCapability, enabled = amberSignerManager != null) { Text("Check management access") }
                }
                Toggle("Show images", relaySettings.showImages, onShowImagesChange)
                Toggle("Images on Wi-Fi only", relaySettings.wifiOnly, onWifiOnlyChange)
                Toggle("Autoplay videos", relaySettings.autoplayVideos, onAutoplayChange)
                // NIP-42: whether this relay has taken the user's AUTH, and a manual retry.
                val activity = LocalContext.current as? MainActivity
                // Follows the relays that the AUTH manager marks, so a retried AUTH shows at once.
                val authenticatedRelays = service.authService?.authManager?.authenticatedRelays?.collectAsState()?.value.orEmpty()
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Labels.`lambda$1979656237`()
                    // Membership is tested with viewModel.currentRelayUrl, not the relayUrl
                    // parameter. When the AUTH service or its manager is missing, the set is empty
                    // and this reads "not authenticated".
                    Text(
                        if (viewModel.currentRelayUrl in authenticatedRelays) " authenticated" else " not authenticated",
                        Modifier.weight(1f),
                    )
                    // The retry is offered only when the host is MainActivity, where
                    // processAuthRequests is called, and it is enabled only with a signer.
                    if (activity != null) {
                        TextButton(onClick = { activity.processAuthRequests() }, enabled = amberSignerManager != null,
                            content = Labels.`lambda$1905216803`)
                    }
                }
            }
        }
        item(content = Labels.`lambda$-869222908`)
        item {
            Column {
                Section("Note Loading")
                // Start values are read from the service once. After that, each switch updates its
                // own state and stores the new value, and the service is not read again on this
                // screen.
                var fromCache by remember { mutableStateOf(service.autoLoadFromCacheRelay) }
                var fromOutbox by remember { mutableStateOf(service.autoLoadFromOutboxRelay) }
                var fromHints by remember { mutableStateOf(service.autoLoadFromRelayHints) }
                Toggle("Load missing notes from cache relays", fromCache) { fromCache = it; service.settingsService.setAutoLoadFromCacheRelay(it) }
                Toggle("Load missing notes from authors' outbox relays", fromOutbox) { fromOutbox = it; service.settingsService.setAutoLoadFromOutboxRelay(it) }
                Toggle("Load missing notes from relay hints", fromHints) { fromHints = it; service.settingsService.setAutoLoadFromRelayHints(it) }
                Section("Posting")
                // These toggles, like the lists below, are owned by the caller and change only
                // through the callbacks.
                Toggle("Reply with NIP-22 comments", preferNip22Replies, onPreferNip22RepliesChange)
                Toggle("Publish my group list (10009)", publishGroupList, onPublishGroupListChange)
                Section("Cache relays")
                // Cache relay entries go through RelayField, so only valid relay addresses reach
                // onAddCacheRelay, and they arrive in normalized form.
                UrlList(cacheRelays, RelayField("Add Cache Relay", Labels.`lambda$-424000969`), Labels.`lambda$-1838757165`,
                    onAddCacheRelay, onRemoveCacheRelay, Labels.`lambda$-1312699868`)
                // Discovered relays are added through the same callback as typed ones.
                DiscoveredRelays(Labels.`lambda$450719252`, onDiscoverCacheRelays, onAddCacheRelay)
                Section("Profile relays")
                UrlList(profileRelays, RelayField("Add Profile Relay", Labels.`lambda$-293019190`), Labels.`lambda$1251861952`,
                    onAddProfileRelay, onRemoveProfileRelay, Labels.`lambda$-1312699868`)
                Row {
                    TextButton(onClick = onResetProfileRelays, content = Labels.`lambda$-2036696307`)
                    // Clearing runs in this screen's scope and does nothing when the view model
                    // has no profile service.
                    TextButton(onClick = { scope.launch { viewModel.profileService?.clearCache() } }, content = Labels.`lambda$-2055417008`)
                }
                DiscoveredRelays(Labels.`lambda$-830689407`, onDiscoverProfileRelays, onAddProfileRelay)
                Section("Blossom servers")
                // The extra slot puts an Up button on each server row, which calls
                // onMoveBlossomServer with true.
                UrlList(blossomServers, BlossomField, Labels.`lambda$1132279576`, onAddBlossomServer, onRemoveBlossomServer,
                    Labels.`lambda$-264106283`) { server ->
                    TextButton(onClick = { onMoveBlossomServer(server, true) }) { Text("Up") }
                }
                Row {
                    // Publishing the server list needs a signer; syncing does not.
                    TextButton(onClick = onPublishBlossomServers, enabled = amberSignerManager != null, content = Labels.`lambda$-1469637179`)
                    TextButton(onClick = onSyncBlossomServers, content = Labels.`lambda$-1204307332`)
                }
                NwcSection(nwcService)
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
                Card(onClick = onOpenMyLists, modifier = Modifier.fillMaxWidth(), content = Labels.`lambda$1594576596`)
                Spacer(Modifier.height(8.dp))
                Card(onClick = onStartTour, modifier = Modifier.fillMaxWidth(), content = Labels.`lambda$2052069075`)
            }
        }
    }
}

/** The wallet's connection string, its test and its disconnect (NIP-47). */
@Composable
private fun NwcSection(nwcService: NwcService) {
    val scope = rememberCoroutineScope()
    Section("Wallet (NWC)")
    var uri by remember { mutableStateOf("") }
    // Starts from whether the service holds a connection; after that it follows connect and
    // disconnect on this screen.
    var connected by remember { mutableStateOf(nwcService.connection != null) }
    var testResult by remember { mutableStateOf<TestResult?>(null) }
    if (connected) {
        Text("Wallet connected")
        Row {
            TextButton(onClick = {
                scope.launch {
                    // getInfo decides whether the test succeeds. The balance is asked for only
                    // after that, and it is null when its own call fails. Example: alias "w" with
                    // a failed balance call shows "Connected to w" with no balance.
                    testResult = when (val info = nwcService.getInfo()) {
                        is tools.relay.relaytools.service.NwcInfoResult.Success -> {
                            val balance = (nwcService.getBalance() as? tools.relay.relaytools.service.NwcBalanceResult.Success)?.balanceSats
                            TestResult.Success(info.alias, balance)
                        }
                        is tools.relay.relaytools.service.NwcInfoResult.Error -> TestResult.Error(info.message)
                    }
                }
            }) { Text("Test connection") }
            // Disconnecting also clears the last test result.
            TextButton(onClick = { nwcService.disconnect(); connected = false; testResult = null }) { Text("Disconnect") }
        }
        when (val result = testResult) {
            is TestResult.Success -> Text("Connected to ${result.alias ?: "wallet"}" + (result.balance?.let { ", balance $it sats" } ?: ""))
            is TestResult.Error -> Text(result.message, color = MaterialTheme.colorScheme.error)
            null -> Unit
        }
    } else {
        OutlinedTextField(uri, { uri = it }, label = { Text("Connection string") }, modifier = Modifier.fillMaxWidth())
        // Remembered inside this branch, so it starts false whenever the form comes back after a
        // disconnect.
        var invalid by remember { mutableStateOf(false) }
        if (invalid) Text("Not a valid nostr+walletconnect:// string", color = MaterialTheme.colorScheme.error)
        // connect returns whether the string was accepted; a refusal shows the error text above.
        Button(onClick = { connected = nwcService.connect(uri); invalid = !connected }) { Text("Connect") }
    }
}

/** A heading over a group of settings, with what the group is for. */
@Composable
internal fun SettingsSectionHeader(title: String, subtitle: String) {
    // Draws a divider, then the title, then the subtitle in the surface text color at 70% opacity.
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        HorizontalDivider(Modifier.padding(bottom = 8.dp))
        Text(title, style = MaterialTheme.typography.titleLarge)
        Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
    }
}

@Composable
private fun Section(title: String) {
    // A divider above a medium title; it is lighter than SettingsSectionHeader and has no
    // subtitle.
    HorizontalDivider(Modifier.padding(vertical = 8.dp))
    Text(title, style = MaterialTheme.typography.titleMedium)
}

@Composable
private fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row toggles, so the label and the switch read as one control.
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // The switch has no handler of its own, so a tap anywhere in the row reaches onChange
        // once, through toggleable.
        Switch(checked, null)
    }
}

/** What a URL field shows and how it takes what is typed: the normalized address, or null when it is not one. */
private class UrlField(
    val label: String,
    val placeholder: @Composable () -> Unit,
    val hint: @Composable () -> Unit,
    val accept: (String) -> String?,
)

/** A relay address: "wss://" is added to a bare host, and what is no relay address is refused. */
private fun RelayField(label: String, hint: @Composable () -> Unit) = UrlField(label, Labels.`lambda$-1165947684`, hint) { typed ->
    typed.takeIf { it.isValidRelayUrlInput() }?.normalizeRelayUrlInput()
}

/** A Blossom server: "https://" is added to a bare host, and what is no web address is refused. */
private val BlossomField = UrlField("Add Blossom Server", Labels.`lambda$755461880`, Labels.`lambda$-2033644698`) { typed ->
    val url = typed.trim().let { if (it.contains("://")) it else "https://$it" }
    // Text that java.net.URI cannot parse gives a null URI and is refused.
    val uri = runCatching { java.net.URI(url) }.getOrNull()
    val host = uri?.host
    url.takeIf { uri?.scheme in setOf("http", "https") && host != null && (host.contains('.') || host == "localhost") }
}

@Composable
private fun UrlList(
    urls: List<String>,
    field: UrlField,
    addContent: @Composable RowScope.() -> Unit,
    onAdd: (String) -> Unit,
    onRemove: (String) -> Unit,
    removeIcon: @Composable () -> Unit,
    extra: @Composable (String) -> Unit = {}
) {
    // Each entry gets a row with the address, the caller's extra content, then a remove button.
    urls.forEach { url ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(url, Modifier.weight(1f))
            extra(url)
            IconButton(onClick = { onRemove(url) }, content = removeIcon)
        }
    }
    var entry by remember { mutableStateOf("") }
    // Recomputed from the typed text on every recomposition. A null result disables Add and, when
    // the text is not blank, marks the field as an error.
    val accepted = field.accept(entry)
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(entry, { entry = it }, label = { Text(field.label) }, placeholder = field.placeholder,
            supportingText = field.hint, isError = entry.isNotBlank() && accepted == null, singleLine = true,
            modifier = Modifier.weight(1f))
        // The accepted, normalized address is added rather than the raw text, and the field
        // empties afterwards.
        TextButton(onClick = { accepted?.let(onAdd); entry = "" }, enabled = accepted != null, content = addContent)
    }
}

/** Relays that NIP-66 monitors report, with their NIP-11 names, each offered to add. */
@Composable
private fun DiscoveredRelays(
    discoverContent: @Composable RowScope.() -> Unit,
    discover: suspend () -> List<DiscoveredRelay>,
    onAdd: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    var found by remember { mutableStateOf<List<DiscoveredRelay>?>(null) }
    var searching by remember { mutableStateOf(false) }
    // The button is disabled while a lookup runs, and a failed lookup counts as an empty result.
    TextButton(onClick = {
        searching = true
        scope.launch { found = runCatching { discover() }.getOrDefault(emptyList()); searching = false }
    }, enabled = !searching, content = discoverContent)
    // Results stay hidden until a lookup finishes; the close button sets them back to null.
    found?.let { relays ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(if (relays.isEmpty()) "The monitors don't list any relays for this role right now." else "${relays.size} found",
                Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
            IconButton(onClick = { found = null }, content = Labels.`lambda$-91281086`)
        }
        relays.forEach { relay ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(relay.name ?: relay.displayHost)
                    Text(relay.url, style = MaterialTheme.typography.bodySmall)
                    // paymentRequired may be null; only an explicit true shows the note.
                    if (relay.paymentRequired == true) Labels.`lambda$-726168202`()
                }
                TextButton(onClick = { onAdd(relay.url) }, content = Labels.`lambda$-556932051`)
            }
        }
    }
}
