/*
 * The ordinal follows declaration order, from ACTIVE at 0 to OFFLINE at 2.
 */
package tools.relay.relaytools.data

/** Whether a relay monitor checks in as often as its announced frequency says. */
enum class MonitorStatus {
    ACTIVE,
    STALE,
    OFFLINE
}
