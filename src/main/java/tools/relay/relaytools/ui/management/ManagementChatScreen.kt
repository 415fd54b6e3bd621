/*
 * Renders the chat settings screen for one relay: a section for NIP-29 group invite defaults and a
 * section for gift-wrap handling. Each section appears only when the relay settings advertise its
 * read capability. Data moves from the controller's `nip29` and `relayMode` cells, filled by
 * service fetches for `controller.relayUrl`, through `CellContent` into the field composables.
 * Those composables write back through controller setters. `controller.mutating` disables every
 * write control while a change is in flight, and `controller.message` carries notices to the
 * scaffold.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

@Composable
fun ManagementChatScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These flags gate both fetching and display, so a section whose capability is not supported
    // is never loaded or shown.
    val supportsNip29 = settings.supports("getnip29settings")
    val supportsRelayMode = settings.supports("getrelaymode")

    // Keyed on `controller`, so the loader lambda is rebuilt only when the controller changes.
    // `force = true` goes through `refresh` and `false` through `loadIfEmpty`, and both branches
    // use the same service fetch.
    val loadNip29 = remember(controller) {
        { force: Boolean ->
            if (force) controller.refresh(controller.nip29) { controller.service.getNip29Settings(controller.relayUrl) }
            else controller.loadIfEmpty(controller.nip29) { controller.service.getNip29Settings(controller.relayUrl) }
        }
    }
    // Same shape as the NIP-29 loader, but it targets the `relayMode` cell and its fetch.
    val loadRelayMode = remember(controller) {
        { force: Boolean ->
            if (force) controller.refresh(controller.relayMode) { controller.service.getRelayMode(controller.relayUrl) }
            else controller.loadIfEmpty(controller.relayMode) { controller.service.getRelayMode(controller.relayUrl) }
        }
    }

    // Keyed on `Unit`, so this runs once when the screen enters composition and not on
    // recomposition. It uses the non-forced path.
    LaunchedEffect(Unit) {
        if (supportsNip29) loadNip29(false)
        if (supportsRelayMode) loadRelayMode(false)
    }

    // The scaffold shows loading while either cell is loading. Pull-to-refresh forces a reload of
    // every supported section.
    ManagementScaffold(
        title = "Chat",
        onBack = onBack,
        loading = controller.nip29.loading || controller.relayMode.loading,
        message = controller.message,
        onDismissMessage = { controller.message = null },
        onRefresh = {
            if (supportsNip29) loadNip29(true)
            if (supportsRelayMode) loadRelayMode(true)
        },
        modifier = modifier
    ) { inner ->
        LazyColumn(modifier = inner.fillMaxWidth()) {
            if (supportsNip29) {
                item {
                    ManagementSectionCard(
                        title = "Group invites (NIP-29)",
                        subtitle = "Defaults for invite codes minted for closed groups. A kind 9009 can override per code."
                    ) {
                        // Retry forces a reload. The field composable only receives the loaded
                        // value `n29`, which is handed to it as plain numbers.
                        CellContent(cell = controller.nip29, onRetry = { loadNip29(true) }) { n29 ->
                            Nip29Fields(controller, settings, n29.inviteMaxUses, n29.inviteExpiryHours)
                        }
                    }
                }
            }
            if (supportsRelayMode) {
                item {
                    ManagementSectionCard(
                        title = "Direct messages & gift-wrap",
                        subtitle = "How the relay treats gift-wrapped events (NIP-59 kind 1059): who may read them and whether they can be deleted. Applies live; advertised in NIP-11."
                    ) {
                        CellContent(cell = controller.relayMode, onRetry = { loadRelayMode(true) }) { m ->
                            RelayModeFields(controller, settings, m.presetName, m.recipientGated, m.deletionPrevented, m.giftwrapKinds)
                        }
                    }
                }
            }
            // The spacer is always the last item, even when neither section is supported.
            item { BottomSpacer() }
        }
    }
}

@Composable
private fun Nip29Fields(
    controller: RelayManagementController,
    settings: RelaySettings,
    inviteMaxUses: Int,
    inviteExpiryHours: Int
) {
    val canWrite = settings.supports("setnip29invites")
    // Keyed on the server value, so a newly loaded value resets the text and drops unsaved edits.
    // Otherwise the typed text survives recomposition and configuration changes.
    val maxText = rememberSaveable(inviteMaxUses) { mutableStateOf(inviteMaxUses.toString()) }
    val expText = rememberSaveable(inviteExpiryHours) { mutableStateOf(inviteExpiryHours.toString()) }

    // Trimmed text that does not parse, or falls below the bound, becomes null, and null marks the
    // field as an error. For example, " 0 " fails here because max uses must be at least 1, while
    // 0 is valid for expiry.
    val pendingMax = maxText.value.trim().toIntOrNull()?.takeIf { it >= 1 }
    val pendingExp = expText.value.trim().toIntOrNull()?.takeIf { it >= 0 }
    // A value equal to the server's becomes null, so only changed fields are sent. For example,
    // with max uses going from 100 to 50 and expiry left at 48, the save call is (50, null).
    val changedMax = pendingMax?.takeIf { it != inviteMaxUses }
    val changedExp = pendingExp?.takeIf { it != inviteExpiryHours }

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        SettingNumberField(
            label = "Invite max uses",
            value = maxText.value,
            onValueChange = { maxText.value = it },
            description = "How many times one invite code can be redeemed before it is spent.",
            placeholder = "100",
            isError = pendingMax == null,
            errorText = "Whole number ≥ 1",
            readOnly = !canWrite
        )
        SettingNumberField(
            label = "Invite expiry (hours)",
            value = expText.value,
            onValueChange = { expText.value = it },
            description = "Lifetime of a new invite code. 0 = never expires.",
            placeholder = "48",
            isError = pendingExp == null,
            errorText = "Whole number ≥ 0",
            readOnly = !canWrite
        )
        if (canWrite) {
            // Save is enabled only when no write is running, both fields parse, and at least one
            // of them differs from the server value.
            SaveRow(
                enabled = !controller.mutating && pendingMax != null && pendingExp != null && (changedMax != null || changedExp != null),
                onSave = { controller.setNip29Invites(inviteMaxUses = changedMax, inviteExpiryHours = changedExp) }
            )
        }
    }
}

@Composable
private fun RelayModeFields(
    controller: RelayManagementController,
    settings: RelaySettings,
    presetName: String?,
    recipientGated: Boolean,
    deletionPrevented: Boolean,
    giftwrapKinds: List<Int>
) {
    // Writing is a separate capability from reading. Without it, the presets are disabled and the
    // switches are replaced by read-only chips.
    val canWrite = settings.supports("setrelaymode")
    // Plain `remember`, so the open-dialog and pending-removal state does not survive a
    // configuration change.
    val showAdd = remember { mutableStateOf(false) }
    val pendingRemove = remember { mutableStateOf<Int?>(null) }
    val presets = listOf("open", "nip17", "concord")

    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
            // The index and count give each button its position shape. Clicking the already
            // selected preset sends nothing.
            presets.forEachIndexed { index, p ->
                SegmentedButton(
                    selected = presetName == p,
                    onClick = { if (presetName != p) controller.setRelayModePreset(p) },
                    shape = SegmentedButtonDefaults.itemShape(index = index, count = presets.size),
                    enabled = canWrite && !controller.mutating
                ) { Text(relayModePresetLabel(p)) }
            }
        }
        // A null preset name, or any name outside the three listed, falls through to the "Custom"
        // text.
        val description = when {
            presetName == "concord" ->
                "Concord: open reads, but a bare deletion of a gift-wrap is ignored so a shared stream key cannot erase the stream."
            presetName == "nip17" ->
                "NIP-17 inbox: a gift-wrap is served only to the connection authenticated as its recipient; deletions honored."
            presetName == "open" ->
                "Open: gift-wraps are served to anyone and deletions are honored (classic behavior)."
            else ->
                "Custom: recipient-gated reads and deletion prevented — no preset matches."
        }
        HelpText(description)
        // The switches reflect the two booleans from the loaded relay mode. Each toggle sends only
        // its own policy.
        if (canWrite) {
            SettingSwitchRow(
                title = "Recipient-gated reads",
                description = "Serve a gift-wrap only to a NIP-42-authenticated connection whose pubkey is in the event's p tag, in history and live. Unauthenticated subscribers just don't see them.",
                checked = recipientGated,
                onChange = { controller.setReadPrivacy(it) },
                enabled = !controller.mutating
            )
            SettingSwitchRow(
                title = "Prevent gift-wrap deletion",
                description = "Ignore kind-5 deletions that target a gift-wrap. Deletions of every other kind still work.",
                checked = deletionPrevented,
                onChange = { controller.setGiftwrapDeletion(it) },
                enabled = !controller.mutating
            )
        } else {
            // The chip text and highlight both follow the same boolean.
            SubsystemChip(
                if (recipientGated) "Reads recipient-gated" else "Reads open",
                recipientGated
            )
            SubsystemChip(
                if (deletionPrevented) "Deletion prevented" else "Deletion honored",
                deletionPrevented
            )
        }
        BlockHeader(
            "Gift-wrap kinds",
            "Which kinds the two policies apply to. Relay default: 1059."
        )
        // Removal is only offered while more than one kind is listed.
        ChipGrid(
            items = giftwrapKinds,
            label = { it.toString() },
            onRemove = if (canWrite && giftwrapKinds.size > 1) { { pendingRemove.value = it } } else null,
            canRemove = !controller.mutating,
            emptyText = "No kinds — the policies apply to nothing."
        )
        // The add action is offered only with write capability and is disabled while a write is
        // running.
        if (canWrite) {
            AddButton(label = "Add kind", enabled = !controller.mutating, onClick = { showAdd.value = true })
        }
    }
    // The dialog shows whenever a kind is pending. Confirming sends the current list minus that
    // kind, for example [1059, 1060] minus 1060 gives [1059]. Dismissing clears the pending kind.
    pendingRemove.value?.let { k ->
        ConfirmDialog(
            title = "Remove kind $k?",
            message = "The read-privacy and deletion policies will no longer apply to kind $k.",
            confirmLabel = "Remove",
            onConfirm = { controller.setGiftwrapKinds(giftwrapKinds - k) },
            onDismiss = { pendingRemove.value = null }
        )
    }
    // The input passes through `normalizeKind` before `onConfirm`, and the second argument is
    // ignored because `withReason` is false. A kind already in the list is reported through
    // `controller.message` and not sent. Otherwise the kind is appended and the list sorted, for
    // example [1059] plus 14 gives [14, 1059].
    if (showAdd.value) {
        AddEntryDialog(
            title = "Add gift-wrap kind",
            label = "kind (0..65535)",
            onDismiss = { showAdd.value = false },
            onConfirm = { first, _ ->
                val k = first.toInt()
                if (giftwrapKinds.contains(k)) controller.message = "Kind $k is already listed"
                else controller.setGiftwrapKinds((giftwrapKinds + k).sorted())
            },
            withReason = false,
            normalize = ::normalizeKind,
            placeholder = "0..65535"
        )
    }
}
