package tools.relay.relaytools.ui

import java.util.concurrent.ConcurrentHashMap
import tools.relay.relaytools.data.DismissedJoinRequestStore
import tools.relay.relaytools.data.GroupChatMessage
import tools.relay.relaytools.data.Nip29Group

/**
 * Re-subscription run after relay AUTH completes for a group chat, hoisted out of
 * [RelayProfileViewModel]. Does nothing unless that group's chat is still the open one;
 * otherwise drops the current group timeline subscription and subscribes again.
 */
internal fun RelayProfileViewModel.onGroupChatAuthRequired(
    group: Nip29Group,
    relayUrl: String,
    joinReqs: ConcurrentHashMap<String, GroupChatMessage>,
    incoming: ConcurrentHashMap<String, GroupChatMessage>,
    dismissedStore: DismissedJoinRequestStore?
) {
    // The callback can arrive after the user has left or switched groups; only the open group is
    // resubscribed.
    val openGroup = _groupChatState.value.group
    if (openGroup?.groupId != group.groupId) return

    // Drop the existing group timeline subscription first.
    groupChatSubId?.let { relayInfoService.unsubscribeGroupTimeline(relayUrl, it) }

    // Subscribe again and remember the new subscription id.
    groupChatSubId = trySubscribe(
        relayUrl,
        group,
        joinReqs,
        incoming,
        dismissedStore
    )
}
