/*
 * Renders the relay's status screen from the state held in the controller. A launched effect loads
 * the status once when the relay advertises getrelaystatus, and the refresh action and the error
 * card's retry both reload it with force set. The list then shows one of four cases: an
 * unavailable card, an error card, a spinner, or the status sections built from
 * controller.status.data. The controller's message field is shown by the scaffold and cleared to
 * null when dismissed.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.LaunchedEffect
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shown only while there is no status data and no error to report.
 */
@Composable
private fun LazyItemScope.progressSpinner() {
    CircularProgressIndicator(
        modifier = Modifier
            .padding(24.dp)
            .size(28.dp),
        strokeWidth = 2.dp,
    )
}

/**
 * The content lambda is empty, so the card shows only its title and subtitle.
 */
@Composable
private fun LazyItemScope.statusUnavailableCard() {
    ManagementSectionCard(
        title = "Status unavailable",
        subtitle = "This relay does not expose getrelaystatus.",
    ) { }
}


@Composable
private fun LazyItemScope.sixteenDpSpacer() {
    Spacer(Modifier.size(16.dp))
}

/**
 * The relay's health from NIP-86 getrelaystatus: software, uptime, which subsystems run, what the
 * store holds, the web of trust's last computation and the spider's coverage per owner.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ManagementStatusScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    info: RelayInformation?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This one flag gates the initial load, the refresh action and the first branch of the list
    // below.
    val canRead = settings.supports("getrelaystatus")
    // Keyed on the controller, so recomposition alone does not reload; a new controller instance
    // runs the load again.
    LaunchedEffect(controller) { if (canRead) controller.loadStatus() }
    ManagementScaffold(
        title = "Status & Health",
        onBack = onBack,
        modifier = modifier,
        onRefresh = if (canRead) ({ controller.loadStatus(force = true) }) else null,
        loading = controller.status.loading,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { contentModifier ->
        LazyColumn(contentModifier.fillMaxWidth()) {
            val status = controller.status.data
            // Branch order matters: the error card appears only when there is no data, so data
            // that has already loaded stays on screen even if a later error is set.
            when {
                !canRead -> item { statusUnavailableCard() }
                status == null && controller.status.error != null -> item {
                    // The error is read from the controller a second time here, so the elvis gives
                    // an empty string if that read returns null.
                    ManagementErrorCard(controller.status.error ?: "", { controller.loadStatus(force = true) })
                }
                status == null -> item { progressSpinner() }
                else -> {
                    item {
                        // Uses the relay URL as the title when there is no relay information or it
                        // has no name.
                        ManagementSectionCard(info?.name ?: controller.relayUrl) {
                            KeyValueRow("Software", "${status.relay.software} ${status.relay.version}")
                            // Uptime arrives in seconds while the formatter takes milliseconds, so
                            // 90 seconds is passed as 90000.
                            KeyValueRow("Uptime", formatMsecs(status.uptimeSeconds * 1000))
                            // The relay key row appears only when the status includes one.
                            status.relay.self?.let { KeyValueRow("Relay key", shortenHex(it), monospace = true) }
                        }
                    }
                    item {
                        ManagementSectionCard("Subsystems") {
                            val flags = status.subsystems
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                // The seven subsystem flags are paired with their display names,
                                // and each pair becomes one chip.
                                listOf("NIP-29" to flags.nip29, "NIP-43" to flags.nip43, "NIP-86" to flags.nip86,
                                    "WoT" to flags.wot, "Blossom" to flags.blossom, "Spider" to flags.spider,
                                    "Search" to flags.search).forEach { (name, on) -> SubsystemChip(name, on) }
                            }
                        }
                    }
                    item {
                        ManagementSectionCard("Store") {
                            KeyValueRow("Events written", status.store.lifetimeWrites.toString())
                            status.store.blobs?.let { KeyValueRow("Blobs", it.toString()) }
                            // Shows only the ten kinds with the most events; with twelve kinds the
                            // two smallest counts are dropped, and equal counts keep their map
                            // order because the sort is stable.
                            status.store.eventsByKind.entries.sortedByDescending { it.value }.take(10).forEach { (kind, count) ->
                                KeyValueRow("Kind $kind", count.toString())
                            }
                        }
                    }
                    // The whole Web of Trust section is left out when the status has no wot block.
                    status.wot?.let { wot ->
                        item {
                            ManagementSectionCard("Web of Trust") {
                                // A missing observer shows as "not set" instead of a shortened
                                // key.
                                KeyValueRow("Observer", wot.observer?.let(::shortenHex) ?: "not set", monospace = true)
                                KeyValueRow("Computed", if (wot.computed) "yes" else "no")
                                KeyValueRow("Trusted / scored", "${wot.trustedUsers} / ${wot.scoredUsers}")
                                KeyValueRow("Cutoff", wot.cutoff.toString())
                            }
                        }
                    }
                    // Adds one card per spider owner; an empty owner list adds none.
                    status.spider?.let { spider ->
                        items(spider.owners.size) { index ->
                            val owner = spider.owners[index]
                            ManagementSectionCard("Spider: ${shortenHex(owner.owner)}") {
                                KeyValueRow("Relays connected", "${owner.relaysConnected}")
                                KeyValueRow("Follows covered", "${owner.followsCovered} of ${owner.followsTotal}")
                                KeyValueRow("Events ingested", "${owner.eventsIngested}")
                            }
                        }
                    }
                    item { sixteenDpSpacer() }
                }
            }
        }
    }
}
