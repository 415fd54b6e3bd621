/*
 * Shows kind 11 topics in one of three views and draws the card for each topic. An open hashtag
 * group (selectedTopics) overrides the view type and lists that group's topics under a back
 * header. Without one, the hashtag view lists the groups themselves, while the other views sort
 * allNotes by score or time. Votes on a card come from kind 7 reactions when any exist, or else
 * from the counts stored on the topic. The footer offers refresh, older topics and time increments
 * in every view.
 */
package tools.relay.relaytools.ui.components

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.Kind7Reaction
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.utils.formatRelativeTime

/**
 * The kind 11 topics of a relay in the view the screen's header picks: grouped by hashtag (a tap
 * opens the hashtag's topics), top rated by their votes, or latest first. Older topics load by
 * time increment.
 */
@Composable
fun TabbedTopicsView(
    allNotes: List<Kind11Note>,
    groupedTopics: List<GroupedTopics>,
    viewType: TopicViewType,
    selectedIndex: Int,
    onViewTypeChanged: (TopicViewType) -> Unit,
    selectedTopics: GroupedTopics?,
    onTopicSelected: (GroupedTopics?) -> Unit,
    onNoteClick: (Kind11Note) -> Unit,
    onSearchProfile: (String) -> Unit,
    onRefresh: () -> Unit,
    onLoadOlder: () -> Unit,
    onTimeIncrement: (TimeIncrement) -> Unit,
    onTagsSelected: ((List<String>) -> Unit)?,
    canLoadOlder: Boolean,
    profilesFlow: StateFlow<Map<String, UserProfile>>?,
    getProfile: (String) -> UserProfile?,
    timeState: State<Long>?,
    imageSettings: RelayImageSettings?,
    listState: LazyListState,
    reactionsFor: ((String) -> List<Kind7Reaction>)?,
    countFor: ((String) -> Int)?,
    onVoteTopic: ((Kind11Note) -> Unit)?,
    onVoteTopicLongPress: ((Kind11Note) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Without a flow, a remembered empty one is collected, so the profile map is empty rather than
    // null and isn't rebuilt on each recomposition.
    val profiles by (profilesFlow ?: remember { MutableStateFlow(emptyMap()) }).collectAsState()
    // The counter is passed to every card; a card reads it during composition, so changing its
    // value recomposes the cards.
    val reactionVersion = remember { mutableIntStateOf(0) }
    // Opening or closing a hashtag starts its list at the top.
    LaunchedEffect(selectedTopics) { listState.scrollToItem(0) }
    Column(modifier) {
        // An open hashtag group is listed in its given order and is never re-sorted.
        val topics: List<Kind11Note> = when {
            selectedTopics != null -> selectedTopics.topics
            // Score is upvotes minus downvotes. A topic with reactions 3 up and 1 down scores 2; a
            // topic with no reactions, or no reaction source, uses its stored counts. The sort is
            // stable, so equal scores keep allNotes order.
            viewType == TopicViewType.TOP_RATED -> allNotes.sortedByDescending { topic ->
                val reactions = reactionsFor?.invoke(topic.id)
                // The cards apply the same rule when showing votes, so the order matches the
                // numbers shown.
                if (reactions.isNullOrEmpty()) topic.upvoteCount - topic.downvoteCount
                else reactions.count { it.isUpvote } - reactions.count { it.isDownvote }
            }
            else -> allNotes.sortedByDescending { it.createdAt }
        }
        LazyColumn(state = listState, modifier = Modifier.weight(1f, fill = false)) {
            // The header is its own keyed item, so it scrolls away with the list.
            if (selectedTopics != null) {
                item(key = "hashtag-header") {
                    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Passing null closes the group and returns to the hashtag list; the
                        // selectedTopics effect then scrolls back to the top.
                        IconButton(onClick = { onTopicSelected(null) }) { backIcon() }
                        Text("#${selectedTopics.hashtag}", style = MaterialTheme.typography.titleMedium)
                    }
                }
            }
            // Group cards appear only in the hashtag view with no group open; every other case
            // renders topic cards.
            if (selectedTopics == null && viewType == TopicViewType.GROUPED_BY_HASHTAG) {
                // The "tag-" prefix keeps hashtag keys from clashing with topic ids and the
                // footer's fixed key.
                items(groupedTopics, key = { "tag-" + it.hashtag }) { group ->
                    Card(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
                            .clickable { onTopicSelected(group) }
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text("#${group.hashtag}", style = MaterialTheme.typography.titleMedium)
                            // The group's time range and its latest topic's title share a single
                            // ellipsized line.
                            Text("${group.getTimeRange()} · ${group.latestTopic.displayTitle}",
                                style = MaterialTheme.typography.bodySmall, maxLines = 1,
                                overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            } else {
                // Profiles are not requested from this view, so a card shows its fallback name
                // until profiles or getProfile supply one. A missing reaction source gives an
                // empty list and a missing count source gives 0. A downvote is forwarded to
                // onVoteTopicLongPress.
                val content = TopRatedTopicsItemsContent(
                    items = topics,
                    profileLookup = getProfile,
                    profilesMap = profiles,
                    reactionCacheVersion = reactionVersion,
                    imageSettings = imageSettings,
                    onRequestProfiles = { },
                    onTopicClick = onNoteClick,
                    onUserProfileClick = onSearchProfile,
                    getTopicReactions = { id -> reactionsFor?.invoke(id) ?: emptyList() },
                    getCommentCount = { id -> countFor?.invoke(id) ?: 0 },
                    onUpvote = { onVoteTopic?.invoke(it) },
                    onDownvote = { onVoteTopicLongPress?.invoke(it) },
                )
                // Topic ids are the keys and must be unique in the shown list.
                items(topics.size, key = { topics[it].id }) { index -> content(this, index) }
            }
            item(key = "load-older") {
                Column(Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // "Load older topics" shows only when the caller says more can be loaded; the
                    // increment choices and Refresh always show.
                    if (canLoadOlder) TextButton(onClick = onLoadOlder) { Text("Load older topics") }
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A LazyRow nested in a LazyColumn item is fine here because it scrolls on
                        // the other axis.
                        items(TimeIncrement.entries) { increment ->
                            TextButton(onClick = { onTimeIncrement(increment) }) { Text(increment.displayName) }
                        }
                    }
                    TextButton(onClick = onRefresh) { Text("Refresh") }
                }
            }
        }
    }
}

/** A kind 11 topic: author, title, the start of its text, hashtags, votes and comment count. */
@Composable
fun Kind11TopicCard(
    topic: Kind11Note,
    profileLookup: (String) -> UserProfile?,
    profilesMap: Map<String, UserProfile>,
    reactionCacheVersion: State<Int>,
    imageSettings: RelayImageSettings?,
    onRequestProfiles: (List<String>) -> Unit,
    onTopicClick: () -> Unit,
    onUserProfileClick: (String) -> Unit,
    getTopicReactions: (String) -> List<Kind7Reaction>,
    getCommentCount: (String) -> Int,
    onUpvote: (Kind11Note) -> Unit,
    onDownvote: (Kind11Note) -> Unit,
) {
    // The profile comes first from the live map, then from the lookup, then from the profile
    // carried on the topic; null only when all three lack it.
    val profile = profilesMap[topic.pubkey] ?: profileLookup(topic.pubkey) ?: topic.authorProfile
    // Keyed on the pubkey and on whether the profile is missing, so the request runs once while it
    // stays missing, not on every recomposition.
    LaunchedEffect(topic.pubkey, profile == null) { if (profile == null) onRequestProfiles(listOf(topic.pubkey)) }
    // Reading the counter subscribes this card to it, so a change recomposes the card and recounts
    // its reactions.
    reactionCacheVersion.value
    val reactions = getTopicReactions(topic.id)
    // With any reactions, both counts come from them; with none, both come from the topic's stored
    // counts. The two sources are never mixed.
    val up = if (reactions.isEmpty()) topic.upvoteCount else reactions.count { it.isUpvote }
    val down = if (reactions.isEmpty()) topic.downvoteCount else reactions.count { it.isDownvote }
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).clickable(onClick = onTopicClick)) {
        Column(Modifier.padding(12.dp)) {
            // This row has its own click handler, so a tap on the author opens the profile and
            // does not reach the card's topic click.
            Row(Modifier.clickable { onUserProfileClick(topic.pubkey) }, verticalAlignment = Alignment.CenterVertically) {
                // The avatar's initial is the first character of the profile name, null when there
                // is no profile or the name is empty.
                val initial = profile?.displayNameOrName?.firstOrNull()
                // The picture loads when image settings are absent or allow images and the profile
                // has a non-blank picture; otherwise only the generated avatar is drawn.
                if (imageSettings?.showImages != false && !profile?.picture.isNullOrBlank()) {
                    // The trailing lambda hands AppImage the generated avatar as its alternative
                    // content.
                    AppImage(profile?.picture, "Profile picture", Modifier.size(24.dp).clip(CircleShape)) {
                        NpubAvatar(pubkey = topic.pubkey, size = 24.dp, initialChar = initial)
                    }
                } else {
                    NpubAvatar(pubkey = topic.pubkey, size = 24.dp, initialChar = initial)
                }
                Spacer(Modifier.width(6.dp))
                // Without a profile name, the topic's short author form is shown.
                Text(profile?.displayNameOrName ?: topic.authorShort, style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.width(6.dp))
                Text(formatRelativeTime(topic.createdAt), style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Spacer(Modifier.height(6.dp))
            Text(topic.displayTitle, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            // The body is cut to three lines with an ellipsis; the full text is left to
            // onTopicClick.
            Text(topic.content, style = MaterialTheme.typography.bodyMedium, maxLines = 3, overflow = TextOverflow.Ellipsis)
            if (topic.hashtags.isNotEmpty()) {
                val chips = Kind11TopicCardItemsContent(topic.hashtags)
                LazyRow(Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Hashtag chips come from a content factory called with the row scope and the
                    // tag index.
                    items(topic.hashtags.size) { index -> chips(this, index) }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { onUpvote(topic) }) { Icon(Icons.Default.ThumbUp, contentDescription = "Upvote") }
                Text("$up")
                IconButton(onClick = { onDownvote(topic) }) { Icon(Icons.Default.ThumbDown, contentDescription = "Downvote") }
                Text("$down")
                // An empty weighted box pushes the comment count to the right edge of the vote
                // row.
                Box(Modifier.weight(1f))
                Text("${getCommentCount(topic.id)} comments", style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
