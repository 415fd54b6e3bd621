/*
 * Renders one top-rated topic row of a lazy list by taking the note at the given index and handing
 * it to Kind11TopicCard. All lookups, caches and callbacks are fixed when the object is built and
 * are passed through unchanged. Only the card click is rewrapped, so the card's click takes no
 * argument and calls onTopicClick with this row's note.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.Kind7Reaction
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.RelayImageSettings

class TopRatedTopicsItemsContent(
    private val items: List<Kind11Note>,
    private val profileLookup: Function1<String, UserProfile?>,
    private val profilesMap: Map<String, UserProfile>,
    private val reactionCacheVersion: State<Int>,
    private val imageSettings: RelayImageSettings?,
    private val onRequestProfiles: Function1<List<String>, Unit>,
    private val onTopicClick: Function1<Kind11Note, Unit>,
    private val onUserProfileClick: Function1<String, Unit>,
    private val getTopicReactions: Function1<String, List<Kind7Reaction>>,
    private val getCommentCount: Function1<String, Int>,
    private val onUpvote: Function1<Kind11Note, Unit>,
    private val onDownvote: Function1<Kind11Note, Unit>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val topic = items[index]
        // Remembered per callback and topic, so recompositions of the same row reuse one lambda
        // instance instead of building a new one each time.
        val onCardClick = remember(onTopicClick, topic) { { onTopicClick(topic) } }
        Kind11TopicCard(
            topic = topic,
            profileLookup = profileLookup,
            profilesMap = profilesMap,
            reactionCacheVersion = reactionCacheVersion,
            imageSettings = imageSettings,
            onRequestProfiles = onRequestProfiles,
            onTopicClick = onCardClick,
            onUserProfileClick = onUserProfileClick,
            getTopicReactions = getTopicReactions,
            getCommentCount = getCommentCount,
            onUpvote = onUpvote,
            onDownvote = onDownvote
        )
    }
}
