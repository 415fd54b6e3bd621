/*
 * Renders one relay's status as a card with two parts: a tappable health area and, below a
 * divider, a stack of clickable preview cards for the relay's content streams. The health area
 * shows a colored dot, a description, monitor counts, uptime, latencies and location, and each
 * preview card only calls the navigation lambda passed in. All data comes from the
 * EnhancedRelayProfile argument; the only local state is the showEventsSheet flag and its sheet
 * state, which the health area sets and the bottom sheet clears on dismiss. RelayStatusCard
 * decides which sections appear from list sizes and unread counts, then passes the whole profile
 * to private section composables that derive their own counts and wording. Most sections switch
 * between a "loaded" wording and a "new" wording depending on whether the profile's lists already
 * hold items.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.MediaType
import tools.relay.relaytools.data.MonitorStatus
import tools.relay.relaytools.data.RelayHealth
import tools.relay.relaytools.ui.components.bottomsheets.MonitorEventsBottomSheetContent

/**
 * Enhanced relay status card with health indicators and data stream previews
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RelayStatusCard(
    profile: EnhancedRelayProfile,
    onNavigateToNotes: () -> Unit = {},
    onNavigateToNotifications: () -> Unit = {},
    onNavigateToMedia: () -> Unit = {},
    onNavigateToBooks: () -> Unit = {},
    onNavigateToChats: () -> Unit = {},
    onNavigateToSearch: () -> Unit = {},
    onNavigateToThreads: () -> Unit = {},
    hideEmptySections: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Kept with remember rather than rememberSaveable, so it survives recomposition but not a
    // configuration change; it is set only by a tap on the health area when monitors exist, and
    // cleared by both the sheet's dismiss request and the content's onDismiss.
    var showEventsSheet by remember { mutableStateOf(false) }
    // Created once for this card and handed to ModalBottomSheet, so the sheet's expansion state
    // persists across recompositions while the flag stays true.
    val sheetState = rememberModalBottomSheetState()

    // A when used as an expression must cover every RelayHealth value, so adding a constant fails
    // compilation until both this mapping and the dot color below handle it. The three known
    // states use a fixed color at 10% alpha as a faint tint; UNKNOWN falls back to the theme's
    // surfaceVariant at full opacity.
    val backgroundColor = when (profile.healthStatus) {
        RelayHealth.HEALTHY -> Color(0xFF4CAF50).copy(alpha = 0.1f)
        RelayHealth.WARNING -> Color(0xFFFF9800).copy(alpha = 0.1f)
        RelayHealth.CRITICAL -> Color(0xFFF44336).copy(alpha = 0.1f)
        RelayHealth.UNKNOWN -> MaterialTheme.colorScheme.surfaceVariant
    }

    // The caller's modifier is kept and fillMaxWidth is chained after it; the container color is
    // the health tint computed above.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        )
    ) {
            // The 16dp padding applies to both the health area and the stream sections; the bottom
            // sheet is composed outside this Card.
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // Tapping the status area opens the monitor events sheet
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(MaterialTheme.shapes.medium)
                        .clickable {
                            // With an empty monitor list the tap is still received but leaves the
                            // flag unchanged, so no empty sheet opens.
                            if (profile.monitors.isNotEmpty()) {
                                showEventsSheet = true
                            }
                        }
                ) {
                    // Health status header
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 12dp circle whose fill follows the same four-way mapping as the
                        // background, but with full-opacity colors and plain gray for UNKNOWN.
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(CircleShape)
                                .background(
                                    when (profile.healthStatus) {
                                        RelayHealth.HEALTHY -> Color(0xFF4CAF50)
                                        RelayHealth.WARNING -> Color(0xFFFF9800)
                                        RelayHealth.CRITICAL -> Color(0xFFF44336)
                                        RelayHealth.UNKNOWN -> Color.Gray
                                    }
                                )
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // Uses the enum constant's name verbatim, so HEALTHY renders as "Status:
                        // HEALTHY".
                        Text(
                            text = "Status: ${profile.healthStatus.name}",
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // The description is shown whether or not stats are present, at 70% alpha like
                    // the other secondary text.
                    Text(
                        text = profile.healthDescription,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // When stats is null the whole metrics block is skipped, including the latency
                    // lines and the location line, even if the monitors list holds data.
                    profile.stats?.let { stats ->
                        Spacer(modifier = Modifier.height(12.dp))

                        // SpaceBetween pushes the uptime text to the right edge and keeps the
                        // monitor summary on the left.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Health metrics
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The number comes from stats.monitorCount, not
                                // profile.monitors.size, so it can differ from the sum of the
                                // colored indicators beside it.
                                Text(
                                    text = "📊 ${stats.monitorCount} monitors",
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.bodyMedium
                                )

                                // Monitor counts per status
                                if (profile.monitors.isNotEmpty()) {
                                    // Groups monitors by status and keeps only the group sizes;
                                    // for example, statuses ACTIVE, ACTIVE, OFFLINE give
                                    // {ACTIVE=2, OFFLINE=1}.
                                    val statusCounts = profile.monitors.groupBy { it.status }.mapValues { it.value.size }
                                    // A status with no monitors has no key, and the elvis default
                                    // turns that into 0; in the example above staleCount is 0.
                                    val activeCount = statusCounts[MonitorStatus.ACTIVE] ?: 0
                                    val staleCount = statusCounts[MonitorStatus.STALE] ?: 0
                                    val offlineCount = statusCounts[MonitorStatus.OFFLINE] ?: 0

                                    // Only nonzero buckets get an indicator, so the example shows
                                    // two dots (2 and 1) and no stale dot. Monitors whose status
                                    // is none of these three appear in no indicator.
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        if (activeCount > 0) {
                                            StatusIndicator(
                                                color = Color.Green,
                                                count = activeCount
                                            )
                                        }
                                        // Stale uses the same color value as the WARNING case
                                        // above, while active and offline use the framework's
                                        // named Green and Red.
                                        if (staleCount > 0) {
                                            StatusIndicator(
                                                color = Color(0xFFFF9800),
                                                count = staleCount
                                            )
                                        }
                                        if (offlineCount > 0) {
                                            StatusIndicator(
                                                color = Color.Red,
                                                count = offlineCount
                                            )
                                        }
                                    }
                                }
                            }

                            // Formats uptime to one decimal using the default locale, so the
                            // separator may be a comma. The color bands test the raw value, not
                            // the rounded text: 94.96 prints as "95.0% uptime" while taking the
                            // middle-band color.
                            Text(
                                text = "${String.format("%.1f", stats.uptime)}% uptime",
                                fontWeight = FontWeight.Medium,
                                color = when {
                                    // The branches are checked top-down and the first match wins,
                                    // giving three bands: 95 and above, 80 up to below 95, and
                                    // below 80.
                                    stats.uptime >= 95 -> Color(0xFF4CAF50)
                                    stats.uptime >= 80 -> Color(0xFFFF9800)
                                    else -> Color(0xFFF44336)
                                },
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }

                        // Performance indicators (rttOpen and rttRead)
                        PerformanceMetrics(
                            profile = profile
                        )

                        // Location indicator
                        profile.monitors.firstNotNullOfOrNull { it.event.relayLocation }?.let { location ->
                            Spacer(modifier = Modifier.height(4.dp))
                            // Reached only if some monitor's event has a non-null relayLocation;
                            // the first such monitor in list order supplies it, and later ones are
                            // ignored.
                            Text(
                                text = "🌍 Location: $location",
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }

                // Data stream previews - hidden only when empty sections are hidden and there is no content
                val hasAnyContent = 
                    profile.notes.isNotEmpty() || profile.unreadNotesCount > 0 ||
                    profile.topics.isNotEmpty() || profile.unreadTopicsCount > 0 ||
                    profile.books.isNotEmpty() || profile.unreadBooksCount > 0 ||
                    profile.articles.isNotEmpty() || profile.unreadArticlesCount > 0 ||
                    profile.notifications.isNotEmpty() || profile.unreadNotificationsCount > 0 ||
                    profile.media.isNotEmpty() || profile.unreadMediaCount > 0 ||
                    profile.groups.isNotEmpty()
                
                // The sections are hidden only when hideEmptySections is true and hasAnyContent is
                // false. With hideEmptySections false and an empty profile, the divider and the
                // Search card still appear, plus Chats if NIP-29 is advertised.
                val shouldShowContent = hasAnyContent || !hideEmptySections
                if (shouldShowContent) {
                    // The 12dp gaps above and below the divider separate the health area from the
                    // stream cards.
                    Spacer(modifier = Modifier.height(12.dp))

                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    // Show only if there are notes or unread notes
                    if ((profile.notes.isNotEmpty() || profile.unreadNotesCount > 0)) {
                        // Also shown when notes are empty but unreadNotesCount is above zero;
                        // NotesSection then switches to its "new" and "Tap to load" wording.
                        NotesSection(
                            profile = profile,
                            onNavigateToNotes = onNavigateToNotes
                        )
                        // Each section adds its own trailing 12dp spacer, so the spacing stays
                        // even whichever sections are skipped.
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Show only if there are notifications or unread notifications
                    if ((profile.notifications.isNotEmpty() || profile.unreadNotificationsCount > 0)) {
                        // NotificationsSection picks its tint and title from the unread count, not
                        // from whether any notifications are loaded.
                        NotificationsSection(
                            profile = profile,
                            onNavigateToNotifications = onNavigateToNotifications
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Show only if there are media or unread media
                    if ((profile.media.isNotEmpty() || profile.unreadMediaCount > 0)) {
                        // The whole profile is passed, and MediaSection splits the media list by
                        // type itself.
                        MediaSection(
                            profile = profile,
                            onNavigateToMedia = onNavigateToMedia
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Show only if there are books, unread books, articles, or unread articles
                    val hasBooksOrArticles = profile.books.isNotEmpty() || profile.unreadBooksCount > 0 ||
                            profile.articles.isNotEmpty() || profile.unreadArticlesCount > 0
                    if (hasBooksOrArticles) {
                        // Books and articles share one card and one navigation lambda; any one of
                        // the four values being nonzero is enough to show it.
                        BooksSection(
                            profile = profile,
                            onNavigateToBooks = onNavigateToBooks
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Show if there are groups or NIP-29 support is advertised
                    val hasGroupsOrNip29 = profile.groups.isNotEmpty() || (profile.info?.supported_nips?.contains(29) == true)
                    // A null info or a null supported_nips makes the safe-call chain null, and "==
                    // true" turns that into false, so only an explicit 29 or a nonempty groups
                    // list shows Chats.
                    if (hasGroupsOrNip29) {
                        ChatsSection(
                            profile = profile,
                            onNavigateToChats = onNavigateToChats
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Search section is shown whenever the sections are shown
                    SearchSection(
                        onNavigateToSearch = onNavigateToSearch
                    )

                    // Show only if there are topics or unread topics
                    if (profile.topics.isNotEmpty() || profile.unreadTopicsCount > 0) {
                        // Search has no trailing spacer, so Threads puts its 12dp gap before
                        // itself; when Threads is absent, Search sits directly on the card's
                        // bottom padding.
                        Spacer(modifier = Modifier.height(12.dp))
                        ThreadsSection(
                            profile = profile,
                            onNavigateToThreads = onNavigateToThreads
                        )
                    }
                }
        }
    }

    // Events bottom sheet
    if (showEventsSheet && profile.monitors.isNotEmpty()) {
        // Both the flag and a nonempty monitor list are checked here as well as at the click, so
        // the sheet is composed only while it is requested and there are monitors to list.
        ModalBottomSheet(
            onDismissRequest = {
                showEventsSheet = false
            },
            sheetState = sheetState
        ) {
            // Receives the full monitors list. Its onDismiss clears the same flag as
            // onDismissRequest, so closing from inside the content and swiping the sheet away both
            // hide it.
            MonitorEventsBottomSheetContent(
                monitors = profile.monitors,
                onDismiss = {
                    showEventsSheet = false
                }
            )
        }
    }
}

/**
 * Status indicator component
 */
@Composable
fun StatusIndicator(
    color: Color,
    count: Int,
    modifier: Modifier = Modifier
) {
    // A small dot followed by a count, used in the monitor summary; the caller chooses the color
    // and calls it only for counts above zero.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = count.toString(),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Title and subtitle switch on whether any notes are loaded. No notes with 5 unread give "📝 Notes
 * Stream (5 new)" and "Tap to load 5 collected notes"; 3 notes with 2 unread give "📝 Notes Stream
 * (3)" and "3 notes loaded • 2 new".
 */
@Composable
private fun NotesSection(
    profile: EnhancedRelayProfile,
    onNavigateToNotes: () -> Unit,
    modifier: Modifier = Modifier
) {
    val noteCount = profile.notes.size
    ElevatedCard(
        onClick = onNavigateToNotes,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take the remaining row width, so the one-line
            // preview ellipsizes inside the card instead of overflowing it.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (noteCount > 0) "📝 Notes Stream ($noteCount)" else "📝 Notes Stream (${profile.unreadNotesCount} new)",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = if (noteCount > 0) {
                        "$noteCount notes loaded${if (profile.unreadNotesCount > 0) " • ${profile.unreadNotesCount} new" else ""}"
                    } else {
                        "Tap to load ${profile.unreadNotesCount} collected notes"
                    },
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Previews the first note in list order, quoted and cut to one line with an
                // ellipsis; the line is absent when no notes are loaded.
                profile.notes.firstOrNull()?.let { note ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "\"${note.getShortContent()}\"",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Follows the same pattern as NotesSection but over topics. With 0 topics and 4 unread the title
 * reads "📋 Topics Stream (4 new)"; with 6 topics and 0 unread the subtitle is just "6 topics
 * loaded", with no suffix.
 */
@Composable
private fun ThreadsSection(
    profile: EnhancedRelayProfile,
    onNavigateToThreads: () -> Unit,
    modifier: Modifier = Modifier
) {
    val topicCount = profile.topics.size
    ElevatedCard(
        onClick = onNavigateToThreads,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (topicCount > 0) "📋 Topics Stream ($topicCount)" else "📋 Topics Stream (${profile.unreadTopicsCount} new)",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = if (topicCount > 0) {
                        "$topicCount topics loaded${if (profile.unreadTopicsCount > 0) " • ${profile.unreadTopicsCount} new" else ""}"
                    } else {
                        "Tap to load ${profile.unreadTopicsCount} collected topics"
                    },
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The preview uses the first topic's displayTitle rather than its content.
                profile.topics.firstOrNull()?.let { topic ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "\"${topic.displayTitle}\"",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Notifications section with unread count and a preview of the latest notification
 */
@Composable
private fun NotificationsSection(
    profile: EnhancedRelayProfile,
    onNavigateToNotifications: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The unread count drives the card tint, the title weight and both texts; loaded notifications
    // affect only the preview line.
    val unread = profile.unreadNotificationsCount
    ElevatedCard(
        onClick = onNavigateToNotifications,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = if (unread > 0)
                MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f)
            else
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (unread > 0) "🔔 Notifications ($unread new)" else "🔔 Notifications",
                    fontWeight = if (unread > 0) FontWeight.Bold else FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = if (unread > 0) {
                        // Picks singular or plural wording, e.g. "1 new since you last looked"
                        // versus "3 new since you last looked"; zero falls to the generic
                        // description in the else branch.
                        if (unread == 1) "1 new since you last looked" else "$unread new since you last looked"
                    } else {
                        "Mentions, replies, reactions and zaps"
                    },
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The preview appears whenever a notification is loaded, even when unread is 0 and
                // the subtitle is the generic one.
                profile.notifications.firstOrNull()?.let { notification ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "\"${notification.getShortContent()}\"",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Each type count is a separate pass over the media list. totalCount is the list size, so any item
 * whose type is none of the three still counts in the title but not in the breakdown. For example,
 * 4 pictures, 2 videos, no audio and 3 unread give "🎬 Media Stream (6)" and "4 pictures · 2 videos
 * · 0 audio • 3 new".
 */
@Composable
private fun MediaSection(
    profile: EnhancedRelayProfile,
    onNavigateToMedia: () -> Unit,
    modifier: Modifier = Modifier
) {
    val pictureCount = profile.media.count { it.type == MediaType.PICTURE }
    val videoCount = profile.media.count { it.type == MediaType.VIDEO }
    val audioCount = profile.media.count { it.type == MediaType.AUDIO }
    val totalCount = profile.media.size
    val unreadCount = profile.unreadMediaCount
    
    ElevatedCard(
        onClick = onNavigateToMedia,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // The "new" title is reached only with an empty list, which the caller allows only
                // when unreadMediaCount is above zero.
                Text(
                    text = if (totalCount > 0) "🎬 Media Stream ($totalCount)" else "🎬 Media Stream ($unreadCount new)",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = if (totalCount > 0) {
                        "$pictureCount pictures · $videoCount videos · $audioCount audio${if (unreadCount > 0) " • $unreadCount new" else ""}"
                    } else {
                        "Tap to view pictures, videos, and audio"
                    },
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Totals combine both lists and both unread counts: 2 books, 3 articles, 1 unread book and 0
 * unread articles give "📚 Publications (5)" and "3 articles · 2 books • 1 new". With both lists
 * empty, the title falls back to the unread total.
 */
@Composable
private fun BooksSection(
    profile: EnhancedRelayProfile,
    onNavigateToBooks: () -> Unit,
    modifier: Modifier = Modifier
) {
    val bookCount = profile.books.size
    val articleCount = profile.articles.size
    val totalCount = bookCount + articleCount
    val unreadBooks = profile.unreadBooksCount
    val unreadArticles = profile.unreadArticlesCount
    val totalUnread = unreadBooks + unreadArticles
    
    ElevatedCard(
        onClick = onNavigateToBooks,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (totalCount > 0) "📚 Publications ($totalCount)" else "📚 Publications ($totalUnread new)",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = if (totalCount > 0) {
                        "$articleCount articles · $bookCount books${if (totalUnread > 0) " • $totalUnread new" else ""}"
                    } else {
                        "Tap to view long-form content"
                    },
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )

                // The preview comes only from books, so when only articles are loaded no preview
                // line appears.
                profile.books.firstOrNull()?.let { book ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "\"${book.getDisplayTitle()}\"",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * memberGroups counts groups whose membership is MEMBER, and the unread chat count appears only
 * when at least one group exists. For example, 5 groups, 2 joined and 3 unread give "5 groups · 2
 * joined • 3 new". With no groups (the section is then shown only for NIP-29), the discover text
 * appears and unread is not shown.
 */
@Composable
private fun ChatsSection(
    profile: EnhancedRelayProfile,
    onNavigateToChats: () -> Unit,
    modifier: Modifier = Modifier
) {
    val totalGroups = profile.groups.size
    val memberGroups = profile.groups.count { it.membership == GroupMembership.MEMBER }
    val unreadChats = profile.unreadChatsCount

    ElevatedCard(
        onClick = onNavigateToChats,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (totalGroups > 0) "💬 Chats ($totalGroups)" else "💬 Chats",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(4.dp))

                // buildString appends each suffix only when its count is nonzero, so 4 groups with
                // none joined and none unread give just "4 groups".
                val description = if (totalGroups > 0) {
                    buildString {
                        append("$totalGroups groups")
                        if (memberGroups > 0) {
                            append(" · $memberGroups joined")
                        }
                        if (unreadChats > 0) {
                            append(" • $unreadChats new")
                        }
                    }
                } else {
                    "Tap to discover groups on this relay"
                }

                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Takes no profile, so its text never changes; the caller shows it whenever the stream area is
 * shown.
 */
@Composable
private fun SearchSection(
    onNavigateToSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    ElevatedCard(
        onClick = onNavigateToSearch,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "🔍 Search",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = "Tap to find notes, threads, books, and more",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Shows average connect (rttOpen) and read (rttRead) latency of the active monitors
 */
@Composable
private fun PerformanceMetrics(
    profile: EnhancedRelayProfile,
    modifier: Modifier = Modifier
) {
    // Only ACTIVE monitors feed both averages. Monitors with a null rttOpen or rttRead are dropped
    // by mapNotNull rather than counted as zero.
    val activeMonitors = profile.monitors.filter { it.status == MonitorStatus.ACTIVE }

    // Connect latency (rttOpen)
    val connectLatencies = activeMonitors.mapNotNull { it.event.rttOpen }
    // Nothing is emitted when no active monitor reports rttOpen, which also avoids averaging an
    // empty list, since Kotlin's average() of an empty collection is NaN.
    if (connectLatencies.isNotEmpty()) {
        // average() returns a Double and toInt() truncates it: rttOpen values 120 and 135 average
        // to 127.5 and print as "127ms".
        val avgConnect = connectLatencies.average()
        // These Spacers and Texts are emitted straight into the caller's Column, so they stack
        // under the uptime row.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "🔌 Average Connect: ${avgConnect.toInt()}ms",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodySmall
        )
    }

    // Read latency (rttRead) of online monitors
    val readLatencies = activeMonitors.filter { it.event.online }.mapNotNull { it.event.rttRead }
    // Read latency also requires event.online, so an ACTIVE monitor whose event is not online
    // counts toward the connect average but not this one.
    if (readLatencies.isNotEmpty()) {
        val avgRead = readLatencies.average()
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "📖 Average Read: ${avgRead.toInt()}ms",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
