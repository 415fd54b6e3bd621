/*
 * Hands a group target from one screen to another through a process-wide singleton.
 */
package tools.relay.relaytools.data

/**
 * A group to open once the app has switched to its relay: set before the switch, read when the
 * relay's groups have loaded.
 */
object PendingGroupIntent {
    data class Target(
        val relayUrl: String,
        val groupId: String,
        val code: String? = null,
        val name: String? = null
    )

    /**
     * Volatile, so a value written on one thread is seen by a reader on another.
     */
    @Volatile
    var pending: Target? = null
}
