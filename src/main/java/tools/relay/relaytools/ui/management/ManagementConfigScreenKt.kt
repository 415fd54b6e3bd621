/*
 * Builds the relay configuration screen as a scrolling column of collapsible cards, one per
 * feature group, each shown only when the relay advertises a matching get or set management
 * method. Most cards fetch their data lazily: expanding one passes the controller's cell and fetch
 * call to controller.loadIfEmpty, and CellContent then renders that cell's loading, error, empty
 * or loaded state. Loaded values seed local text state keyed on the value, which is parsed and
 * validated on every recomposition before a controller setter is called. Every edit control is
 * disabled while controller.mutating is true, and controller.message is shown by the scaffold and
 * cleared by setting it to null.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.IpCaps
import tools.relay.relaytools.data.Nip29InviteSettings
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.RelayModeSettings
import tools.relay.relaytools.data.WotSettings
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

/**
 * Unlike the other cards, this one fetches nothing on expand; its starting values come from the
 * NIP-11 info passed in, and each field appears only if its change method is supported.
 */
@Composable
private fun IdentitySection(
    controller: RelayManagementController,
    config: RelaySettings,
    info: RelayInformation?,
) {
    // No onExpand is passed, so expanding this card triggers no load and a null info simply yields
    // empty fields.
    CollapsibleSection("Relay identity", "NIP-11 name, description and icon") {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                "Changes appear in the relay's NIP-11 document immediately.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            if (config.supports("changerelayname")) {
                // A null info or a missing name gives an empty initial value, so any non-blank
                // text typed here counts as a change and enables Save.
                IdentityField("Name", info?.name.orEmpty(), controller.mutating) { controller.changeRelayName(it) }
            }
            if (config.supports("changerelaydescription")) {
                IdentityField("Description", info?.description.orEmpty(), controller.mutating, singleLine = false) { controller.changeRelayDescription(it) }
            }
            if (config.supports("changerelayicon")) {
                IdentityField("Icon URL", info?.icon.orEmpty(), controller.mutating) { controller.changeRelayIcon(it) }
            }
        }
    }
}

@Composable
private fun IdentityField(
    label: String,
    initial: String,
    mutating: Boolean,
    singleLine: Boolean = true,
    onApply: (String) -> Unit,
) {
    // Keying rememberSaveable on initial resets the text whenever a new value arrives from the
    // relay, discarding any unsaved edit in that field.
    var value by rememberSaveable(initial) { mutableStateOf(initial) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = value,
            onValueChange = { value = it },
            modifier = Modifier.weight(1f),
            label = { Text(label) },
            singleLine = singleLine,
        )
        // Example of the Save rule below: with initial "Relay", typing " Relay " trims to "Relay",
        // which equals initial, so Save stays disabled.
        Spacer(Modifier.size(4.dp))
        // Enabled only while the trimmed value is non-blank and differs from the current one
        TextButton(
            onClick = { onApply(value.trim()) },
            enabled = !mutating && value.trim().isNotBlank() && value.trim() != initial,
        ) { Text("Save") }
    }
}

/** Relay configuration screen; each section renders only when the relay advertises a
 *  matching management method. */
@Composable
fun ManagementConfigScreen(
    controller: RelayManagementController,
    config: RelaySettings,
    info: RelayInformation?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The message and its dismiss callback are forwarded from the controller, and contentModifier
    // from the scaffold is applied to the scrolling column.
    ManagementScaffold(
        "Relay Config",
        onBack,
        modifier,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { contentModifier ->
        Column(
            modifier = contentModifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A card is shown if either its getter or its setter is supported; inside the card,
            // setter support alone decides whether fields are editable or read-only.
            if (config.supports("getipcaps") || config.supports("setipcaps")) {
                IpCapsSection(controller, config)
            }
            if (config.supports("setnip29invites") || config.supports("getnip29settings")) {
                Nip29Section(controller, config)
            }
            if (config.supports("getrelaymode") || config.supports("setrelaymode")) {
                RelayModeSection(controller, config)
            }
            // Visibility here checks only three methods, while the toggles inside WotSection check
            // setwotenabled and setwotcompute separately.
            if (config.supports("getwotsettings") || config.supports("setwotcutoff") || config.supports("setwotobserver")) {
                WotSection(controller, config)
            }
            if (config.supports("getspidersettings") || config.supports("setspiderenabled")) {
                SpiderConfigSection(controller, config)
            }
            if (config.supports("getloglevel") || config.supports("setloglevel")) {
                LogLevelSection(controller, config)
            }
            if (
                config.supports("changerelayname") ||
                config.supports("changerelaydescription") ||
                config.supports("changerelayicon")
            ) {
                IdentitySection(controller, config, info)
            }
            // Trailing space so the last card is not flush with the bottom edge when scrolled to
            // the end.
            Spacer(Modifier.size(16.dp))
        }
    }
}

/**
 * The expanded flag is saved per call site and starts false, so every card opens collapsed and its
 * content is not composed until the user taps the header.
 */
@Composable
fun CollapsibleSection(
    title: String,
    subtitle: String? = null,
    onExpand: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // onExpand fires only on the collapsed-to-expanded transition, and again
                        // on every re-expansion, which is why sections route it through
                        // controller.loadIfEmpty rather than fetching directly.
                        expanded = !expanded
                        if (expanded) onExpand()
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                    if (subtitle != null) {
                        Text(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                Icon(
                    if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                    contentDescription = if (expanded) "Collapse" else "Expand",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Content leaves composition when collapsed, so state remembered inside it lives only
            // while the card is open.
            if (expanded) {
                Spacer(Modifier.height(10.dp))
                content()
            }
        }
    }
}

/** Cell body: spinner while loading, error with retry on failure, a load button until
 *  data arrives, then the content. */
@Composable
fun <T> CellContent(cell: RelayManagementController.Cell<T>, onRetry: () -> Unit, content: @Composable (T) -> Unit) {
    // Branch order decides what shows: the spinner and error only appear while there is no data.
    // Once data exists, the content is rendered even if the cell is reloading or holds an error,
    // so a failed refresh keeps showing the last values.
    val value = cell.data
    when {
        cell.loading && value == null -> Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
        }
        cell.error != null && value == null -> Column {
            Text(
                cell.error ?: "Failed to load",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
            TextButton(onClick = onRetry) { Text("Retry") }
        }
        // No data, not loading and no error: the cell has never been fetched, so a Load button
        // reuses the retry callback.
        value == null -> TextButton(onClick = onRetry) { Text("Load") }
        else -> content(value)
    }
}

/**
 * Without setipcaps support the three fields are read-only and the Apply row is not rendered.
 */
@Composable
internal fun IpCapsSection(controller: RelayManagementController, config: RelaySettings) {
    val editable = config.supports("setipcaps")
    CollapsibleSection(
        "IP-gate caps",
        "Per-IP connection and event rate limits",
        onExpand = { controller.loadIfEmpty(controller.ipCaps) { controller.fetchIpCaps() } },
    ) {
        // Retry and Load both go through controller.refresh with the same fetch that onExpand
        // uses.
        CellContent(controller.ipCaps, onRetry = { controller.refresh(controller.ipCaps) { controller.fetchIpCaps() } }) { caps: IpCaps ->
            var maxConnections by rememberSaveable(caps) { mutableStateOf(caps.maxConnectionsPerIp.toString()) }
            // Every field is keyed on caps, so a fresh IpCaps from the relay, for example after
            // Apply, replaces all three texts at once.
            var connectAttempts by rememberSaveable(caps) { mutableStateOf(caps.connectAttemptsPerMin.toString()) }
            var eventsPerMin by rememberSaveable(caps) { mutableStateOf(caps.eventsPerMinPerIp.toString()) }
            // A value is usable only if its trimmed text parses as an Int of at least 1: " 5 "
            // gives 5, while "0", "" and "abc" give null and mark that field as an error.
            val maxValue = maxConnections.trim().toIntOrNull()?.takeIf { it >= 1 }
            val connectValue = connectAttempts.trim().toIntOrNull()?.takeIf { it >= 1 }
            val eventsValue = eventsPerMin.trim().toIntOrNull()?.takeIf { it >= 1 }
            // Only changed values are sent; unchanged ones go as null
            val maxChange = maxValue?.takeIf { it != caps.maxConnectionsPerIp }
            // Example: with caps 10, 30 and 600, editing only the first field to "20" gives
            // maxChange 20 and the other two null, so setIpCaps(20, null, null) is sent.
            val connectChange = connectValue?.takeIf { it != caps.connectAttemptsPerMin }
            val eventsChange = eventsValue?.takeIf { it != caps.eventsPerMinPerIp }
            // A field counts as changed only if it is valid and differs from the loaded value, so
            // an invalid field never counts as a change.
            val changed = maxChange != null || connectChange != null || eventsChange != null
            // Apply is enabled only when a field changed and all fields are valid
            val valid = maxValue != null && connectValue != null && eventsValue != null
            // If the events field is cleared while max connections was changed, changed is true
            // but valid is false, so Apply stays disabled until every field parses.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The error flag follows parsing even in read-only mode, where the text can only
                // hold the relay's own values.
                ConfigNumberField("Max connections per IP", maxConnections, { maxConnections = it }, maxValue == null, readOnly = !editable)
                ConfigNumberField("Connect attempts per minute", connectAttempts, { connectAttempts = it }, connectValue == null, readOnly = !editable)
                ConfigNumberField("Events per minute per IP", eventsPerMin, { eventsPerMin = it }, eventsValue == null, readOnly = !editable)
                // The Apply row exists only when the relay accepts setipcaps.
                if (editable) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                        TextButton(
                            onClick = { controller.setIpCaps(maxChange, connectChange, eventsChange) },
                            enabled = !controller.mutating && changed && valid,
                        ) { Text("Apply") }
                    }
                }
            }
        }
    }
}

/**
 * Invite defaults are loaded lazily like the other cards, and only setnip29invites support makes
 * the two fields editable.
 */
@Composable
private fun Nip29Section(controller: RelayManagementController, config: RelaySettings) {
    val editable = config.supports("setnip29invites")
    CollapsibleSection(
        "NIP-29 invites",
        "Defaults for group invite links",
        onExpand = { controller.loadIfEmpty(controller.nip29) { controller.fetchNip29() } },
    ) {
        CellContent(controller.nip29, onRetry = { controller.refresh(controller.nip29) { controller.fetchNip29() } }) { current: Nip29InviteSettings ->
            var uses by rememberSaveable(current) { mutableStateOf(current.inviteMaxUses.toString()) }
            // Both texts are keyed on current, so loaded settings overwrite any unsaved edits.
            var expiry by rememberSaveable(current) { mutableStateOf(current.inviteExpiryHours.toString()) }
            val usesValue = uses.trim().toIntOrNull()?.takeIf { it >= 1 }
            // The bounds differ on purpose: max uses must be at least 1, while expiry accepts 0,
            // which the field's supporting text labels as never expiring.
            val expiryValue = expiry.trim().toIntOrNull()?.takeIf { it >= 0 }
            // Only changed fields are sent
            val usesChange = usesValue?.takeIf { it != current.inviteMaxUses }
            // Example: loaded 5 uses and 24 hours, with expiry edited to "0", gives usesChange
            // null and expiryChange 0, so setNip29Invites(null, 0) is sent.
            val expiryChange = expiryValue?.takeIf { it != current.inviteExpiryHours }
            val changed = usesChange != null || expiryChange != null
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                ConfigNumberField("Invite max uses", uses, { uses = it }, usesValue == null, readOnly = !editable)
                ConfigNumberField("Invite expiry (hours)", expiry, { expiry = it }, expiryValue == null, supporting = "0 = never expires", readOnly = !editable)
                // Save needs at least one change and both fields valid, so a bad uses value blocks
                // saving a good expiry change.
                if (editable) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        TextButton(
                            onClick = { controller.setNip29Invites(usesChange, expiryChange) },
                            enabled = !controller.mutating && changed && usesValue != null && expiryValue != null,
                        ) { Text("Save") }
                    }
                }
            }
        }
    }
}

/**
 * The field only collects raw text; the numeric keyboard is a hint, so callers must parse and
 * validate the string themselves and pass the result back as isError.
 */
@Composable
fun ConfigNumberField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    supporting: String? = null,
    readOnly: Boolean = false,
) {
    // supportingText is set only when a hint string is given, so fields without one reserve no
    // supporting line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        readOnly = readOnly,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        isError = isError,
        supportingText = supporting?.let { { Text(it) } },
    )
}

/**
 * Callers pass enabled false while the controller is mutating, so the switch cannot send a second
 * request until the first one settles.
 */
@Composable
fun SubsystemToggleRow(
    title: String,
    description: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                title,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            // checked comes straight from loaded data, so the switch moves only after the
            // controller's cell holds a new value, not when tapped.
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        }
        Text(
            description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The relay mode card combines preset chips, two policy toggles (or status chips when read-only)
 * and a free-text list of allowed gift-wrap kinds.
 */
@Composable
private fun RelayModeSection(controller: RelayManagementController, config: RelaySettings) {
    val editable = config.supports("setrelaymode")
    CollapsibleSection(
        "Relay mode",
        "Gift-wrap (DM / Concord) read & deletion policy",
        onExpand = { controller.loadIfEmpty(controller.relayMode) { controller.fetchRelayMode() } },
    ) {
        CellContent(controller.relayMode, onRetry = { controller.refresh(controller.relayMode) { controller.fetchRelayMode() } }) { mode: RelayModeSettings ->
            var kinds by rememberSaveable(mode) { mutableStateOf(mode.giftwrapKinds.joinToString(", ")) }
            // The kind list is reparsed on every recomposition; a null result marks the field as
            // an error and disables Apply.
            val parsed = parseKindList(kinds)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The chip matching mode.presetName is selected. Tapping the current preset
                    // does nothing, and every chip is disabled without setrelaymode support or
                    // while mutating.
                    listOf("open", "nip17", "concord").forEach { preset ->
                        FilterChip(
                            selected = mode.presetName == preset,
                            onClick = { if (mode.presetName != preset) controller.setRelayModePreset(preset) },
                            label = { Text(relayModePresetLabel(preset)) },
                            enabled = editable && !controller.mutating,
                        )
                    }
                }
                // With setter support the two policies are live switches; otherwise they are shown
                // as status chips whose label and highlight follow the same booleans.
                if (editable) {
                    SubsystemToggleRow(
                        "Recipient-gated reads",
                        "Gift-wraps are served only to the connection AUTHed as the p-tag recipient " +
                            "(NIP-17 inbox privacy); unauthed subscribers get them silently filtered.",
                        checked = mode.recipientGated,
                        enabled = !controller.mutating,
                    ) { controller.setReadPrivacy(it) }
                    SubsystemToggleRow(
                        "Prevent gift-wrap deletion",
                        "Bare kind-5 deletions targeting gift-wraps are not honored, so a shared " +
                            "stream key can't delete a Concord stream. Other kinds still delete normally.",
                        checked = mode.deletionPrevented,
                        enabled = !controller.mutating,
                    ) { controller.setGiftwrapDeletion(it) }
                } else {
                    // Read-only view of the read policy, highlighted when reads are
                    // recipient-gated.
                    SubsystemChip(
                        if (mode.recipientGated) "Reads recipient-gated" else "Reads open",
                        mode.recipientGated,
                    )
                    SubsystemChip(
                        if (mode.deletionPrevented) "Deletion prevented" else "Deletion honored",
                        mode.deletionPrevented,
                    )
                }
                // The field stays visible in read-only mode so the allowed kinds can still be
                // read.
                OutlinedTextField(
                    value = kinds,
                    onValueChange = { kinds = it },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = !editable,
                    label = { Text("Allowed gift-wrap kinds") },
                    supportingText = { Text("Comma-separated kind numbers") },
                    isError = parsed == null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
                // Apply compares the normalized parse result with the stored list, so typing "7,
                // 5, 5" against a stored [5, 7] leaves Apply disabled.
                if (editable) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        TextButton(
                            onClick = { parsed?.let { controller.setGiftwrapKinds(it) } },
                            enabled = !controller.mutating && parsed != null && parsed != mode.giftwrapKinds,
                        ) { Text("Apply") }
                    }
                }
            }
        }
    }
}

/** Parses comma-separated event kinds into a sorted, de-duplicated list; null when the
 *  list is empty or any entry is not a number in 0..65535. */
private fun parseKindList(text: String): List<Int>? {
    // Splitting, trimming and dropping empty entries makes stray commas harmless: "1,,2, " becomes
    // ["1", "2"].
    val parts = text.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    // Blank text or text made only of commas yields no entries and is rejected as null, not as an
    // empty list.
    if (parts.isEmpty()) return null
    // map is inline, so the return inside the lambda exits parseKindList itself: the first entry
    // that is not a number in 0..65535 makes the whole result null, for example "5, 70000".
    val kinds = parts.map { part ->
        part.toIntOrNull()?.takeIf { it in 0..65535 } ?: return null
    }
    // Duplicates are removed before sorting, so "9, 3, 9" becomes [3, 9].
    return kinds.distinct().sorted()
}

/**
 * Shows the log level as a row of chips; there is no text entry, so only the listed level names
 * can be sent.
 */
@Composable
private fun LogLevelSection(controller: RelayManagementController, config: RelaySettings) {
    val editable = config.supports("setloglevel")
    CollapsibleSection(
        "Log level",
        "Relay process logging verbosity",
        onExpand = { controller.loadIfEmpty(controller.logLevel) { controller.fetchLogLevel() } },
    ) {
        CellContent(controller.logLevel, onRetry = { controller.refresh(controller.logLevel) { controller.fetchLogLevel() } }) { level: String ->
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The loaded string is compared exactly with each candidate, so a level outside
                // this list, or one in different case, leaves no chip selected. Tapping the
                // selected chip sends nothing.
                listOf("debug", "info", "warn", "error", "trace").forEach { candidate ->
                    FilterChip(
                        selected = level == candidate,
                        onClick = { if (level != candidate) controller.setLogLevel(candidate) },
                        label = { Text(candidate) },
                        enabled = editable && !controller.mutating,
                    )
                }
            }
        }
    }
}

/**
 * Cutoff editing and observer editing are gated by separate methods, and the two toggles below
 * check their own methods, so any mix of editable and read-only controls can appear in this card.
 */
@Composable
private fun WotSection(controller: RelayManagementController, config: RelaySettings) {
    val editable = config.supports("setwotcutoff")
    val observerEditable = config.supports("setwotobserver")
    CollapsibleSection(
        "Web of Trust",
        "Trust-graph gating from an observer pubkey",
        onExpand = { controller.loadIfEmpty(controller.wot) { controller.fetchWot() } },
    ) {
        CellContent(controller.wot, onRetry = { controller.refresh(controller.wot) { controller.fetchWot() } }) { wot: WotSettings ->
            var cutoff by rememberSaveable(wot) { mutableStateOf(wot.cutoff.toString()) }
            // A missing observer starts the field empty.
            var observerInput by rememberSaveable(wot) { mutableStateOf(wot.observer ?: "") }
            // Plain remember is used here, so the clear confirmation is not restored after the
            // activity is recreated, and it is not reset when new WoT settings load.
            var confirmClear by remember { mutableStateOf(false) }
            // The cutoff is only checked for parsing as a Double, with no range check; unparsable
            // text flags the field and disables Apply.
            val cutoffValue = cutoff.trim().toDoubleOrNull()
            // The observer text is normalized on every recomposition, and a null result is treated
            // as invalid input.
            val normalizedObserver = npubOrHexToHex(observerInput)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Without setwotenabled support the filtering state is shown as a read-only chip
                // instead of a switch.
                if (config.supports("setwotenabled")) {
                    SubsystemToggleRow(
                        "Spam filtering",
                        "Cheap live switch: off, search stops filtering by trust; on, it filters with whatever scores exist. If the relay booted without WoT this persists but only takes effect after a restart that wires it.",
                        checked = wot.enabled,
                        enabled = !controller.mutating,
                    ) { controller.setWotEnabled(it) }
                } else {
                    SubsystemChip(if (wot.enabled) "Filtering on" else "Filtering off", wot.enabled)
                }
                // The compute switch has no read-only fallback, so without setwotcompute support
                // the computing state is not shown at all.
                if (config.supports("setwotcompute")) {
                    SubsystemToggleRow(
                        "Score recomputation",
                        "The intensive part. Off pauses the background GrapeRank pump and freezes " +
                            "existing scores (filtering keeps using them); on resumes and catches up " +
                            "follow-graph changes.",
                        checked = wot.computing,
                        enabled = !controller.mutating,
                    ) { controller.setWotCompute(it) }
                }
                // Always shown, because filtering depends on an observer being configured.
                SubsystemChip(
                    if (wot.configured) "Observer configured" else "No observer — cannot filter",
                    wot.configured,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = cutoff,
                        onValueChange = { cutoff = it },
                        modifier = Modifier.weight(1f),
                        readOnly = !editable,
                        label = { Text("Cutoff") },
                        isError = cutoffValue == null,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                    )
                    // Apply is enabled only when the parsed cutoff differs numerically from the
                    // loaded one, so "0.50" against a loaded 0.5 counts as unchanged.
                    if (editable) {
                        TextButton(
                            onClick = { cutoffValue?.let { controller.setWotCutoff(it) } },
                            enabled = !controller.mutating && cutoffValue != null && cutoffValue != wot.cutoff,
                        ) { Text("Apply") }
                    }
                }

                // The error text and error state use the same condition: blank input is never
                // flagged, and only non-blank text that fails normalization is.
                OutlinedTextField(
                    value = observerInput,
                    onValueChange = { observerInput = it },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = !observerEditable,
                    label = { Text("Observer pubkey") },
                    supportingText = if (observerInput.isNotBlank() && normalizedObserver == null) {
                        { Text("Not a valid npub or hex pubkey") }
                    } else {
                        null
                    },
                    isError = observerInput.isNotBlank() && normalizedObserver == null,
                    singleLine = true,
                )
                // Clear and Set appear only with setwotobserver support.
                if (observerEditable) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // Clear does not clear directly; it opens the confirmation dialog, and it
                        // is enabled only while the relay reports an observer.
                        TextButton(
                            onClick = { confirmClear = true },
                            enabled = !controller.mutating && wot.observer != null,
                        ) { Text("Clear") }
                        // Set sends the normalized hex key, not the raw text typed, so an npub is
                        // converted before it reaches the controller.
                        TextButton(
                            onClick = { normalizedObserver?.let { controller.setWotObserver(it) } },
                            enabled = !controller.mutating && normalizedObserver != null,
                        ) { Text("Set") }
                    }
                }
            }
            // The confirm action clears the observer by sending null, and the dismiss action
            // resets the flag that hides the dialog.
            if (confirmClear) {
                ConfirmDialog(
                    "Clear WoT observer?",
                    "Clearing the observer disables web-of-trust gating.",
                    "Clear",
                    { controller.setWotObserver(null) },
                    { confirmClear = false },
                )
            }
        }
    }
}
