/*
 * Builds the relay settings screen and shows only the sections whose admin methods
 * `settings.supports` reports. The log level lives in the controller's `logLevel` cell. It is
 * loaded when the screen opens, reloaded by the scaffold refresh or the cell's retry, and changed
 * through `controller.setLogLevel`. Identity edits are kept in local saveable state seeded from
 * the NIP-11 `information`. On save they are sent as name, then description, then icon, each call
 * made from the completion callback of the one before. A last card lists read-only values from the
 * relay URL and the NIP-11 document.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

/**
 * Relay-level settings: identity display fields (NIP-11), logging, and a
 * read-only info section. Listen host/port, the data directory, the identity
 * key, Blossom, search and cost weights live only in the relay config file, so
 * they are shown read-only.
 */
@Composable
fun ManagementRelaySettingsScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    information: RelayInformation?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Gates the first load, the refresh action and the Logging card on "getloglevel" alone;
    // changing the level is checked separately against "setloglevel", so a relay can show its
    // level read-only.
    val logLevelSupported = settings.supports("getloglevel")
    // The card appears if any one of the three change methods is supported; IdentityFields then
    // shows only the fields the relay supports.
    val identitySupported = settings.supports("changerelayname") ||
        settings.supports("changerelaydescription") || settings.supports("changerelayicon")

    // Loads the log level; a forced refresh reloads it even when already loaded.
    val loadLogLevel: (Boolean) -> Unit = remember(controller) {
        { forceRefresh ->
            if (forceRefresh) {
                controller.refresh(controller.logLevel) { controller.service.getLogLevel(controller.relayUrl) }
            } else {
                // Unlike `refresh`, this path leaves a cell that already holds a value untouched.
                controller.loadIfEmpty(controller.logLevel) { controller.service.getLogLevel(controller.relayUrl) }
            }
        }
    }

    // Keyed on Unit, this runs once per entry into composition, using the `logLevelSupported`
    // value from that first composition.
    LaunchedEffect(Unit) {
        // Load the log level once when the screen opens.
        if (logLevelSupported) loadLogLevel(false)
    }

    // Passing null for `onRefresh` when the log level is unsupported leaves the scaffold without a
    // refresh handler. `loading` tracks only the log-level cell, and `message` is shared
    // controller state that the dismiss action clears.
    ManagementScaffold(
        title = "Relay Settings",
        onBack = onBack,
        modifier = modifier,
        onRefresh = if (logLevelSupported) ({ loadLogLevel(true) }) else null,
        loading = controller.logLevel.loading,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { padding ->
        LazyColumn(modifier = padding.fillMaxWidth()) {
            if (identitySupported) {
                item {
                    ManagementSectionCard(
                        title = "Identity",
                        subtitle = "Shown in the relay's NIP-11 document immediately; overrides the config-file values.",
                    ) {
                        IdentityFields(controller, settings, information)
                    }
                }
            }
            if (logLevelSupported) {
                item {
                    ManagementSectionCard(
                        title = "Logging",
                        subtitle = "Verbosity of every relay log line (spider activity, admin actions, warnings). " +
                            "Applies live. Relay default: info.",
                    ) {
                        // The segmented row is drawn only once the cell holds a level; retry
                        // forces a fresh fetch.
                        CellContent(controller.logLevel, onRetry = { loadLogLevel(true) }) { level ->
                            val options = listOf("debug", "info", "warn", "error")
                            val canSetLevel = settings.supports("setloglevel")
                            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                                // Clicking the highlighted level sends nothing, but a relay at
                                // "trace" still gets `setLogLevel("debug")` when debug is clicked,
                                // because the option differs from the raw level. Buttons are
                                // disabled while any controller mutation is running.
                                options.forEachIndexed { index, option ->
                                    SegmentedButton(
                                        // "trace" is displayed as debug
                                        selected = option == level || (option == "debug" && level == "trace"),
                                        onClick = { if (option != level) controller.setLogLevel(option) },
                                        shape = SegmentedButtonDefaults.itemShape(index, options.size),
                                        enabled = canSetLevel && !controller.mutating,
                                        label = { Text(option) },
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // This card is always shown; if `information` is null, only the URL row appears.
            item {
                ManagementSectionCard(
                    title = "Restart-only settings",
                    subtitle = "Listen host/port, data directory, identity key, Blossom, search and cost-weights change only in the config file.",
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        KeyValueRow("URL", controller.relayUrl, monospace = true)
                        // Each row is skipped when its NIP-11 field is null.
                        information?.software?.let { KeyValueRow("Software", it) }
                        information?.version?.let { KeyValueRow("Version", it) }
                        information?.self?.let { KeyValueRow("Identity key", shortenPubkey(it), monospace = true) }
                        information?.supported_nips?.let { KeyValueRow("Supported NIPs", it.joinToString(", ")) }
                    }
                }
            }
            item {
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

@Composable
private fun IdentityFields(
    controller: RelayManagementController,
    settings: RelaySettings,
    information: RelayInformation?,
) {
    val currentName = information?.name.orEmpty()
    val currentDescription = information?.description.orEmpty()
    val currentIcon = information?.icon.orEmpty()
    // Each editor is keyed on its current server value. When a reloaded document changes that
    // value, the field resets to it and drops unsaved edits; fields whose value is unchanged keep
    // their edits across recreation.
    var name by rememberSaveable(currentName) { mutableStateOf(currentName) }
    var description by rememberSaveable(currentDescription) { mutableStateOf(currentDescription) }
    var icon by rememberSaveable(currentIcon) { mutableStateOf(currentIcon) }

    val nameSupported = settings.supports("changerelayname")
    val descriptionSupported = settings.supports("changerelaydescription")
    val iconSupported = settings.supports("changerelayicon")

    // Values are compared after trimming, so typing " Relay " over a current name of "Relay"
    // counts as no change. The name must stay non-blank, while description and icon may be cleared
    // to empty, which counts as a change.
    val nameChanged = nameSupported && name.trim().isNotBlank() && name.trim() != currentName
    val descriptionChanged = descriptionSupported && description.trim() != currentDescription
    val iconChanged = iconSupported && icon.trim() != currentIcon
    // For example, editing both name and icon gives 2, so the button reads "Save (2 signatures)".
    val changeCount = listOf(nameChanged, descriptionChanged, iconChanged).count { it }

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (nameSupported) {
            SettingTextField(
                label = "Name",
                value = name,
                onValueChange = { name = it },
                hint = "Short display name clients show for this relay.",
                isError = name.isBlank(),
                errorText = "Name cannot be empty",
            )
        }
        if (descriptionSupported) {
            SettingTextField(
                label = "Description",
                value = description,
                onValueChange = { description = it },
                hint = "What this relay is for and who it serves.",
                singleLine = false,
            )
        }
        if (iconSupported) {
            SettingTextField(
                label = "Icon URL",
                value = icon,
                onValueChange = { icon = it },
                hint = "https:// image shown next to the relay name.",
                placeholder = "https://…/icon.png",
            )
        }
        // The chain starts at the first changed field: with only the description and icon changed,
        // the description call runs first and the icon is saved from its callback. The button
        // stays disabled while a mutation is running, so a second chain cannot start on top of the
        // first.
        SaveRow(
            enabled = changeCount > 0 && !controller.mutating,
            onSave = {
                // One change at a time: the controller runs a single mutation, so each starts when
                // the one before it is done.
                val saveIcon = { if (iconChanged) controller.changeRelayIcon(icon.trim()) }
                val saveDescription = {
                    if (descriptionChanged) controller.changeRelayDescription(description.trim()) { saveIcon() } else saveIcon()
                }
                if (nameChanged) controller.changeRelayName(name.trim()) { saveDescription() } else saveDescription()
            },
            label = if (changeCount > 1) "Save ($changeCount signatures)" else "Save",
        )
    }
}
