/*
 * Builds the relay management landing screen from the relay's reported settings and information.
 * hubGroups turns the set of supported commands into titled groups of menu rows, and drops every
 * row and group the relay cannot serve. RelayManagementHubScreen lays them out in a lazy list
 * below a HubHeaderCard. Tapping a row only forwards its ManagementSection to onSectionClick, so
 * navigation belongs to the caller. The menu is recomputed from settings on every recomposition,
 * so a settings update reshapes it with no stored state.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.EventNote
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.ui.ManagementCapability
import tools.relay.relaytools.ui.ManagementSection
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

/**
 * Landing screen for relay management: a header card (name, software, admin
 * status) and a menu of sections grouped by area. Sections with no supported
 * methods are hidden, and so are groups left without sections.
 */
@Composable
fun RelayManagementHubScreen(
    fallbackName: String,
    settings: RelaySettings,
    information: RelayInformation?,
    onSectionClick: (ManagementSection) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Derived fresh from settings on each recomposition. Groups here are already non-empty, so
    // every heading drawn below has at least one row.
    val groups = hubGroups(settings)
    // The scaffold hands its content a modifier, and the list applies it so the content takes the
    // scaffold's placement.
    ManagementScaffold(
        title = "Relay Management",
        onBack = onBack,
        modifier = modifier,
    ) { contentModifier ->
        LazyColumn(modifier = contentModifier.fillMaxWidth()) {
            // The header is always the first item, even when no group survives the filter, so an
            // unsupported relay still shows its name and admin status.
            item {
                HubHeaderCard(fallbackName, information, settings)
            }
            // Each group adds two lazy items, its heading and then one card holding all of its
            // rows. Heading and card can therefore scroll independently at item boundaries, but
            // the rows of a group never split across items.
            groups.forEach { group ->
                item {
                    Text(
                        group.title,
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(start = 24.dp, top = 14.dp, bottom = 4.dp),
                    )
                }
                item {
                    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
                        Column {
                            // Rows keep the order given in hubGroups. Each row's click passes only
                            // section.target upward.
                            group.sections.forEachIndexed { index, section ->
                                ListItem(
                                    headlineContent = { Text(section.title, fontWeight = FontWeight.Medium) },
                                    supportingContent = {
                                        Text(
                                            section.subtitle,
                                            style = MaterialTheme.typography.bodySmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    },
                                    leadingContent = {
                                        Icon(
                                            section.icon,
                                            contentDescription = null,
                                            tint = MaterialTheme.colorScheme.primary,
                                        )
                                    },
                                    trailingContent = {
                                        Icon(
                                            Icons.AutoMirrored.Filled.KeyboardArrowRight,
                                            contentDescription = null,
                                        )
                                    },
                                    modifier = Modifier.clickable { onSectionClick(section.target) },
                                    colors = ListItemDefaults.colors(
                                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0f),
                                    ),
                                )
                                // Dividers go only between rows. With three sections, lastIndex is
                                // 2, so dividers follow indexes 0 and 1 and none follows the last
                                // row. A single-section group gets no divider.
                                if (index < group.sections.lastIndex) {
                                    HorizontalDivider(Modifier.padding(start = 56.dp))
                                }
                            }
                        }
                    }
                }
            }
            // A trailing gap so the last card does not sit flush against the bottom of the list.
            item {
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * One menu row. title, subtitle and icon are only displayed, and target is the value handed to
 * onSectionClick when the row is tapped.
 */
private data class HubSection(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val target: ManagementSection,
)

/** Sections grouped by what they govern. */
private data class HubGroup(val title: String, val sections: List<HubSection>)

/**
 * Group and row order is fixed here and is the order on screen. Each row is gated by its own list
 * of command names through hubSection, so one relay can show Spider while hiding Chat. Adding a
 * row means choosing the command names that justify it.
 */
private fun hubGroups(settings: RelaySettings): List<HubGroup> {
    val overview = listOfNotNull(
        hubSection(settings, "Status & Health",
            "Uptime, subsystems, spider coverage, store counts",
            Icons.Default.Insights, ManagementSection.Status,
            "getrelaystatus", "getspiderstatus"),
    )
    val access = listOfNotNull(
        hubSection(settings, "Users & Tiers",
            "Who can do what: bans, allow list, tier assignments and profiles",
            Icons.Default.People, ManagementSection.Users,
            "listassignments", "listtiers", "banpubkey"),
        hubSection(settings, "Kind Gates",
            "Which event kinds the relay accepts, and which skip the trust check",
            Icons.Default.Category, ManagementSection.Kinds,
            "listallowedkinds", "allowkind", "setwotexemptkinds"),
        hubSection(settings, "Web of Trust",
            "Spam filtering and write gating from an observer's follow graph",
            Icons.Default.Verified, ManagementSection.Wot,
            "getwotsettings", "setwotenabled", "setwotcutoff"),
    )
    val subsystems = listOfNotNull(
        hubSection(settings, "Spider",
            "Pull owners' follows in from their outbox relays",
            Icons.Default.Hub, ManagementSection.Spider,
            "getspidersettings", "setspiderenabled"),
        hubSection(settings, "Chat",
            "Group invite defaults and DM / gift-wrap privacy mode",
            Icons.Default.Forum, ManagementSection.Chat,
            "getnip29settings", "setnip29invites", "getrelaymode", "setrelaymode"),
    )
    val protection = listOfNotNull(
        hubSection(settings, "IP Limits & Blocking",
            "Per-address connection and event caps, blocked addresses",
            Icons.Default.Security, ManagementSection.Ips,
            "listblockedips", "blockip", "getipcaps", "setipcaps"),
        hubSection(settings, "Event Moderation",
            "Banned event ids and the report queue",
            Icons.AutoMirrored.Filled.EventNote, ManagementSection.Events,
            "listbannedevents", "banevent"),
    )
    val relay = listOfNotNull(
        hubSection(settings, "Relay Settings",
            "Name, description, icon, log level, restart-only settings",
            Icons.Default.Settings, ManagementSection.RelaySettings,
            "changerelayname", "changerelaydescription", "changerelayicon",
            "getloglevel", "setloglevel"),
    )
    /**
     * Filtering keeps the order of the remaining groups. If a relay supports none of the Access
     * commands, the Access heading disappears and Subsystems moves up directly under Overview.
     */
    return listOf(
        HubGroup("Overview", overview),
        HubGroup("Access", access),
        HubGroup("Subsystems", subsystems),
        HubGroup("Protection", protection),
        HubGroup("Relay", relay),
    ).filter { it.sections.isNotEmpty() }
}

/**
 * Returns the section only if the relay supports at least one of its commands.
 */
private fun hubSection(
    settings: RelaySettings,
    title: String,
    subtitle: String,
    icon: ImageVector,
    target: ManagementSection,
    vararg commands: String,
): HubSection? =
    HubSection(title, subtitle, icon, target).takeIf {
        // A single supported command is enough. If only "getspiderstatus" is supported, Status &
        // Health still appears even though "getrelaystatus" is not. Called with no commands, any
        // returns false and the section is always hidden.
        commands.any { settings.supports(it) }
    }

/**
 * Shows the relay's identity and the caller's admin standing. It reads information, which may be
 * null, and settings, but never changes either.
 */
@Composable
private fun HubHeaderCard(
    fallbackName: String,
    information: RelayInformation?,
    settings: RelaySettings,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.4f),
        ),
    ) {
        Column(Modifier.padding(14.dp)) {
            // ifBlank turns an empty or whitespace-only name into null. A missing information
            // object, a null name or a blank name all fall back to fallbackName, so the title is
            // never blank unless fallbackName is.
            Text(
                information?.name?.ifBlank { null } ?: fallbackName,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // Software and version are treated the same way as the name, so blank strings count as
            // absent.
            val software = information?.software?.ifBlank { null }
            val version = information?.version?.ifBlank { null }
            // Only present parts are joined. Software "x" with version "1.2" gives "x 1.2",
            // software alone gives "x", and both absent gives an empty string.
            val line = listOfNotNull(software, version).joinToString(" ")
            // The empty result from both parts being absent skips the line entirely rather than
            // leaving a blank gap.
            if (line.isNotBlank()) {
                Text(
                    line,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.size(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only the SUPPORTED capability counts as admin. Every other value of
                // managementCapability shows "Not admin" in the error colour.
                val admin = settings.managementCapability == ManagementCapability.SUPPORTED
                // The badge background is the label's own colour at 15% alpha, so background and
                // text switch together with admin.
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = (if (admin) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.error).copy(alpha = 0.15f),
                ) {
                    Text(
                        if (admin) "Admin" else "Not admin",
                        style = MaterialTheme.typography.labelMedium,
                        color = if (admin) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.error,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The count is the size of supportedMethods, not the number of menu rows shown. A
                // relay supporting commands that no section lists still has those counted here.
                Text(
                    "${settings.supportedMethods.size} methods · every change applies live and persists",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
