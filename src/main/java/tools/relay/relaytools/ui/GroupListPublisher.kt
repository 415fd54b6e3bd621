package tools.relay.relaytools.ui

import tools.relay.relaytools.ui.RelayProfileViewModel.Companion.TAG
import android.util.Log

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.data.Nip51ListUpdateRequest

/** Trim / lowercase / strip a single trailing '/'. */
private fun RelayProfileViewModel.normalizeRelayUrl(url: String): String {
    return url.trim().lowercase().removeSuffix("/")
}

/**
 * Reconcile the user's NIP-29 group list (kind 10009) with [membership].
 *
 * Fetches the user's most-recent kind-10009 from [relayUrl], strips any prior
 * `group` entry pinned to the same `(groupId, relayUrl)` pair, and — when the
 * target state is MEMBER or PENDING — re-appends a fresh entry. All other
 * entries are preserved.
 */
internal fun RelayProfileViewModel.publishGroupList(
    relayUrl: String,
    pubkey: String,
    membership: GroupMembership,
    group: Nip29Group
) {
    viewModelScope.launch {
        try {
            // Fetch latest kind 10009 — fall back to empty list if nothing published yet.
            val existing = groupListService.fetchListsForUser(
                relayUrl = relayUrl,
                pubkey = pubkey,
                kinds = listOf(10009)
            ).filter { it.kind == 10009 }.maxByOrNull { it.createdAt }

            // With no prior list, the publish still happens. For a non-member state it writes an
            // empty kind 10009.
            val prevItems = existing?.items ?: emptyList()

            // Drop every prior `group` entry that matches this (groupId, relayUrl) pair.
            // We match on the normalised URL in `values[1]`.
            val targetNormalised = normalizeRelayUrl(relayUrl)
            // Entries that are not "group" custom tags pass through unchanged.
            val filtered = prevItems.filter { item ->
                if (item !is Nip51ListItem.CustomItem || item.tagName != "group") return@filter true
                val itemGroupId = item.values.getOrNull(0)
                val itemRelayUrl = item.values.getOrNull(1)
                // Entries missing a relay URL are never removed. So a malformed entry with the
                // same groupId survives alongside the fresh one.
                !(itemGroupId == group.groupId &&
                    itemRelayUrl != null &&
                    normalizeRelayUrl(itemRelayUrl) == targetNormalised)
            }

            // MEMBER and PENDING keep the group saved; every other state removes the entry.
            val newItems = if (membership == GroupMembership.MEMBER ||
                membership == GroupMembership.PENDING
            ) {
                // The new entry stores relayUrl as given, not normalised. Later runs still match
                // it because comparison normalises both sides. filterNotNull drops a null name,
                // leaving a two-value tag.
                filtered + Nip51ListItem.CustomItem(
                    tagName = "group",
                    values = listOf(group.groupId, relayUrl, group.name).filterNotNull()
                )
            } else {
                filtered
            }

            groupListService.createOrUpdateList(
                relayUrl = relayUrl,
                request = Nip51ListUpdateRequest(
                    kind = 10009,
                    items = newItems
                ),
                onSuccess = { eventId ->
                    Log.i(TAG, "👥 ✅ Published kind 10009 (${newItems.size} entries)")
                },
                onError = { err ->
                    Log.w(TAG, "👥 kind 10009 publish failed: $err")
                }
            )
        } catch (e: Exception) {
            Log.w(TAG, "👥 kind 10009 publish failed: ${e.message}")
        }
    }
}
