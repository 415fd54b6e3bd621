package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.ui.ManagementCapability

/**
 * The settings of a relay just added: images, images on Wi-Fi only, video autoplay, and, when the
 * user may manage the relay over NIP-86, administrative mode. Each switch is stored at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewRelaySetupSheet(
    relayUrl: String,
    settingsService: RelaySettingsService,
    onDismiss: () -> Unit,
    checkManagementCapability: (suspend (String) -> ManagementCapability)? = null,
) {
    val initial = remember(relayUrl) { settingsService.getRelaySettings(relayUrl) }
    var showImages by remember(relayUrl) { mutableStateOf(initial.userShowImages) }
    var wifiOnly by remember(relayUrl) { mutableStateOf(initial.wifiOnly) }
    var autoplay by remember(relayUrl) { mutableStateOf(initial.autoplayVideos) }
    var adminMode by remember(relayUrl) { mutableStateOf(initial.administrativeMode) }
    var capability by remember(relayUrl) { mutableStateOf<ManagementCapability?>(null) }
    LaunchedEffect(relayUrl, checkManagementCapability) {
        if (checkManagementCapability != null) {
            capability = ManagementCapability.CHECKING
            capability = checkManagementCapability(relayUrl)
        }
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text("Set up ${relayUrl.removePrefix("wss://").removePrefix("ws://")}", style = MaterialTheme.typography.titleMedium)
            SettingToggleRow("Show images", "Display images embedded in notes", showImages, { on ->
                showImages = on
                settingsService.setImageSettings(relayUrl, on)
            })
            SettingToggleRow("Load images only on Wi-Fi", "Save mobile data", wifiOnly, { on ->
                wifiOnly = on
                settingsService.setWifiOnly(relayUrl, on)
            }, enabled = showImages)
            SettingToggleRow("Autoplay videos", "Play feed videos automatically as you scroll", autoplay, { on ->
                autoplay = on
                settingsService.setVideoAutoplay(relayUrl, on)
            })
            when (capability) {
                ManagementCapability.CHECKING -> Text("Checking relay management access…", style = MaterialTheme.typography.bodySmall)
                ManagementCapability.SUPPORTED -> SettingToggleRow("Administrative Mode",
                    "You can manage this relay", adminMode, { on ->
                        adminMode = on
                        settingsService.setAdministrativeMode(relayUrl, on)
                    })
                else -> Unit
            }
            Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) { Text("Done") }
        }
    }
}
