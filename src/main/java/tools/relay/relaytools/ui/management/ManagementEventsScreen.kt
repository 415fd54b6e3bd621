/*
 * Renders the event-moderation page of relay management: a banned-events list and, when the relay
 * supports it, a list of events needing moderation. Each row offers Ban or Allow actions, shown
 * only when the relay supports that method. On first composition the lists are fetched through the
 * controller only if they are empty, and the refresh action refetches them. Row actions only store
 * a target id in local state. A confirm dialog then calls the controller's allowEvent or banEvent,
 * and a separate dialog bans an id typed by hand.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.ManagedEventEntry
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

/** A row with the shortened id, optional ban/allow actions. */
@Composable
private fun EventRow(entry: ManagedEventEntry, mutating: Boolean, onAllow: (() -> Unit)?, onBan: (() -> Unit)? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the id and reason column all the width left over, so the action buttons
        // stay at the right edge however long the text is.
        Column(modifier = Modifier.weight(1f)) {
            Text(shortenHex(entry.id), style = MaterialTheme.typography.bodyMedium, fontFamily = FontFamily.Monospace)
            // A reason appears only when it is non-null and not blank, and it is cut to one line
            // with an ellipsis.
            if (!entry.reason.isNullOrBlank()) {
                Text(
                    entry.reason,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // A null callback removes the button entirely rather than disabling it, which is how
        // unsupported actions disappear. A present button is still disabled while the controller
        // is mutating.
        if (onBan != null) {
            TextButton(enabled = !mutating, onClick = onBan) { Text("Ban") }
        }
        if (onAllow != null) {
            TextButton(enabled = !mutating, onClick = onAllow) { Text("Allow") }
        }
    }
}

/**
 * Shows the event-moderation page for controller.relayUrl. onBack is handed to the scaffold for
 * leaving the screen.
 */
@Composable
fun ManagementEventsScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each flag comes from the relay's advertised method names and decides whether a section,
    // button or fetch exists at all.
    val supportsModeration = settings.supports("listeventsneedingmoderation")
    val supportsAllow = settings.supports("allowevent")
    val supportsBan = settings.supports("banevent")

    // With a Unit key the effect runs once each time the screen enters composition. loadIfEmpty
    // lets a return to this screen reuse lists the controller already holds instead of fetching
    // them again. The moderation list is requested only when supported.
    LaunchedEffect(Unit) {
        controller.loadIfEmpty(controller.bannedEvents) { controller.service.listBannedEvents(controller.relayUrl) }
        if (supportsModeration) {
            controller.loadIfEmpty(controller.needsModeration) { controller.service.listEventsNeedingModeration(controller.relayUrl) }
        }
    }

    // Screen-local dialog state: a non-null allowTargetId or banTargetId shows the matching
    // confirm dialog for that id.
    var banDialogVisible by remember { mutableStateOf(false) }
    var allowTargetId by remember { mutableStateOf<String?>(null) }
    var banTargetId by remember { mutableStateOf<String?>(null) }

    ManagementScaffold(
        title = "Event Moderation",
        onBack = onBack,
        modifier = modifier,
        onRefresh = {
            controller.refresh(controller.bannedEvents) { controller.service.listBannedEvents(controller.relayUrl) }
            if (supportsModeration) {
                controller.refresh(controller.needsModeration) { controller.service.listEventsNeedingModeration(controller.relayUrl) }
            }
        },
        loading = controller.bannedEvents.loading || controller.needsModeration.loading,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { section ->
        LazyColumn(
            modifier = section.fillMaxWidth(),
        ) {
            // The header card holds the description and, only when banning is supported, the
            // button that opens the manual ban dialog.
            item {
                ManagementSectionCard(
                    title = "Banned events",
                    subtitle = BANNED_DESCRIPTION,
                ) {
                    if (supportsBan) {
                        AddButton("Ban event by id", !controller.mutating) { banDialogVisible = true }
                    }
                }
            }
            // Rows in the banned list pass only onAllow, so onBan keeps its null default and these
            // rows never show a Ban button.
            cellSection(
                controller.bannedEvents,
                emptyTitle = "No banned events",
                reload = { controller.refresh(controller.bannedEvents) { controller.service.listBannedEvents(controller.relayUrl) } },
            ) { entry ->
                EventRow(
                    entry,
                    mutating = controller.mutating,
                    onAllow = if (supportsAllow) ({ allowTargetId = entry.id }) else null,
                )
            }
            // The reported list and its spacer are added only for relays that list events needing
            // moderation. Its rows can be both allowed and banned.
            if (supportsModeration) {
                item { Spacer(modifier = Modifier.height(8.dp)) }
                cellSection(
                    controller.needsModeration,
                    emptyTitle = "No reports",
                    reload = { controller.refresh(controller.needsModeration) { controller.service.listEventsNeedingModeration(controller.relayUrl) } },
                ) { entry ->
                    EventRow(
                        entry,
                        mutating = controller.mutating,
                        onAllow = if (supportsAllow) ({ allowTargetId = entry.id }) else null,
                        onBan = if (supportsBan) ({ banTargetId = entry.id }) else null,
                    )
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
        }
    }

    // Confirming passes a null reason to allowEvent. Unlike the ban dialog, this one is marked
    // non-destructive.
    allowTargetId?.let { event ->
        ConfirmDialog(
            title = "Allow event?",
            message = shortenHex(event),
            confirmLabel = "Allow",
            onConfirm = { controller.allowEvent(event, null) },
            onDismiss = { allowTargetId = null },
            destructive = false,
        )
    }
    banTargetId?.let { event ->
        ConfirmDialog(
            title = "Ban event?",
            message = shortenHex(event),
            confirmLabel = "Ban",
            onConfirm = { controller.banEvent(event, null) },
            onDismiss = { banTargetId = null },
        )
    }
    // Typed input goes through eventIdToHex as normalize, so an id entered as hex, note1 or nevent
    // is converted to hex before banEvent is called with the optional reason.
    if (banDialogVisible) {
        AddEntryDialog(
            title = "Ban event",
            label = "event id (hex, note1 or nevent)",
            confirmLabel = "Ban",
            withReason = true,
            validationHint = "Not a valid event id (hex, note1 or nevent)",
            normalize = ::eventIdToHex,
            onConfirm = { value, reason -> controller.banEvent(value, reason) },
            onDismiss = { banDialogVisible = false },
        )
    }
}

/**
 * Subtitle of the banned-events card. It tells the user that allowing an event lifts the ban but
 * does not bring back the deleted copy.
 */
private const val BANNED_DESCRIPTION =
    "Banning purges the stored copy and rejects re-submission (including spider ingest). " +
        "Allowing clears the ban but does not restore content — the event can simply be published again."
