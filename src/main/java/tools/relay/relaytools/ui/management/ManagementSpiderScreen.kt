package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.SpiderOwner
import tools.relay.relaytools.data.SpiderSettings
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports
import tools.relay.relaytools.ui.ManagementSection

/** The spider's settings (NIP-86 getspidersettings and its setters) as a screen of its own. */
@Composable
fun ManagementSpiderScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    onNavigate: (ManagementSection) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val canRead = settings.supports("getspidersettings")
    LaunchedEffect(controller) { if (canRead) controller.loadIfEmpty(controller.spider) { controller.loadSpiderSettings() } }
    ManagementScaffold(
        title = "Spider",
        onBack = onBack,
        modifier = modifier,
        onRefresh = if (canRead) ({ controller.refresh(controller.spider) { controller.reloadSpiderSettings() } }) else null,
        loading = controller.spider.loading,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { contentModifier ->
        LazyColumn(contentModifier.fillMaxWidth()) {
            item(content = spiderHelpText)
            if (!canRead) {
                item(content = unavailableCard)
            } else {
                item {
                    ManagementSectionCard("Settings") {
                        CellContent(controller.spider, onRetry = { controller.refresh(controller.spider) { controller.reloadSpiderSettings() } }) { spider ->
                            SpiderSettingsContent(controller, settings, spider)
                        }
                    }
                }
            }
            if (settings.supports("getspiderstatus")) {
                item {
                    TextButton(onClick = { onNavigate(ManagementSection.Status) }, content = liveCoverageLabel)
                }
            }
            item(content = itemSpacer)
        }
    }
}

/** The spider's settings inside the configuration screen. */
@Composable
fun SpiderConfigSection(controller: RelayManagementController, config: RelaySettings) {
    CollapsibleSection(
        "Spider",
        "Owners, seed relays, backfill and the auth key",
        onExpand = { controller.loadIfEmpty(controller.spider) { controller.loadSpiderSettings() } },
    ) {
        CellContent(controller.spider, onRetry = { controller.refresh(controller.spider) { controller.reloadSpiderSettings() } }) { spider ->
            SpiderSettingsContent(controller, config, spider)
        }
    }
}

@Composable
private fun SpiderSettingsContent(controller: RelayManagementController, settings: RelaySettings, spider: SpiderSettings) {
    val canConfig = settings.supports("setspiderconfig")
    var showAddOwner by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SettingSwitchRow(
            title = "Spider running",
            description = "Paused, nothing is fetched; settings are kept.",
            checked = spider.enabled,
            onChange = { controller.setSpiderEnabled(it) },
            enabled = settings.supports("setspiderenabled") && !controller.mutating,
        )
        BlockHeader("Owners", "Whose follows the spider pulls in.")
        spider.owners.forEach { owner ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(owner.pubkey.hexToNpubOrNull()?.let(::shortenHex) ?: shortenHex(owner.pubkey),
                    modifier = Modifier.weight(1f))
                if (canConfig) {
                    IconButton(onClick = { controller.setSpiderConfig(owners = spider.owners - owner, message = "Owner removed") },
                        enabled = !controller.mutating) { removeOwnerIcon() }
                }
            }
        }
        if (canConfig) {
            TextButton(onClick = { showAddOwner = true }, enabled = !controller.mutating, content = addLabel)
        }
        var seeds by rememberSaveable(spider) { mutableStateOf(spider.seedRelays.joinToString("\n")) }
        var backfill by rememberSaveable(spider) { mutableStateOf(spider.backfillDays.toString()) }
        var cooldown by rememberSaveable(spider) { mutableStateOf(spider.retryCooldownSecs.toString()) }
        val seedList = seeds.lines().map { it.trim() }.filter { it.isNotEmpty() }
        val backfillValue = backfill.trim().toIntOrNull()?.takeIf { it >= 0 }
        val cooldownValue = cooldown.trim().toLongOrNull()?.takeIf { it >= 0 }
        SettingTextField("Seed relays", seeds, { seeds = it }, hint = "One relay URL per line", singleLine = false, readOnly = !canConfig)
        SettingNumberField("Backfill days", backfill, { backfill = it }, isError = backfillValue == null,
            errorText = "A whole number ≥ 0", readOnly = !canConfig)
        SettingNumberField("Retry cooldown (seconds)", cooldown, { cooldown = it }, isError = cooldownValue == null,
            errorText = "A whole number ≥ 0", readOnly = !canConfig)
        if (canConfig) {
            val changed = seedList != spider.seedRelays || backfillValue != spider.backfillDays || cooldownValue != spider.retryCooldownSecs
            SaveRow(enabled = changed && backfillValue != null && cooldownValue != null && !controller.mutating, onSave = {
                controller.setSpiderConfig(
                    seedRelays = seedList.takeIf { it != spider.seedRelays },
                    backfillDays = backfillValue?.takeIf { it != spider.backfillDays },
                    retryCooldownSecs = cooldownValue?.takeIf { it != spider.retryCooldownSecs },
                )
            })
        }
        if (settings.supports("setspiderauthkey")) {
            SpiderAuthKey(controller, spider)
        }
    }
    if (showAddOwner) {
        AddEntryDialog(
            title = "Add spider owner",
            label = "npub or hex pubkey",
            onConfirm = { pubkey, _ ->
                if (spider.owners.any { it.pubkey == pubkey }) controller.message = "Already an owner"
                else controller.setSpiderConfig(owners = spider.owners + SpiderOwner(pubkey), message = "Owner added")
            },
            onDismiss = { showAddOwner = false },
            validationHint = "Not a valid npub or 64-char hex pubkey",
            normalize = ::npubOrHexToHex,
        )
    }
}

@Composable
private fun SpiderAuthKey(controller: RelayManagementController, spider: SpiderSettings) {
    var showSetKey by remember { mutableStateOf(false) }
    BlockHeader("Auth key", "The key the spider signs NIP-42 AUTH with (${spider.authSource}).")
    spider.authPubkey?.let { Text(shortenHex(it), style = MaterialTheme.typography.bodySmall) }
    Row {
        TextButton(onClick = { showSetKey = true }, enabled = !controller.mutating, content = setKeyLabel)
        if (spider.authPubkey != null) {
            TextButton(onClick = { controller.setSpiderAuthKey(null) }, enabled = !controller.mutating, content = clearLabel)
        }
    }
    if (showSetKey) {
        var secret by remember { mutableStateOf("") }
        val valid = secret.trim().length == 64 && secret.trim().all { Character.digit(it, 16) >= 0 }
        AlertDialog(
            onDismissRequest = { showSetKey = false },
            title = { Text("Spider auth key") },
            text = {
                OutlinedTextField(secret, { secret = it }, label = newSecretKeyLabel, supportingText = secretKeyHint,
                    isError = secret.isNotBlank() && !valid, singleLine = true)
            },
            confirmButton = {
                TextButton(enabled = valid, onClick = {
                    controller.setSpiderAuthKey(secret.trim().lowercase())
                    showSetKey = false
                }, content = setKeyLabel)
            },
            dismissButton = { TextButton(onClick = { showSetKey = false }, content = cancelLabel) },
        )
    }
}
