package tools.relay.relaytools.ui

import android.content.Context
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.GroupLinkRouter
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PendingGroupIntent
import tools.relay.relaytools.data.PendingGroupIntent.Target
import tools.relay.relaytools.data.RecentSearch
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.ZapService
import unnamed.MiscUtils

private fun clearSelectedNote(state: MutableState<RelayNote?>) {
    state.value = null
}

@Composable
private fun renderCannotZapLabel(isZapBack: Boolean) {
    Text(if (isZapBack) "Cannot Zap Back" else "Cannot Zap")
}

@Composable
private fun renderRevealedZapStatus(service: ZapService?, profile: UserProfile?, isZapBack: Boolean, revealedZap: RevealedPrivateZap?) {
    Text(
        when {
            service == null -> "Zap service is not available. Please make sure you're logged in with Amber."
            // With no profile, a zap back on a private zap whose sender is still hidden asks for
            // the reveal first; every other case suggests a refresh.
            profile == null ->
                if (isZapBack && revealedZap == null) "This is a private zap. Reveal the sender first to zap them back!"
                else "User profile not found. Try refreshing the profile first."
            else -> "This user hasn't set up a lightning address (lud16) in their profile, so they cannot receive zaps."
        }
    )
}

private fun dismissArticleZap(state: MutableState<Article?>) {
    state.value = null
}

private fun onArticleZapCompleted(article: Article, model: RelayProfileViewModel, pubkey: String, state: MutableState<Article?>, zap: Boolean) {
    if (zap) {
        Log.d("RelayProfileDashboard", "\u26a1 Article zap completed: " + article.displayTitle)
        // Refresh the author so the new zap totals show up
        model.requestProfiles(listOf(pubkey))
    }
    // Cleared on both outcomes so the zap dialog never stays open after the callback.
    state.value = null
}

private fun cancelArticleZap(state: MutableState<Article?>) {
    state.value = null
}

@Composable
private fun renderArticleZapButton(state: MutableState<Article?>) {
    TextButton(onClick = { state.value = null }) {
        Text("OK")
    }
}

@Composable
private fun renderArticleZapStatus(service: ZapService?, article: Article, profile: UserProfile?) {
    Text(
        when {
            service == null -> "Zap service unavailable. Please log in with Amber."
            // Checked before the profile because an article without a d-tag cannot be zapped
            // whatever the author has set up.
            article.addressableId == null -> "Article has no addressable id (missing d-tag) and cannot be zapped."
            profile == null -> "Author profile not found. Try refreshing first."
            else -> "Author has no lightning address (lud16)."
        }
    )
}

private fun dismissZapReply(state: MutableState<Triple<String, String, RelayNote>?>) {
    state.value = null
}

private fun onZapReplyCompleted(model: RelayProfileViewModel, pubkey: String, state: MutableState<Triple<String, String, RelayNote>?>, zap: Boolean) {
    if (zap) {
        Log.d("RelayProfileDashboard", "\u26a1\ud83d\udcac Zap Reply completed successfully!")
        // Re-requests the recipient's profile so zap totals reflect the reply that was just paid.
        model.requestProfiles(listOf(pubkey))
    }
    // The dialog closes whether or not the zap went through.
    state.value = null
}

private fun cancelZapReply(state: MutableState<Triple<String, String, RelayNote>?>) {
    state.value = null
}

@Composable
private fun renderZapReplyButton(state: MutableState<Triple<String, String, RelayNote>?>) {
    TextButton(onClick = { state.value = null }) {
        Text("OK")
    }
}

@Composable
private fun renderZapReplyStatus(service: ZapService?, profile: UserProfile?) {
    Text(
        when {
            service == null -> "Zap service is not available. Please make sure you're logged in with Amber."
            profile == null -> "User profile not found. Try refreshing the profile first."
            else -> "This user hasn't set up a lightning address (lud16) in their profile, so they cannot receive zaps."
        }
    )
}

private fun readStringState(state: MutableState<String?>): String? = state.value

private fun writeStringState(state: MutableState<String?>, s: String?) {
    state.value = s
}

private fun readResultFilterState(state: MutableState<ResultFilter>): ResultFilter = state.value

private fun writeResultFilterState(state: MutableState<ResultFilter>, resultFilter: ResultFilter) {
    state.value = resultFilter
}

private fun readRecentSearchesState(state: MutableState<List<RecentSearch>>): List<RecentSearch> = state.value

private fun writeRecentSearchesState(state: MutableState<List<RecentSearch>>, list: List<RecentSearch>) {
    state.value = list
}

private fun readSearchOptionsState(state: MutableState<SearchOptions>): SearchOptions = state.value

private fun writeSearchOptionsState(state: MutableState<SearchOptions>, searchOptions: SearchOptions) {
    state.value = searchOptions
}

private fun newListState1(): LazyListState = LazyListState()

private fun newListState2(): LazyListState = LazyListState()

private fun newListState3(): LazyListState = LazyListState()

private fun newListState4(): LazyListState = LazyListState()

/**
 * Starts at zero; each counter here is a separate state object, so changing one does not affect
 * the others.
 */
private fun newIntState1(): MutableState<Int> = mutableStateOf(0)

private fun readIntState1(state: MutableState<Int>): Int = state.value

private fun writeIntState1(state: MutableState<Int>, int: Int) {
    state.value = int
}

private fun newNullableStringState(): MutableState<String?> = mutableStateOf(null)

private fun readStringState2(state: MutableState<String?>): String? = state.value

private fun writeStringState2(state: MutableState<String?>, string: String?) {
    state.value = string
}

private fun newListState5(): LazyListState = LazyListState()

private fun newListState6(): LazyListState = LazyListState()

/**
 * The publications view opens on the articles tab.
 */
private fun newPublicationsTabState(): MutableState<PublicationsTab> = mutableStateOf(PublicationsTab.ARTICLES)

private fun readPublicationsTabState(state: MutableState<PublicationsTab>): PublicationsTab = state.value

private fun writePublicationsTabState(state: MutableState<PublicationsTab>, publicationsTab: PublicationsTab) {
    state.value = publicationsTab
}

private fun readDashboardScreenState(state: MutableState<DashboardScreen>): DashboardScreen = state.value

private fun writeDashboardScreenState(state: MutableState<DashboardScreen>, dashboardScreen: DashboardScreen) {
    state.value = dashboardScreen
}

private fun newIntState2(): MutableState<Int> = mutableStateOf(0)

private fun readIntState2(state: MutableState<Int>): Int = state.value

private fun writeIntState2(state: MutableState<Int>, int: Int) {
    state.value = int
}

private fun newListState7(): LazyListState = LazyListState()

private fun newGridState(): LazyGridState = LazyGridState()

private fun newIntState3(): MutableState<Int> = mutableStateOf(0)

private fun readIntState3(state: MutableState<Int>): Int = state.value

private fun writeIntState3(state: MutableState<Int>, int: Int) {
    state.value = int
}

private fun newListState8(): LazyListState = LazyListState()

private fun readPendingTargetState(state: MutableState<Target?>): Target? = state.value

private fun writePendingTargetState(state: MutableState<Target?>, target: Target?) {
    state.value = target
}

private fun registerGroupLinkHandler(relayUrl: String, state: MutableState<Target?>, scope: DisposableEffectScope): DisposableEffectResult {
    GroupLinkRouter.handler = { relay: String, groupId: String, code: String? ->
        // Links without a relay point at the relay currently shown
        val targetRelay = if (relay.isBlank()) relayUrl else relay
        writePendingTargetState(state, Target(targetRelay, groupId, code))
    }
    // The handler is a single global slot; disposing clears it so a link arriving after this
    // screen leaves is not written into dead state.
    return scope.onDispose {
        // Clears unconditionally, so if another screen registered its own handler after this one,
        // that handler is dropped too.
        GroupLinkRouter.handler = null
    }
}

// Lower-cases the relay URL and drops a trailing slash so URLs compare equal
private fun normalizeRelayPath(uri: String): String {
    return MiscUtils.trimString(uri, uri).lowercase().removeSuffix("/")
}

private fun navigateToGroupTarget(relayUrl: String?, backStack: SnapshotStateList<DashboardScreen>, state: MutableState<DashboardScreen>, uiState: State<RelayProfileUiState>, target: Target) {
    // A link with no group id only opens the chat list.
    if (target.groupId.isBlank()) {
        navigateTo(backStack, state, DashboardScreen.ChatsList)
    } else {
        val existing = uiState.value.profile?.groups?.firstOrNull { it.groupId == target.groupId }
        // A group not in the loaded profile is built from the link alone, with this relay's URL
        // and the link's name, so it can still be opened.
        val group = existing ?: Nip29Group(target.groupId, relayUrl, target.name)
        // Put the chat list underneath so going back lands there
        navigateTo(backStack, state, DashboardScreen.ChatsList)
        val membership = existing?.membership ?: GroupMembership.NONE
        // Anything other than MEMBER, including a group not found in the profile, opens as a
        // preview.
        val isPreview = membership != GroupMembership.MEMBER
        navigateTo(backStack, state, DashboardScreen.GroupChat(group, isPreview, target.code))
    }
}

private fun clearPendingTarget(state: MutableState<Target?>) {
    writePendingTargetState(state, null)
}

@Composable
private fun renderPendingTargetButton(isCurrentRelay: Boolean, onOpenTarget: (Target) -> Unit, target: Target, context: Context, onSwitchRelay: ((String) -> Unit)?, state: MutableState<Target?>) {
    Button(onClick = {
        if (isCurrentRelay) {
            onOpenTarget(target)
        } else {
            // Remember the target and switch relays; it is opened once the relay is loaded
            PendingGroupIntent.pending = target
            val manager = RelayFavoritesManager(context)
            // The relay is added to favorites before it is made current, so the relay being
            // switched to is also in the favorites list.
            manager.addFavorite(target.relayUrl)
            manager.setCurrentRelay(target.relayUrl)
            // Only called when a callback was given; without one, the relay choice is saved but no
            // switch happens here.
            onSwitchRelay?.invoke(target.relayUrl)
        }
        writePendingTargetState(state, null)
    }) {
        Text("Open")
    }
}
