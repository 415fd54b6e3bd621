// Stand-in for a relay's NIP-29 groups, written for this project: plugged into a LocalRelay, it keeps
// groups under a key of its own (named as `nip29.self` in the NIP-11 document) and answers what users
// send with the `h` tag: 9021 join (an open group adds the user at once; a closed one refuses with a
// "pending" message), 9022 leave, 9007 create, 9002 edit metadata, 9000 put and 9001 remove (admins
// only), and chat messages (kind 9, members only in restricted groups). After each change it publishes
// the relay-signed 9000/9001 and the 39000 metadata, 39001 admins and 39002 members of the group.
package standin.relay

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class GroupHost(private val relay: LocalRelay) {
    class Group(
        val id: String,
        var name: String,
        var about: String = "",
        val open: Boolean = true,
        val restricted: Boolean = false,
        val admins: MutableSet<String> = ConcurrentHashMap.newKeySet(),
        val members: MutableSet<String> = ConcurrentHashMap.newKeySet(),
    )

    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    val pubKey: String = Hex.encode(Nip01Crypto.pubKeyCreate(secret))
    val groups = ConcurrentHashMap<String, Group>()

    fun install(): GroupHost {
        relay.info = JsonObject(relay.info + ("nip29" to JsonObject(mapOf("self" to JsonPrimitive(pubKey)))))
        val previous = relay.eventPolicy
        relay.eventPolicy = { event -> previous?.invoke(event) ?: refusal(event) }
        relay.onAccepted = ::afterAccepted
        return this
    }

    /** A group that exists from the start, as a relay operator would set it up. */
    fun createGroup(id: String, name: String, open: Boolean = true, restricted: Boolean = false, admin: String? = null): Group {
        val group = Group(id, name, open = open, restricted = restricted)
        admin?.let { group.admins.add(it); group.members.add(it) }
        groups[id] = group
        publishState(group)
        return group
    }

    private fun Event.tag(name: String) = tags.firstOrNull { it.size >= 2 && it[0] == name }?.get(1)

    private fun refusal(event: Event): String? {
        // Only kind 9 and kinds 9000 to 9022 are checked here; any other kind that carries an h
        // tag is stored with no membership check.
        if (event.kind != 9 && event.kind !in 9000..9022) return null
        val id = event.tag("h") ?: return "invalid: no group (h tag)"
        if (event.kind == 9007) return if (groups.containsKey(id)) "duplicate: group exists" else null
        val group = groups[id] ?: return "invalid: group not found"
        return when (event.kind) {
            9021 -> when {
                event.pubKey in group.members -> "duplicate: already a member"
                !group.open -> "pending: join request awaits an admin"
                else -> null
            }
            9022 -> if (event.pubKey in group.members) null else "invalid: not a member"
            9 -> if (group.restricted && event.pubKey !in group.members) "restricted: members only" else null
            else -> if (event.pubKey in group.admins) null else "restricted: admins only"
        }
    }

    private fun afterAccepted(event: Event) {
        val id = event.tag("h") ?: return
        // Admin kinds not handled here, such as 9005 delete-event or 9008 delete-group, are stored
        // yet change nothing.
        when (event.kind) {
            9007 -> createGroup(id, event.tag("name") ?: id, admin = event.pubKey)
            9021 -> groups[id]?.let { group ->
                group.members.add(event.pubKey)
                publish(9000, arrayOf(arrayOf("h", id), arrayOf("p", event.pubKey)))
                publishState(group)
            }
            9022 -> groups[id]?.let { group ->
                group.members.remove(event.pubKey)
                publish(9001, arrayOf(arrayOf("h", id), arrayOf("p", event.pubKey)))
                publishState(group)
            }
            // Role names after the pubkey in a 9000 p tag are ignored, so the user only ever joins
            // members, never admins. Likewise, 9001 removes the user from members alone.
            9000 -> groups[id]?.let { group -> event.tag("p")?.let { group.members.add(it) }; publishState(group) }
            9001 -> groups[id]?.let { group -> event.tag("p")?.let { group.members.remove(it) }; publishState(group) }
            // Only name and about are taken from a 9002, because the open and restricted flags
            // stay fixed once the group is created.
            9002 -> groups[id]?.let { group ->
                event.tag("name")?.let { group.name = it }
                event.tag("about")?.let { group.about = it }
                publishState(group)
            }
        }
    }

    private fun publishState(group: Group) {
        val d = arrayOf("d", group.id)
        val flags = listOfNotNull(arrayOf(if (group.open) "open" else "closed"), if (group.restricted) arrayOf("restricted") else arrayOf("public"))
        publish(39000, (listOf(d, arrayOf("name", group.name), arrayOf("about", group.about)) + flags).toTypedArray())
        publish(39001, (listOf(d) + group.admins.map { arrayOf("p", it, "admin") }).toTypedArray())
        publish(39002, (listOf(d) + group.members.map { arrayOf("p", it) }).toTypedArray())
    }

    private var lastCreatedAt = 0L

    /** Each relay event is a second newer than the one before, so a replaced list always wins. */
    @Synchronized
    private fun publish(kind: Int, tags: Array<Array<String>>) {
        val createdAt = maxOf(System.currentTimeMillis() / 1000, lastCreatedAt + 1).also { lastCreatedAt = it }
        val id = EventHasher.hashId(pubKey, createdAt, kind, tags, "")
        relay.publish(Event(id, pubKey, createdAt, kind, tags, "", Hex.encode(Nip01Crypto.sign(Hex.decode(id), secret))))
    }
}
