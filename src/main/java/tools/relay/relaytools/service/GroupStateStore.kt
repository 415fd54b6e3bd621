/*
 * Tracks per-group state for a single relay from incoming events and turns it into a sorted list
 * of Nip29Group values. applyMetadata handles the replaceable group events 39000 to 39003,
 * applyMembershipEvent handles 9000 and 9001 events that tag the user, and recordActivity logs
 * message timestamps and ids. snapshot then merges all these maps with a persisted membership
 * seed. Every public method is @Synchronized on the store, so the maps share one lock and events
 * may arrive in any order, with stale ones dropped by timestamp checks.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.GroupMember
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PersistedMembership

/**
 * In-memory NIP-29 group state for one relay, built from group metadata,
 * membership and message events.
 */
class GroupStateStore(private val relayUrl: String) {

    companion object

    /**
     * A tracked message id with its author and timestamp, kept per group in recentIds.
     */
    data class RecentId(val id: String, val pubkey: String, val createdAt: Long)

    // ─── per-group state maps ────────────────────────────────────────────────

    private val metadata           = HashMap<String, MetadataState>()
    /**
     * Last pubkey that signed an accepted metadata-family event for each group; snapshot falls
     * back to it when no 39000 has set a signer.
     */
    private val familySigners      = HashMap<String, String>()
    /**
     * Keyed by "kind:groupId", so each metadata kind has its own newest-timestamp watermark per
     * group.
     */
    private val metadataKindTimestamps = HashMap<String, Long>()

    private val admins  = HashMap<String, List<GroupMember>>()
    private val members = HashMap<String, List<String>>()
    /**
     * Role name and optional description per group, taken from 39003 "role" tags.
     */
    private val roles   = HashMap<String, List<Pair<String, String?>>>()

    /**
     * The user's own membership per group, built from moderation events; its updatedAt gates later
     * events.
     */
    private val myMembership = HashMap<String, MembershipState>()
    private val lastMessageAt = HashMap<String, Long>()
    /**
     * Bounded to 50 entries per group by recordActivity.
     */
    private val recentIds    = HashMap<String, ArrayDeque<RecentId>>()

    // ─── internal helpers ────────────────────────────────────────────────────

    private fun Event.dTag(): String? = tags.firstOrNull { it.size >= 2 && it[0] == "d" }?.get(1)
    /**
     * Both helpers return the value of the first matching tag only, and they ignore tags shorter
     * than two entries.
     */
    private fun Event.hTag(): String? = tags.firstOrNull { it.size >= 2 && it[0] == "h" }?.get(1)

    /**
     * Returns true if the event is not older than the last seen event for this (kind, groupId)
     * pair, and records the timestamp. Used to reject stale/out-of-order metadata events.
     */
    private fun acceptNewer(kind: Int, groupId: String, createdAt: Long): Boolean {
        val key = "$kind:$groupId"
        // Equal timestamps pass, so a re-delivered event is applied again. For example, with 100
        // stored, an incoming 100 is accepted and 99 is rejected; a missing key counts as 0.
        if (createdAt < (metadataKindTimestamps[key] ?: 0L)) return false
        metadataKindTimestamps[key] = createdAt
        return true
    }

    // ─── public API ──────────────────────────────────────────────────────────

    /**
     * Returns up to [count] 8-char prefixes of the newest event ids recorded for [groupId].
     * Returns empty if no recent events are tracked.
     */
    @Synchronized
    fun getPreviousRefs(groupId: String, ownPubkey: String?, count: Int = 3): List<String> {
        // Sorting works on a copy, so the deque order is untouched.
        return (recentIds[groupId]?.sortedByDescending { it.createdAt }
            ?.take(count)?.map { it.id.take(8) }) ?: emptyList()
    }

    @Synchronized
    fun applyMembershipEvent(event: Event, userPubkey: String) {
        val groupId = event.hTag() ?: return
        // Only events whose p tag names the user change state; the tag's entries after the pubkey
        // are read as role names.
        val pTag = event.tags.firstOrNull { it.size >= 2 && it[0] == "p" && it[1] == userPubkey } ?: return
        val now = event.createdAt
        val existing = myMembership.getOrPut(groupId) { MembershipState() }
        // Events older than the last applied one are ignored. An equal timestamp is applied, so
        // when a 9000 and a 9001 share a second, the one delivered later wins.
        if (now < existing.updatedAt) return
        existing.updatedAt = now
        when (event.kind) {
            9000 -> { existing.state = GroupMembership.MEMBER; existing.roles = pTag.drop(2).filter { it.isNotBlank() } }
            9001 -> { existing.state = GroupMembership.REMOVED; existing.roles = emptyList() }
        }
        Log.d("GroupStateStore", "👥 membership ${event.kind} for '$groupId': ${existing.state} roles=${existing.roles}")
    }

    @Synchronized
    fun applyMetadata(event: Event) {
        val groupId = event.dTag() ?: return

        if (!acceptNewer(event.kind, groupId, event.createdAt)) return

        // Recorded before the kind dispatch, for any accepted event that carries a d tag.
        familySigners[groupId] = event.pubKey

        when (event.kind) {
            39000 -> {
                // Each 39000 fully replaces the previous metadata: all fields are reset before the
                // tags are read, so a flag absent from the new event becomes false.
                val state = metadata.getOrPut(groupId) { MetadataState() }
                state.createdAt  = event.createdAt
                state.signer     = event.pubKey
                state.name       = null
                state.picture    = null
                state.about      = null
                state.isPrivate  = false
                state.isClosed   = false
                state.isRestricted = false
                state.supportedKinds = null
                event.tags.forEach { tag ->
                    when (tag.getOrNull(0)) {
                        "name"            -> state.name       = tag.getOrNull(1)
                        "picture"         -> state.picture    = tag.getOrNull(1)
                        "about"           -> state.about      = tag.getOrNull(1)
                        "private"         -> state.isPrivate  = true
                        "closed"          -> state.isClosed   = true
                        "restricted"      -> state.isRestricted = true
                        "supported_kinds" -> state.supportedKinds =
                            tag.drop(1).mapNotNull { it.toIntOrNull() }
                    }
                }
                Log.d("GroupStateStore", "👥 39000 for '$groupId': name=${state.name} private=${state.isPrivate} closed=${state.isClosed}")
            }
            39001 -> {
                // A p tag such as ["p", pk, "admin", ""] becomes GroupMember(pk, ["admin"]).
                admins[groupId] = event.tags
                    .filter { it.size >= 2 && it[0] == "p" }
                    .map { GroupMember(it[1], it.drop(2).filter { r -> r.isNotBlank() }) }
            }
            39002 -> {
                members[groupId] = event.tags
                    .filter { it.size >= 2 && it[0] == "p" }
                    .map { it[1] }
            }
            39003 -> {
                roles[groupId] = event.tags
                    .filter { it.size >= 2 && it[0] == "role" }
                    .map { tag -> Pair(tag[1], tag.getOrNull(2)) }
            }
        }
    }

    @Synchronized
    fun getSupportedRoles(groupId: String): List<Pair<String, String?>> =
        roles[groupId] ?: emptyList()

    @Synchronized
    fun recordActivity(event: Event, ownPubkey: String?) {
        val groupId = event.hTag() ?: return
        val eventId = event.id ?: return
        // lastMessageAt only moves forward, while ids are recorded whatever order they arrive in.
        if (event.createdAt > (lastMessageAt[groupId] ?: 0L)) {
            lastMessageAt[groupId] = event.createdAt
        }
        val ids = recentIds.getOrPut(groupId) { ArrayDeque() }
        // A duplicate id leaves the deque unchanged, though its timestamp was already considered
        // above.
        if (ids.any { it.id == eventId }) return
        ids.addLast(RecentId(eventId, event.pubKey, event.createdAt))
        // keep at most 50 ids, dropping the oldest ones first
        while (ids.size > 50) {
            // Eviction goes by smallest createdAt, not by insertion order, so an old message that
            // arrives late is evicted first; the break fires only if the deque is empty.
            ids.minByOrNull { it.createdAt }?.let { ids.remove(it) } ?: break
        }
    }

    /** Builds the group list: groups where the user is a member first, then by latest activity. */
    @Synchronized
    fun snapshot(
        relayPubkey: String?,
        userPubkey: String?,
        membershipSeed: Map<String, PersistedMembership>
    ): List<Nip29Group> {
        // This filter only decides which seeded groups are listed; the override below reads the
        // full seed.
        val seedFiltered = membershipSeed.filter {
            it.value.state == GroupMembership.MEMBER || it.value.state == GroupMembership.PENDING
        }
        val groupIds = (metadata.keys + admins.keys + members.keys + seedFiltered.keys).distinct()
        return groupIds.map { groupId ->
            val state       = metadata[groupId]
            val adminList   = admins[groupId] ?: emptyList()
            val memberList  = members[groupId]
            var membership  = GroupMembership.NONE
            var updatedAt   = 0L
            var userRoles   = emptyList<String>()

            myMembership[groupId]?.let { myState ->
                membership = if (myState.state == GroupMembership.REMOVED) GroupMembership.NONE else myState.state
                updatedAt  = myState.updatedAt
                userRoles  = myState.roles
            }

            membershipSeed[groupId]?.let { seed ->
                if (seed.updatedAt > updatedAt) {
                    membership = seed.state
                    updatedAt  = seed.updatedAt
                    if (seed.roles.isNotEmpty()) userRoles = seed.roles
                }
            }

            // As a fallback, appearing in the 39002 member list counts as membership when no other
            // source set it.
            if (membership == GroupMembership.NONE && userPubkey != null &&
                memberList?.contains(userPubkey) == true) {
                membership = GroupMembership.MEMBER
            }

            userPubkey?.let { pk ->
                adminList.firstOrNull { it.pubkey == pk }?.let { adminEntry ->
                    userRoles = adminEntry.roles.ifEmpty { listOf("admin") }
                    if (membership == GroupMembership.NONE) membership = GroupMembership.MEMBER
                }
            }

            val signerHex = state?.signer ?: familySigners[groupId]
            Nip29Group(
                groupId          = groupId,
                relayUrl         = relayUrl,
                name             = state?.name?.takeIf { it.isNotBlank() }
                                   ?: membershipSeed[groupId]?.name?.takeIf { it.isNotBlank() },
                picture          = state?.picture,
                about            = state?.about,
                isPrivate        = state?.isPrivate ?: false,
                isClosed         = state?.isClosed ?: false,
                isRestricted     = state?.isRestricted ?: false,
                supportedKinds   = state?.supportedKinds,
                metadataCreatedAt = state?.createdAt ?: 0L,
                metadataSigner   = signerHex,
                signerValidated  = signerHex?.equals(relayPubkey, ignoreCase = true) ?: false,
                admins           = adminList,
                members          = memberList ?: emptyList(),
                memberCount      = memberList?.size,
                roles            = roles[groupId]?.map { (name, description) -> name to (description ?: "") } ?: emptyList(),
                membership       = membership,
                membershipUpdatedAt = updatedAt,
                myRoles          = userRoles,
                lastMessageAt    = lastMessageAt[groupId]
            )
        }.sortedWith(compareByDescending<Nip29Group> { it.membership == GroupMembership.MEMBER }
            .thenByDescending { it.lastMessageAt ?: it.metadataCreatedAt })
    }

    /**
     * Mutable holder that applyMetadata updates in place, one instance per group.
     */
    data class MetadataState(
        var createdAt: Long = 0,
        var signer: String? = null,
        var name: String? = null,
        var picture: String? = null,
        var about: String? = null,
        var isPrivate: Boolean = false,
        var isClosed: Boolean = false,
        var isRestricted: Boolean = false,
        var supportedKinds: List<Int>? = null
    )

    /**
     * Mutable holder updated in place by applyMembershipEvent; the defaults stand for a group with
     * no applied event.
     */
    data class MembershipState(
        var state: GroupMembership = GroupMembership.NONE,
        var updatedAt: Long = 0,
        var roles: List<String> = emptyList()
    )
}
