/*
 * Binds an optional profile callback to a profile's pubkey; with a null callback, invoking it does
 * nothing.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.UserProfile

internal class UserProfileAction(
    private val onUserProfileClick: ((String) -> Unit)?,
    private val profile: UserProfile,
) : () -> Unit {
    override operator fun invoke() {
        onUserProfileClick?.invoke(profile.pubkey)
    }
}
