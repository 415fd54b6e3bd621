package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.ui.management.PubkeyRow

/**
 * Item content for the user search results: one [PubkeyRow] per profile,
 * subtitled with the first non-blank line of its about text, trimmed and cut
 * to 140 characters.
 */
internal class UserItemContent(
    private val items: List<UserProfile>,
    private val imageSettings: RelayImageSettings?,
    private val onUserProfileClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val profile = items[index]
        PubkeyRow(
            pubkey = profile.pubkey,
            profile = profile,
            showImages = imageSettings != null && imageSettings.showImages,
            onClick = remember(onUserProfileClick, profile) { { onUserProfileClick(profile.pubkey) } },
            subtitle = profile.about
                ?.lineSequence()
                ?.firstOrNull { it.isNotBlank() }
                ?.trim()
                ?.take(140),
        )
    }
}
