package tools.relay.relaytools.ui.management

import kotlinx.coroutines.flow.StateFlow
import tools.relay.relaytools.data.UserProfile

/**
 * Profile lookup, the known profiles, a batch fetch request and an open-profile
 * callback, handed to the management sections that show profiles.
 */
data class ManagementProfiles(
    val lookup: (String) -> UserProfile?,
    val profiles: StateFlow<Map<String, UserProfile>>?,
    val request: (List<String>) -> Unit,
    val showImages: Boolean,
    val onOpenProfile: (String) -> Unit,
)
