package tools.relay.relaytools.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.FavoriteChat
import tools.relay.relaytools.data.FavoriteChatStore
import tools.relay.relaytools.data.GroupHome
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PendingGroupIntent
import tools.relay.relaytools.data.PendingJoinRequest
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.blossom.MediaAttachment

private fun RelayProfileViewModel.userProfileForMedia(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun MutableState<Int>.updatePageIndex(index: Int) { value = index }

private fun backFromMedia(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun openMediaPost(
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    post: MediaPost,
) = navigateTo(stack, current, DashboardScreen.MediaPostDetail(post))

private fun composeMedia(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    navigateTo(stack, current, DashboardScreen.MediaCompose)

private fun MutableState<Int>.setMediaPage(page: Int) { value = page }

private fun RelayProfileViewModel.loadOlderMediaByTimeAction(increment: TimeIncrement) =
    loadOlderMediaByTime(increment)

private fun RelayProfileViewModel.requestSingleProfileMedia(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun RelayProfileViewModel.requestProfileListMedia(pubkeys: List<String>) =
    requestProfiles(pubkeys)

private fun backFromProfile(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun backFromRelay(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun State<CreateGroupUiState>.createGroupStateOf(): CreateGroupUiState = value

private fun MutableState<Boolean>.readCreateGroupFlag(): Boolean = value

private fun MutableState<Boolean>.writeCreateGroupFlag(show: Boolean) { value = show }

private fun MutableState<Map<String, GroupHome>>.groupHomesOf(): Map<String, GroupHome> = value

private fun MutableState<Map<String, GroupHome>>.setGroupHomes(homes: Map<String, GroupHome>) { value = homes }

private fun backFromGroupChat(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

/** Switches to the group's home relay when it differs from the current one; otherwise opens the group chat here. */
private fun MutableState<DashboardScreen>.openGroupOrNavigate(
    normalizeRelayUrl: (String) -> String,
    context: Context,
    currentRelayUrl: String,
    onSwitchRelay: ((String) -> Unit)?,
    homes: MutableState<Map<String, GroupHome>>,
    stack: SnapshotStateList<DashboardScreen>,
    group: Nip29Group,
) {
    // Only a group with a recorded home relay can trigger a relay switch; a group with no entry in
    // homes always opens here.
    val home = homes.groupHomesOf()[group.groupId]
    // Both URLs are normalized before comparing, so forms of the same relay URL that normalize
    // alike count as equal and do not cause a switch.
    if (home != null && normalizeRelayUrl(home.relayUrl) != normalizeRelayUrl(currentRelayUrl)) {
        // The target is stored before the relay switch so the chat can be reopened once the other
        // relay is connected; the display name falls back to the home's name when the group has
        // none.
        PendingGroupIntent.setPending(PendingGroupIntent.Target(home.relayUrl, group.groupId, name = group.name ?: home.name))
        // The home relay is added to favorites and set as current before the callback, so the
        // stored selection already points at it when the switch runs.
        val favs = RelayFavoritesManager(context)
        favs.addFavorite(home.relayUrl)
        favs.setCurrentRelay(home.relayUrl)
        // When no switch callback is given, the pending intent and favorites are still updated but
        // no navigation happens in this call.
        onSwitchRelay?.invoke(home.relayUrl)
    } else {
        navigateTo(stack, this, DashboardScreen.GroupChat(group))
    }
}

private fun MutableState<Boolean>.showCreateGroupDialog() = writeCreateGroupFlag(true)

private fun RelayProfileViewModel.userProfileForThreads(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun RelayProfileViewModel.submitCreateGroup(
    name: String,
    about: String?,
    picture: String?,
    isPublic: Boolean,
    isOpen: Boolean,
) = createGroup(name, about, picture, isPublic, isOpen)

private fun RelayProfileViewModel.dismissCreateGroup(show: MutableState<Boolean>) {
    // Clearing the create-group state on dismiss keeps the next dialog from showing the previous
    // attempt's result.
    show.writeCreateGroupFlag(false); clearCreateGroupState()
}

private fun State<GroupChatUiState>.groupChatStateOf(): GroupChatUiState = value

private fun MutableState<Boolean>.readGroupChatFlag(): Boolean = value

private fun MutableState<Boolean>.writeGroupChatFlag(show: Boolean) { value = show }

private fun RelayProfileViewModel.openGroupChatEffect(
    chat: DashboardScreen.GroupChat,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // Opening and closing are paired through the effect: closeGroupChat runs when the effect
    // leaves composition or its keys change, so each open is matched by one close.
    openGroupChat(chat.group)
    return scope.onDispose { closeGroupChat() }
}

// Scrolls the list back to the top while opening the stream.
private fun CoroutineScope.openKind11Stream(
    listState: LazyListState,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
) {
    // The scroll is launched and not awaited, so navigation happens right away and the scroll
    // finishes on its own.
    launch { listState.scrollToItem(0) }
    navigateTo(stack, current, DashboardScreen.Kind11Stream)
}

private fun backFromNote(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun MutableState<Boolean>.readModerationFlag(): Boolean = value

private fun MutableState<Boolean>.writeModerationFlag(show: Boolean) { value = show }

private fun MutableState<Boolean>.readEditFlag(): Boolean = value

private fun MutableState<Boolean>.writeEditFlag(show: Boolean) { value = show }

private fun State<ModerationUiState>.moderationStateOf(): ModerationUiState = value

private fun openThreadDetail(
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    note: Kind11Note,
) = navigateTo(stack, current, DashboardScreen.ThreadDetail(note))

private fun MutableState<Boolean>.readFavoriteFlag(): Boolean = value

private fun MutableState<Boolean>.writeFavoriteFlag(signedIn: Boolean) { value = signedIn }

private fun RelayProfileViewModel.userProfileForSearch(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun RelayProfileViewModel.searchProfilesFor(query: String) = searchProfiles(query)

private fun RelayProfileViewModel.requestProfileListSearch(pubkeys: List<String>) =
    requestProfiles(pubkeys)

private fun RelayProfileViewModel.requestSingleProfileSearch(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun backFromTopic(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun RelayProfileViewModel.loadOlderGroupMessagesAction(increment: TimeIncrement) =
    loadOlderGroupMessages(increment)

private fun RelayProfileViewModel.sendGroupText(text: String, mentions: List<GroupMention>) =
    sendGroupMessage(text, mentions = mentions)

private fun RelayProfileViewModel.refreshTopicsAction() = refreshTopics()

/**
 * The leave-group dialog uses the flag passed in; writeGroupChatFlag only sets that flag.
 */
private fun MutableState<Boolean>.showLeaveGroupDialog() = writeGroupChatFlag(true)

private fun RelayProfileViewModel.confirmLeaveGroup() = leaveGroup()

private fun MutableState<Boolean>.showModerationDialog() = writeModerationFlag(true)

private fun RelayProfileViewModel.deleteGroupMessage(group: Nip29Group, eventId: String) =
    deleteGroupMessage(group.groupId, eventId)

private fun FavoriteChatStore.toggleFavoriteChat(pubkey: String, group: Nip29Group, signedIn: MutableState<Boolean>) {
    // The flag is read as "is this chat a favorite" here; it decides whether the chat is removed
    // or added, then is flipped to match.
    if (signedIn.readFavoriteFlag()) remove(pubkey, group.groupId)
    else add(FavoriteChat(pubkey, group.groupId, group.name, group.picture, System.currentTimeMillis()))
    // The flag is flipped from its own value rather than read back from the store, so it only
    // stays in step if the add or remove above takes effect.
    signedIn.writeFavoriteFlag(!signedIn.readFavoriteFlag())
}

private fun RelayProfileViewModel.sendGroupAttachment(
    content: String,
    media: MediaAttachment,
    mentions: List<GroupMention>,
) = sendGroupMessage(content, media, mentions)

private fun RelayProfileViewModel.userProfileForGroupRequest(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun RelayProfileViewModel.approveJoinRequestAction(request: PendingJoinRequest) =
    approveJoinRequest(request)

private fun RelayProfileViewModel.denyJoinRequestAction(request: PendingJoinRequest) =
    denyJoinRequest(request)

private fun MutableState<Boolean>.showEditDialog() = writeEditFlag(true)

private fun RelayProfileViewModel.loadOlderTopicsAction() = loadOlderTopics()

private fun RelayProfileViewModel.putGroupUser(group: Nip29Group, pubkey: String, roles: List<String>) =
    putGroupUser(group.groupId, pubkey, roles)

private fun RelayProfileViewModel.removeGroupUser(group: Nip29Group, pubkey: String) =
    removeGroupUser(group.groupId, pubkey)

private fun RelayProfileViewModel.createGroupInvite(group: Nip29Group) =
    createGroupInvite(group.groupId)

private fun RelayProfileViewModel.confirmGroupDelete(
    group: Nip29Group,
    showModeration: MutableState<Boolean>,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
) = deleteGroup(group.groupId) { showModeration.finishGroupDelete(stack, current) }

private fun MutableState<Boolean>.finishGroupDelete(
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
) { writeModerationFlag(false); goBack(stack, current) }

private fun RelayProfileViewModel.dismissModeration(show: MutableState<Boolean>) {
    // Moderation state is cleared on dismiss so a later dialog opens without the previous outcome.
    show.writeModerationFlag(false); clearModerationState()
}

private fun RelayProfileViewModel.saveGroupMetadata(
    group: Nip29Group,
    show: MutableState<Boolean>,
    name: String,
    about: String?,
    picture: String?,
    isPrivate: Boolean,
    isClosed: Boolean,
) { editGroupMetadata(group.groupId, name, about, picture, isPrivate, isClosed); show.writeEditFlag(false) }

private fun MutableState<Boolean>.dismissEdit() = writeEditFlag(false)

private fun RelayProfileViewModel.joinGroupAction(groupId: String, inviteCode: String?) =
    joinGroup(groupId, inviteCode)

private fun MutableState<Boolean>.dismissLeaveGroup() = writeGroupChatFlag(false)

private fun RelayProfileViewModel.loadOlderTopicsByTimeAction(increment: TimeIncrement) =
    loadOlderTopicsByTime(increment)

private fun RelayProfileViewModel.userProfileForGroupMember(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun backFromRequest(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun RelayProfileViewModel.requestSingleProfileRelay(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun Map<String, UserRelayList>?.lookupUserRelayList(pubkey: String): UserRelayList? =
    this?.get(pubkey)

private fun RelayProfileViewModel.onRecentSearchSelected(
    query: MutableState<String>,
    showRecents: MutableState<Boolean>,
    recentSearches: RecentSearchManager,
    relayUrl: String,
    searchText: MutableState<String>,
    searchOpen: MutableState<Boolean>,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    text: String,
) = openSearchWith(this, query, showRecents, recentSearches, relayUrl, searchText, searchOpen, stack, current, text)

private fun RelayProfileViewModel.onSearchSubmitted(
    query: MutableState<String>,
    showRecents: MutableState<Boolean>,
    recentSearches: RecentSearchManager,
    relayUrl: String,
    searchText: MutableState<String>,
    searchOpen: MutableState<Boolean>,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    text: String,
) = openSearchWith(this, query, showRecents, recentSearches, relayUrl, searchText, searchOpen, stack, current, text)

private fun RelayProfileViewModel.userProfileForTopic(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun backFromSearchResults(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun RelayProfileViewModel.requestSingleProfileGroup(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun RelayProfileViewModel.requestSingleProfileNote(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun RelayProfileViewModel.requestProfileListGroup(pubkeys: List<String>) =
    requestProfiles(pubkeys)

private fun MutableState<Article>.setArticleFrom(article: Article) { value = article }

// Looks in the opened-note cache first, then the loaded notes, then the profile's own notes.
private fun SnapshotStateMap<String, RelayNote>.findNoteById(
    noteMap: State<Map<String, RelayNote>>,
    uiState: State<RelayProfileUiState>,
    id: String,
): RelayNote? {
    // The opened-note cache wins over the loaded notes, so a note opened through openNoteDetail is
    // still found after the loaded map no longer holds it.
    this[id]?.let { return it }
    noteMap.value[id]?.let { return it }
    // Returns null when no profile is loaded, the profile has no notes, or no note has this id.
    return uiState.value.profile?.notes?.firstOrNull { it.id == id }
}

private fun SnapshotStateMap<String, RelayNote>.openNoteDetail(
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    note: RelayNote,
) { this[note.id] = note; navigateTo(stack, current, DashboardScreen.NoteDetail(note)) }

private fun Map<String, UserRelayList>?.lookupUserRelayListForNote(pubkey: String): UserRelayList? =
    this?.get(pubkey)
