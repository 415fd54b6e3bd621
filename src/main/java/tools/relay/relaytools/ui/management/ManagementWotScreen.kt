/*
 * Shows the relay's Web of Trust settings and sends changes back through
 * RelayManagementController. The top-level screen loads the settings once, then builds three cards
 * (filtering, write gate, graph) that all read the same controller.wot state. Each control checks
 * settings.supports for its RPC name and falls back to a read-only chip or field when the relay
 * lacks that RPC. Switches and buttons are disabled while controller.mutating is true. Actions
 * that weaken or widen trust decisions, turning on the write gate or clearing the observer, go
 * through a ConfirmDialog first.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import tools.relay.relaytools.data.WotSettings
import tools.relay.relaytools.ui.ManagementSection
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

/**
 * Entry composable for the section. Everything depends on the getwotsettings capability: without
 * it, only the intro card and an unavailable card are shown, and there is no refresh action.
 */
@Composable
fun ManagementWotScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    onNavigate: (ManagementSection) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read on every composition, but the LaunchedEffect below is keyed on Unit, so the initial
    // load is decided once, when the screen first enters composition.
    val supportsGet = settings.supports("getwotsettings")
    // Only load when the relay exposes the settings RPC.
    LaunchedEffect(Unit) { if (supportsGet) controller.loadWot() }

    // Refresh and every card's retry call loadWot(true), while the first load calls loadWot() with
    // no argument. Passing null for onRefresh hides refresh when the settings cannot be fetched.
    ManagementScaffold(
        title = "Web of Trust",
        onBack = onBack,
        modifier = modifier,
        onRefresh = if (supportsGet) { { controller.loadWot(true) } } else null,
        loading = controller.wot.loading,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { contentModifier ->
        LazyColumn(modifier = contentModifier.fillMaxWidth()) {
            item {
                // Intro card shown in both branches, so the user sees the defaults explanation
                // even when the relay cannot report its settings.
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                    ),
                ) {
                    Text(
                        "Web of Trust is optional anti-spam. Filtering and write-gating are " +
                            "independent and both default to off, and there is no observer until you " +
                            "set one — nothing is judged as spam until these switches are turned on.",
                        modifier = Modifier.padding(12.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // With no getwotsettings there is no state to bind the cards to, so only a placeholder
            // card follows the intro.
            if (!supportsGet) {
                item { ManagementUnavailableCard("Web of Trust") }
            } else {
                // One card per subsystem.
                item {
                    // Lists what trust scores are used for: the filtering switch, the
                    // recomputation switch and the observer status chip.
                    ManagementSectionCard(
                        "Filtering",
                        subtitle = "What the trust scores are used for.",
                    ) {
                        // Each card wraps its body in CellContent with the same controller.wot.
                        // The three cards share loading and retry, and s is the same loaded
                        // snapshot in each.
                        CellContent(controller.wot, onRetry = { controller.loadWot(true) }) { s ->
                            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                // The switch's checked value comes from s, not local state. It
                                // therefore shows the relay's value until a reload replaces s
                                // after setWotEnabled.
                                if (settings.supports("setwotenabled")) {
                                    SettingSwitchRow(
                                        title = "Spam filtering",
                                        description = "Hide authors below the cutoff from NIP-50 " +
                                            "search results. Off = nothing is hidden. Only " +
                                            "effective if the relay booted with WoT configured; " +
                                            "otherwise the setting persists until a restart wires it.",
                                        checked = s.enabled,
                                        enabled = !controller.mutating,
                                        onChange = { controller.setWotEnabled(it) },
                                    )
                                } else {
                                    // Read-only fallback, so the user still sees the current value
                                    // when the relay cannot change it.
                                    SubsystemChip(if (s.enabled) "Filtering on" else "Filtering off", on = s.enabled)
                                }
                                // No fallback here: without setwotcompute, the recomputation state
                                // is not shown at all.
                                if (settings.supports("setwotcompute")) {
                                    SettingSwitchRow(
                                        title = "Score recomputation",
                                        description = "Run the GrapeRank background pump. Off freezes " +
                                            "existing scores (still used for filtering) and saves " +
                                            "CPU; on catches up on follow-graph changes.",
                                        checked = s.computing,
                                        enabled = !controller.mutating,
                                        onChange = { controller.setWotCompute(it) },
                                    )
                                }
                                // Always shown, because without an observer neither filtering nor
                                // gating has anything to judge against.
                                SubsystemChip(
                                    if (s.configured) "Observer configured"
                                    else "No observer — nothing can be filtered or gated",
                                    on = s.configured,
                                )
                            }
                        }
                    }
                }
                // Write gate card: the gate switch with its confirmation, plus a count of exempt
                // kinds and a link to edit them.
                item {
                    ManagementSectionCard(
                        "Write gate",
                        subtitle = "Restrict publishing to the observer's web of trust.",
                    ) {
                        CellContent(controller.wot, onRetry = { controller.loadWot(true) }) { s ->
                            var confirmGateWrites by remember { mutableStateOf(false) }
                            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                if (settings.supports("setwotgatewrites")) {
                                    // Asymmetric: turning the gate on only opens the confirmation
                                    // dialog, while turning it off calls setWotGateWrites(false)
                                    // at once. Until confirmed, checked stays at s.gateWrites, so
                                    // the switch does not flip.
                                    SettingSwitchRow(
                                        title = "Require trust to publish",
                                        description = "Only authors in the observer's web of trust " +
                                            "may publish: members (any non-default tier), direct " +
                                            "follows of the observer, or influence at or above the " +
                                            "cutoff. Only enforced while spam filtering is on.",
                                        checked = s.gateWrites,
                                        enabled = !controller.mutating,
                                        onChange = { on ->
                                            if (on) confirmGateWrites = true
                                            else controller.setWotGateWrites(false)
                                        },
                                    )
                                } else {
                                    SubsystemChip(
                                        if (s.gateWrites) "Write gate on" else "Write gate off",
                                        on = s.gateWrites,
                                    )
                                }
                                // Only the number of exempt kinds is shown here. The list itself
                                // is edited in the Kinds section, reached through onNavigate.
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        "Exempt kinds: ${s.gateWritesExemptKinds.size} configured",
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        modifier = Modifier.weight(1f),
                                    )
                                    TextButton(onClick = { onNavigate(ManagementSection.Kinds) }) {
                                        Text("Edit kind gates")
                                    }
                                }
                            }
                            if (confirmGateWrites) {
                                // Confirming sends setWotGateWrites(true). Dismissing closes the
                                // dialog and leaves the gate as it was.
                                ConfirmDialog(
                                    title = "Require trust to publish?",
                                    message = "Anyone outside the observer's web of trust will be " +
                                        "rejected on publish (except for trust-exempt kinds). " +
                                        "Make sure the observer is set and scores are computed first.",
                                    confirmLabel = "Enable",
                                    onConfirm = { controller.setWotGateWrites(true) },
                                    onDismiss = { confirmGateWrites = false },
                                    false,
                                )
                            }
                        }
                    }
                }
                item {
                    ManagementSectionCard(
                        "Graph",
                        subtitle = "Whose follow graph defines trust, and how strict the cutoff is.",
                    ) {
                        // Observer and cutoff come from the shared snapshot. WotGraphFields keys
                        // its editable text on these values, so a reload that changes them resets
                        // the fields.
                        CellContent(controller.wot, onRetry = { controller.loadWot(true) }) { s ->
                            WotGraphFields(
                                controller = controller,
                                settings = settings,
                                observer = s.observer,
                                cutoff = s.cutoff,
                            )
                        }
                    }
                }
                // Trailing empty space after the last card.
                item { Spacer(Modifier.height(80.dp)) }
            }
        }
    }
}

/**
 * Editable observer and cutoff fields with one Save action and a separate, confirmed "Clear
 * observer" action. Each field is read-only when the relay lacks the matching setter RPC.
 */
@Composable
private fun WotGraphFields(
    controller: RelayManagementController,
    settings: RelaySettings,
    observer: String?,
    cutoff: Double,
) {
    val canObserver = settings.supports("setwotobserver")
    val canCutoff = settings.supports("setwotcutoff")
    // Keyed on observer, so the text is rebuilt whenever the relay's value changes. It shows the
    // npub form when conversion works, otherwise the raw stored value, and an empty string when
    // there is no observer.
    var stateText by rememberSaveable(observer) {
        mutableStateOf(observer?.hexToNpubOrNull() ?: observer ?: "")
    }
    // Keyed on cutoff the same way. A cutoff of 0.02 starts the field as "0.02".
    var cutoffText by rememberSaveable(cutoff) { mutableStateOf(cutoff.toString()) }
    var confirmClear by remember { mutableStateOf(false) }

    // A null result marks the text as unusable. Such text never counts as a change, so Save can
    // never clear the observer; clearing only happens through the Clear dialog.
    val stateHex = npubOrHexToHex(stateText)
    // Trims the text, parses it and drops negatives. " 0.05 " gives 0.05, while "-1", "abc" and
    // "NaN" all give null, since NaN >= 0.0 is false. Values are compared as doubles, so typing
    // "0.020" against a stored 0.02 is not a change.
    val cutoffValue = cutoffText.trim().toDoubleOrNull()?.takeIf { it >= 0.0 }
    // True when at least one supported field holds a valid value that differs from the relay's.
    // Example: observer untouched, cutoff 0.02 edited to "0.05" gives changed = true through the
    // cutoff term only.
    val changed = (canObserver && stateHex != null && stateHex != observer) ||
        (canCutoff && cutoffValue != null && cutoffValue != cutoff)

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        SettingTextField(
            label = "Observer",
            value = stateText,
            onValueChange = { stateText = it },
            placeholder = "npub… or hex",
            // Clearing the observer is a separate confirmed action (below), so only a
            // non-blank value that doesn't parse is flagged.
            isError = stateText.isNotBlank() && stateHex == null,
            errorText = "Not a valid npub or 64-char hex pubkey",
            readOnly = !canObserver,
            hint = "The pubkey whose follow graph defines \"trusted\". " +
                "Clearing it disables filtering and gating until a new one is set.",
        )
        // Unlike the observer, a blank cutoff is an error, because there is no separate action
        // that clears it.
        SettingNumberField(
            label = "Spam influence cutoff",
            value = cutoffText,
            onValueChange = { cutoffText = it },
            placeholder = "0.02",
            isError = cutoffValue == null,
            errorText = "Enter a number ≥ 0",
            readOnly = !canCutoff,
            keyboardType = KeyboardType.Decimal,
            description = "Authors whose influence under the observer is below this count as spam. " +
                "Higher = stricter.",
        )
        // With neither setter supported, both fields are read-only and the action row is omitted.
        if (canObserver || canCutoff) {
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                if (canObserver) {
                    // Enabled only when there is a current observer to clear. It only opens the
                    // confirmation dialog.
                    TextButton(
                        onClick = { confirmClear = true },
                        enabled = !controller.mutating && observer != null,
                    ) { Text("Clear observer") }
                    Spacer(Modifier.width(8.dp))
                }
                // Both branches of the enabled condition reduce to !mutating && changed. Where
                // canObserver is false, changed can only come from the cutoff term, which already
                // requires canCutoff and a non-null cutoffValue.
                SaveRow(
                    enabled = !controller.mutating &&
                        ((canObserver && changed) || (canCutoff && changed && cutoffValue != null)),
                    onSave = {
                        // One button, up to two calls: setwotobserver and setwotcutoff.
                        if (canObserver && stateHex != null && stateHex != observer) {
                            // Each field is rechecked on its own, so only the fields that differ
                            // are sent. With an invalid observer and a new valid cutoff, only
                            // setWotCutoff runs, and the observer error stays visible.
                            controller.setWotObserver(stateHex)
                        }
                        if (canCutoff && cutoffValue != null && cutoffValue != cutoff) {
                            // Runs after the observer call when both changed, giving two separate
                            // controller calls from one tap.
                            controller.setWotCutoff(cutoffValue)
                        }
                    },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
    // Shown outside the Column, so the dialog does not take part in the field layout.
    if (confirmClear) {
        // Confirming sends setWotObserver(null). Dismissing only resets confirmClear.
        ConfirmDialog(
            title = "Clear WoT observer?",
            message = "Clearing the observer disables web-of-trust filtering and write gating.",
            confirmLabel = "Clear",
            onConfirm = { controller.setWotObserver(null) },
            onDismiss = { confirmClear = false },
        )
    }
}
