/*
 * Five states for management availability, including CHECKING and ERROR alongside the results.
 */
package tools.relay.relaytools.ui

enum class ManagementCapability {
    CHECKING,
    SUPPORTED,
    NOT_SUPPORTED,
    NOT_ADMIN,
    ERROR
}
