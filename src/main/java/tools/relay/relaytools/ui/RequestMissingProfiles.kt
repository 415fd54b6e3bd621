/*
 * Requests profiles for the pubkeys mentioned in a comment that profileLookup cannot yet resolve.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.UserProfile

internal fun requestMissingProfiles(
    comment: Kind1111Reply,
    onRequestProfiles: ((List<String>) -> Unit)?,
    profileLookup: (String) -> UserProfile?,
) {
    val pubkeys = extractNostrProfilePubkeys(comment.content)
    val missing = pubkeys.filter { profileLookup(it) == null }
    // No request is made when nothing is missing or when the callback is null.
    if (missing.isNotEmpty()) {
        onRequestProfiles?.invoke(missing)
    }
}
