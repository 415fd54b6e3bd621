/*
 * Renders one row of a lazy list of profile suggestions, picking its profile from items by index.
 * Each row shows a 32dp circular picture, or a lettered placeholder when there is no picture,
 * followed by one or two lines of name text. A click hands this row's profile, together with the
 * shared text field value, mention start position, suggestion visibility flag and mentioned-pubkey
 * list, to selectMention. Those mutable states are held as the same objects the caller passed in,
 * so changes made through them reach whoever owns them. The invoke operator lets an instance be
 * used as a (LazyItemScope, Int) item function.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.ui.components.AppImage

/**
 * Row content for one mention suggestion; tapping it selects that profile as the mention.
 */
class MentionItemContent(
    private val items: List<UserProfile>,
    private val mentionedPubkeys: SnapshotStateList<String>,
    private val textFieldValue: MutableState<TextFieldValue>,
    private val mentionStartPosition: MutableIntState,
    private val showMentionSuggestions: MutableState<Boolean>
) {
    /**
     * Called once per list index during composition; the index must lie within items.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val profile = items[index]

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The lambda captures this row's profile and runs only when the row is tapped,
                    // not while it is composing.
                    selectMention(
                        mentionedPubkeys,
                        textFieldValue,
                        mentionStartPosition,
                        showMentionSuggestions,
                        profile
                    )
                }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Profile picture or placeholder
            if (!profile.picture.isNullOrBlank()) {
                // Any picture value that is non-null and not blank goes to AppImage, clipped to a
                // circle. Null, empty and whitespace-only values take the placeholder branch
                // below.
                AppImage(
                    model = profile.picture,
                    contentDescription = "Profile picture",
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    // For example, a name of "alice" shows "a". A null name, or one with no
                    // characters, makes firstOrNull return null, so "?" is shown instead.
                    val initial = profile.displayNameOrName?.firstOrNull()?.toString() ?: "?"
                    Text(
                        text = initial,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Falls back to "Unknown" in the same case where the placeholder above shows "?".
                Text(
                    text = profile.displayNameOrName ?: "Unknown",
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The @handle line appears only when both name and displayName are non-null. Empty
                // strings still pass this null check.
                if (profile.name != null && profile.displayName != null) {
                    Text(
                        text = "@${profile.name}",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
