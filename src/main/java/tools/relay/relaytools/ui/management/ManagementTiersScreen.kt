/*
 * Shows a screen that lists relay tiers, lets the user refresh them, and lets the user open a tier
 * or create one. The controller's tier cell is loaded on first show. It is then copied into a new
 * cell with the tiers sorted, and that copy is handed to cellSection inside ManagementScaffold.
 * Tapping a row passes the tier's name to onSelectTier, and the create button passes null. TierRow
 * draws one tier as a card, and CapabilityChip draws the tinted permission labels inside it.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import tools.relay.relaytools.data.NewlayMethods
import tools.relay.relaytools.data.TierObject
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

@Composable
internal fun ManagementTiersScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    onSelectTier: (String?) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so this effect starts once when the screen enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(Unit) {
        controller.loadIfEmpty(controller.tiers) { controller.service.listTiers(controller.relayUrl) }
    }
    val tiers = controller.tiers
    // Remembered per controller, so the scaffold's refresh action and the empty-state reload share
    // one lambda. The lambda reads controller.tiers when it is invoked.
    val handleRefresh = remember(controller) { { controller.refresh(controller.tiers) { controller.service.listTiers(controller.relayUrl) } } }
    // Recomputed whenever data, loading, error or loaded changes. The copy carries the three
    // status fields over unchanged, so cellSection sees the source state with only the data
    // reordered.
    val sortedCellResult = remember(tiers.data, tiers.loading, tiers.error, tiers.loaded) {
        // Highest rank first, ties broken by name: ranks (10 "b", 10 "a", 5 "z") sort to a, b, z.
        val comparator = compareByDescending<TierObject> { it.rank }.thenBy { it.name }
        // sorted cell
        RelayManagementController.Cell<List<TierObject>>().also { fill ->
            fill.data = tiers.data?.sortedWith(comparator)
            fill.loading = tiers.loading
            fill.error = tiers.error
            fill.loaded = tiers.loaded
        }
    }
    // Dismissing the scaffold's message clears controller.message.
    val onClear = remember(controller) { { controller.message = null } }

    ManagementScaffold(
        title = "Tiers",
        onBack = onBack,
        modifier = modifier,
        onRefresh = handleRefresh,
        loading = tiers.loading,
        message = controller.message,
        onDismissMessage = onClear
    ) { scaffoldModifier ->
        Column(modifier = scaffoldModifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The weight gives the list all the height the button does not need, which keeps the
            // create button pinned below it.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                cellSection(
                    cell = sortedCellResult,
                    emptyTitle = "No tiers",
                    reload = handleRefresh,
                    content = { tier ->
                        TierRow(tier = tier, onClick = { onSelectTier(tier.name) })
                    }
                )
                // Adds a trailing gap after the last list item.
                item { Spacer(Modifier.height(8.dp)) }
            }
            // Passing null to onSelectTier stands for a new tier, as opposed to an existing tier's
            // name.
            if (supports(settings, "createtier")) {
                Button(
                    onClick = { onSelectTier(null) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text("Create tier")
                }
            }
        }
    }
}

@Composable
private fun TierRow(tier: TierObject, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(tier.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                // A small lock badge marks tiers whose name appears in
                // NewlayMethods.PROTECTED_TIERS.
                if (tier.name in NewlayMethods.PROTECTED_TIERS) {
                    Spacer(Modifier.width(6.dp))
                    Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)) {
                        androidx.compose.material3.Text("lock", modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurface)
                    }
                }
                // This weighted spacer pushes the rank label to the far end of the row.
                Spacer(Modifier.weight(1f))
                androidx.compose.material3.Text("rank ${tier.rank}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            }
            Spacer(Modifier.size(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                FlowRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Null flags use different defaults: read and write count as granted, while
                    // sync and admin (the next lines) count as not granted. For example, a tier
                    // with all four flags null shows only the R and W chips.
                    if (tier.canRead ?: true) { CapabilityChip("R") }
                    if (tier.canWrite ?: true) { CapabilityChip("W") }
                    if (tier.canSync ?: false) { CapabilityChip("Sync") }
                    if (tier.canAdmin ?: false) { CapabilityChip("Admin", MaterialTheme.colorScheme.tertiary) }
                }
                // Because the FlowRow is weighted, the chips wrap onto new lines rather than
                // pushing the override count out of the row.
                androidx.compose.material3.Text("${tier.overrideCount} overrides", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

@Composable
private fun CapabilityChip(label: String, color: Color = MaterialTheme.colorScheme.primary) {
    // The background is the given color at 15% alpha, and the label text uses the full color.
    // Admin chips pass the tertiary color; all other chips use the primary default.
    Surface(shape = MaterialTheme.shapes.small, color = color.copy(alpha = 0.15f)) {
        androidx.compose.material3.Text(label, modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), color = color, style = MaterialTheme.typography.labelSmall)
    }
}
