/*
 * Searches for the user's published relay list, picks a home relay from it, and either makes that
 * relay current or marks the search as not found.
 */
package tools.relay.relaytools

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.ui.NoRelayFindState
import tools.relay.relaytools.ui.onboarding.OnboardingDeps
import tools.relay.relaytools.ui.onboarding.chooseHomeRelay

internal suspend fun searchRelayLists(
    hexPubkey: String?,
    favoritesManager: RelayFavoritesManager,
    onboardingDeps: OnboardingDeps,
    findState: MutableState<NoRelayFindState>,
    previousDashboardScreen: MutableState<String?>,
    currentRelay: MutableState<String?>,
) {
    // Without a key there is nothing to search, so the state goes back to IDLE.
    if (hexPubkey == null) {
        findState.value = NoRelayFindState.IDLE
        return
    }
    findState.value = NoRelayFindState.SEARCHING
    // The lookup is limited to 20 seconds; a timeout or a failed fetch both give a null search.
    val search = withTimeoutOrNull(20_000L) {
        fetchRelayList(onboardingDeps, hexPubkey)
    }
    // A missing list and a list with no usable home relay both give null here.
    val chosen = search?.list?.let { chooseHomeRelay(it) }
    // On success findState is left unchanged, so it stays SEARCHING.
    if (chosen != null) {
        favoritesManager.setCurrentRelay(chosen)
        previousDashboardScreen.value = "main"
        currentRelay.value = chosen
    } else {
        findState.value = NoRelayFindState.NOT_FOUND
    }
}
