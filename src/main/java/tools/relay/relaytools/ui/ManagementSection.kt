/*
 * Closed set of management screens: singleton objects for fixed sections, plus TierEditor for
 * editing a tier.
 */
package tools.relay.relaytools.ui

sealed class ManagementSection {
    object Status : ManagementSection()
    object Users : ManagementSection()
    object Ips : ManagementSection()
    object Events : ManagementSection()
    object Hub : ManagementSection()
    object Spider : ManagementSection()
    object Kinds : ManagementSection()
    object Chat : ManagementSection()
    object Wot : ManagementSection()
    object RelaySettings : ManagementSection()
    /**
     * tierName may be null, and as a data class two editors with equal names compare equal.
     */
    data class TierEditor(val tierName: String?) : ManagementSection()
}
