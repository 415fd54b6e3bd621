package tools.relay.relaytools.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.ui.components.TestResult
import tools.relay.relaytools.ui.components.TourAnchors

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
    @Suppress("UNUSED_PARAMETER") viewModel: RelayProfileViewModel,
    modifier: Modifier = Modifier,
    amberSignerManager: AmberSignerManager?,
    @Suppress("UNUSED_PARAMETER") onRelayChange: (String) -> Unit,
    cacheRelays: List<String>,
    onAddCacheRelay: (String) -> Unit,
    onRemoveCacheRelay: (String) -> Unit,
    onDiscoverCacheRelays: () -> Unit,
    preferNip22Replies: Boolean,
    onPreferNip22RepliesChange: (Boolean) -> Unit,
    publishGroupList: Boolean,
    onPublishGroupListChange: (Boolean) -> Unit,
    profileRelays: List<String>,
    onAddProfileRelay: (String) -> Unit,
    onRemoveProfileRelay: (String) -> Unit,
    onResetProfileRelays: () -> Unit,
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
    BackHandler { onBack() }
    val scope = rememberCoroutineScope()
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Back") }
            Text("Settings for $relayUrl", style = MaterialTheme.typography.titleLarge)
        }
        Section("Relay")
        Toggle("Administrative mode", relaySettings.administrativeMode, onAdministrativeModeChange)
        if (relaySettings.administrativeMode) {
            Text("Management: ${relaySettings.managementCapability?.name ?: "not checked"}")
            TextButton(onClick = onCheckCapability, enabled = amberSignerManager != null) { Text("Check management access") }
        }
        Toggle("Show images", relaySettings.showImages, onShowImagesChange)
        Toggle("Images on Wi-Fi only", relaySettings.wifiOnly, onWifiOnlyChange)
        Toggle("Autoplay videos", relaySettings.autoplayVideos, onAutoplayChange)
        Section("Posting")
        Toggle("Reply with NIP-22 comments", preferNip22Replies, onPreferNip22RepliesChange)
        Toggle("Publish my group list (10009)", publishGroupList, onPublishGroupListChange)
        Section("Cache relays")
        UrlList(cacheRelays, "Add Cache Relay", onAddCacheRelay, onRemoveCacheRelay)
        TextButton(onClick = onDiscoverCacheRelays) { Text("Discover via NIP-66") }
        Section("Profile relays")
        UrlList(profileRelays, "Add Profile Relay", onAddProfileRelay, onRemoveProfileRelay)
        TextButton(onClick = onResetProfileRelays) { Text("Reset to default") }
        Section("Blossom servers")
        UrlList(blossomServers, "Add Blossom Server", onAddBlossomServer, onRemoveBlossomServer) { server ->
            TextButton(onClick = { onMoveBlossomServer(server, true) }) { Text("Up") }
        }
        Row {
            TextButton(onClick = onPublishBlossomServers, enabled = amberSignerManager != null) { Text("Publish (10063)") }
            TextButton(onClick = onSyncBlossomServers) { Text("Sync from relays") }
        }
        Section("Wallet (NWC)")
        var uri by remember { mutableStateOf("") }
        var connected by remember { mutableStateOf(nwcService.connection != null) }
        var testResult by remember { mutableStateOf<TestResult?>(null) }
        if (connected) {
            Text("Wallet connected")
            Row {
                TextButton(onClick = {
                    scope.launch {
                        testResult = when (val info = nwcService.getInfo()) {
                            is tools.relay.relaytools.service.NwcInfoResult.Success -> {
                                val balance = (nwcService.getBalance() as? tools.relay.relaytools.service.NwcBalanceResult.Success)?.balanceSats
                                TestResult.Success(info.alias, balance)
                            }
                            is tools.relay.relaytools.service.NwcInfoResult.Error -> TestResult.Error(info.message)
                        }
                    }
                }) { Text("Test connection") }
                TextButton(onClick = { nwcService.disconnect(); connected = false; testResult = null }) { Text("Disconnect") }
            }
            when (val result = testResult) {
                is TestResult.Success -> Text("Connected to ${result.alias ?: "wallet"}" + (result.balance?.let { ", balance $it sats" } ?: ""))
                is TestResult.Error -> Text(result.message, color = MaterialTheme.colorScheme.error)
                null -> Unit
            }
        } else {
            OutlinedTextField(uri, { uri = it }, label = { Text("Connection string") }, modifier = Modifier.fillMaxWidth())
            var invalid by remember { mutableStateOf(false) }
            if (invalid) Text("Not a valid nostr+walletconnect:// string", color = MaterialTheme.colorScheme.error)
            Button(onClick = { connected = nwcService.connect(uri); invalid = !connected }) { Text("Connect") }
        }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        TextButton(onClick = onOpenMyLists) { Text("My Lists") }
        TextButton(onClick = onStartTour) { Text("Show onboarding again") }
    }
}

@Composable
private fun Section(title: String) {
    HorizontalDivider(Modifier.padding(vertical = 8.dp))
    Text(title, style = MaterialTheme.typography.titleMedium)
}

@Composable
private fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row toggles, so the label and the switch read as one control.
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked, null)
    }
}

@Composable
private fun UrlList(
    urls: List<String>,
    addLabel: String,
    onAdd: (String) -> Unit,
    onRemove: (String) -> Unit,
    extra: @Composable (String) -> Unit = {}
) {
    urls.forEach { url ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(url, Modifier.weight(1f))
            extra(url)
            TextButton(onClick = { onRemove(url) }) { Text("Remove") }
        }
    }
    var entry by remember { mutableStateOf("") }
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(entry, { entry = it }, label = { Text(addLabel) }, modifier = Modifier.weight(1f))
        TextButton(onClick = { onAdd(entry.trim()); entry = "" }, enabled = entry.isNotBlank()) { Text("Add") }
    }
}
