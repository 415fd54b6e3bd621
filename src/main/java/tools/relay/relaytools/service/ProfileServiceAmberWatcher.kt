package tools.relay.relaytools.service

import android.util.Log

import kotlinx.coroutines.flow.distinctUntilChanged

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberState

// MARK: - Amber State Observer

/**
 * Aggressively fetches the logged-in user's profile + NIP-65 relay list
 * whenever AmberSignerManager transitions to [AmberState.LoggedIn].
 *
 * Triggers on:
 *  - any non-LoggedIn state -> LoggedIn
 *  - Account switches (existing AmberState.LoggedIn with a different pubKey)
 */
internal class ProfileServiceAmberWatcher(
    private val signer: AmberSignerManager,
    private val service: ProfileService,
) {
    suspend fun run() {
        // Suspends for as long as the state flow emits, so it runs until the calling coroutine is
        // cancelled.
        signer.state
            .distinctUntilChanged { old, new ->
                when {
                    // Two LoggedIn states count as equal only with the same pubKey, so an account
                    // switch emits again and triggers a fresh fetch.
                    old is AmberState.LoggedIn && new is AmberState.LoggedIn ->
                        old.pubKey == new.pubKey
                    // Any change into or out of LoggedIn passes through; the collector ignores the
                    // non-LoggedIn ones.
                    old is AmberState.LoggedIn || new is AmberState.LoggedIn -> false
                    else -> true
                }
            }
            .collect { state ->
                if (state is AmberState.LoggedIn) {
                    Log.i("ProfileService", "\ud83d\udd10 Amber state -> LoggedIn, aggressively fetching user profile + NIP-65 relay list")

                    // Aggressive fetch of profile + relay list
                    service.fetchLoggedInUserProfile(forceRefresh = true)
                }
            }
    }
}
