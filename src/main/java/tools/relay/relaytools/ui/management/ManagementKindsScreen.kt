/*
 * Builds a screen with two optional sections: the relay allow-list and the web-of-trust exempt
 * kinds. Each section appears only when the relay's settings advertise the commands it needs. Both
 * read from controller cells that are fetched on first composition and fetched again on refresh or
 * retry. Remembered flags open four dialogs drawn after the scaffold, and confirming one calls a
 * controller mutation. While controller.mutating is true, every add and remove control is
 * disabled. The exempt list is never edited item by item: the whole new list is computed from the
 * last loaded wot data and sent with setWotExemptKinds.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.ui.ManagementSection
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

/**
 * Kind gates: the relay-wide allowed-kind list and the operator's trust-exempt kinds.
 */
@Composable
fun ManagementKindsScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    onSectionClick: (ManagementSection) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This flag gates both the fetch and the whole allow-list section, while adding and removing
    // are each gated by their own command checks further down.
    val supportsAllowed = settings.supports("listallowedkinds")
    // The section needs both the read and the write command, so once it is shown its add and
    // remove controls need no further checks.
    val supportsExempt = settings.supports("getwotsettings") &&
        settings.supports("setwotexemptkinds")

    // Keyed on Unit, so it runs once when the screen enters composition. The initial loads use
    // loadIfEmpty and an unforced loadWot, unlike onRefresh, which uses refresh and force = true.
    LaunchedEffect(Unit) {
        if (supportsAllowed) {
            controller.loadIfEmpty(controller.allowedKinds) {
                controller.service.listAllowedKinds(controller.relayUrl)
            }
        }
        if (supportsExempt) controller.loadWot()
    }

    // The two Boolean flags open the add dialogs, and the nullable kinds hold a pending removal,
    // where null means no confirmation is showing.
    var showAddAllowed by remember { mutableStateOf(false) }
    var confirmRemoveKind by remember { mutableStateOf<Int?>(null) }
    var showAddExempt by remember { mutableStateOf(false) }
    var confirmRemoveExempt by remember { mutableStateOf<Int?>(null) }

    // A single spinner covers both sources, so it shows while either cell is loading.
    val isRefreshing = controller.allowedKinds.loading || controller.wot.loading

    ManagementScaffold(
        title = "Kind Gates",
        onBack = onBack,
        modifier = modifier,
        onRefresh = {
            if (supportsAllowed) controller.refresh(controller.allowedKinds) {
                controller.service.listAllowedKinds(controller.relayUrl)
            }
            if (supportsExempt) controller.loadWot(force = true)
        },
        loading = isRefreshing,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { contentModifier ->
        LazyColumn(modifier = contentModifier.fillMaxWidth()) {
            // If neither section is supported, the list holds only the bottom spacer.
            if (supportsAllowed) {
                item {
                    ManagementSectionCard(
                        title = "Allowed kinds",
                        subtitle = "Relay-wide allow-list. While empty, every kind is " +
                            "accepted (each tier's own accepted/blocked kinds still apply). " +
                            "Add a kind to restrict the relay to only the listed kinds.",
                    ) {
                        CellContent(
                            cell = controller.allowedKinds,
                            onRetry = { controller.refresh(controller.allowedKinds) {
                                // Retry repeats the same listAllowedKinds request used for the
                                // initial load.
                                controller.service.listAllowedKinds(controller.relayUrl)
                            } },
                        ) { kinds ->
                            Column {
                                // Sorting makes the chip order independent of the order the relay
                                // returns, for example [30000, 1, 7] shows as 1, 7, 30000.
                                ChipGrid(
                                    items = kinds.sorted(),
                                    label = { it.toString() },
                                    // Removal is offered only when the relay supports disallowkind
                                    onRemove = if (settings.supports("disallowkind")) {
                                        { confirmRemoveKind = it }
                                    } else null,
                                    canRemove = !controller.mutating,
                                    emptyText = "No allow-list — all kinds accepted.",
                                )
                                // Without allowkind support the list stays read-only apart from
                                // removal.
                                if (settings.supports("allowkind")) {
                                    AddButton(
                                        label = "Allow kind",
                                        enabled = !controller.mutating,
                                        onClick = { showAddAllowed = true },
                                    )
                                }
                            }
                        }
                    }
                }
            }

            if (supportsExempt) {
                item {
                    ManagementSectionCard(
                        title = "Trust-exempt kinds",
                        subtitle = "Events of these kinds skip the web-of-trust write " +
                            "check, so strangers to the graph can publish them (for apps whose " +
                            "authors are fresh per-session keys). Bans, rate limits, IP caps, " +
                            "allowed kinds and PoW still apply. Emptying the list restores the " +
                            "config-file set.",
                    ) {
                        CellContent(
                            cell = controller.wot,
                            onRetry = { controller.loadWot(force = true) },
                        ) { wot ->
                            Column {
                                // The gate state shows next to the exemptions because exemptions
                                // only matter while gateWrites is true. The button opens the Wot
                                // section rather than editing the gate here.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier.padding(bottom = 6.dp),
                                ) {
                                    SubsystemChip(
                                        if (wot.gateWrites) "Write gate on"
                                        else "Write gate off — not enforced",
                                        wot.gateWrites,
                                    )
                                    Spacer(Modifier.width(6.dp))
                                    TextButton(onClick = { onSectionClick(ManagementSection.Wot) }) {
                                        Text("Web of trust")
                                    }
                                }
                                // Unlike the allow-list, exempt kinds keep the relay's order.
                                // Removal is always offered because the section already requires
                                // setwotexemptkinds.
                                ChipGrid(
                                    items = wot.gateWritesExemptKinds,
                                    label = { it.toString() },
                                    onRemove = { confirmRemoveExempt = it },
                                    canRemove = !controller.mutating,
                                    emptyText = "No operator exemptions (the built-in set — " +
                                        "join/leave, relay identity, buzz plane — always applies).",
                                )
                                AddButton(
                                    label = "Exempt kind",
                                    enabled = !controller.mutating,
                                    onClick = { showAddExempt = true },
                                )
                            }
                        }
                    }
                }
            }

            // Bottom spacer after the last section.
            item { Spacer(Modifier.height(16.dp)) }
        }
    }

    // Composed outside the LazyColumn, so the dialog sits over the whole screen while a removal is
    // pending.
    confirmRemoveKind?.let { kind ->
        ConfirmDialog(
            title = "Remove kind $kind?",
            message = "Events of kind $kind will no longer pass the allow-list (unless " +
                "the list becomes empty, which accepts everything).",
            confirmLabel = "Remove",
            onConfirm = { controller.disallowKind(kind) },
            onDismiss = { confirmRemoveKind = null },
        )
    }
    if (showAddAllowed) {
        // Input passes through normalizeKind before confirmation, and onConfirm converts the raw
        // text with toInt. The second callback argument is ignored.
        AddEntryDialog(
            title = "Allow kind",
            label = "kind (0..65535)",
            normalize = ::normalizeKind,
            validationHint = "0..65535",
            onConfirm = { raw, _ -> controller.allowKind(raw.toInt()) },
            onDismiss = { showAddAllowed = false },
        )
    }

    // The new list is the last loaded list minus the kind, for example [1, 7, 9] - 7 gives [1, 9].
    // If no wot data is loaded, the starting list is empty.
    confirmRemoveExempt?.let { kind ->
        ConfirmDialog(
            title = "Remove exemption for kind $kind?",
            message = "Authors outside the web of trust will no longer be able to " +
                "publish kind $kind while the write gate is on.",
            confirmLabel = "Remove",
            onConfirm = {
                val current = controller.wot.data?.gateWritesExemptKinds ?: emptyList()
                controller.setWotExemptKinds(current - kind)
            },
            onDismiss = { confirmRemoveExempt = null },
        )
    }
    // A duplicate only sets a message and sends nothing. Otherwise the kind is appended, for
    // example [1, 7] + 9 gives [1, 7, 9].
    if (showAddExempt) {
        AddEntryDialog(
            title = "Exempt kind from the write gate",
            label = "kind (0..65535)",
            normalize = ::normalizeKind,
            validationHint = "0..65535",
            onConfirm = { raw, _ ->
                val kind = raw.toInt()
                val current = controller.wot.data?.gateWritesExemptKinds ?: emptyList()
                if (kind in current) controller.message = "Kind $kind is already exempt"
                else controller.setWotExemptKinds(current + kind)
            },
            onDismiss = { showAddExempt = false },
        )
    }
}
