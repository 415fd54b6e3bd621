package tools.relay.relaytools.ui.management

import androidx.compose.ui.graphics.vector.ImageVector
import tools.relay.relaytools.ui.ManagementSection

/** One hub entry: its title, subtitle, icon, and the section it leads to. */
internal data class HubSection(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val target: ManagementSection,
)
