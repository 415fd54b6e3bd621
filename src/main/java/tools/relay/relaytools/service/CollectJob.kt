package tools.relay.relaytools.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.MultiRelayMonitorClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.MonitorIdentification
import tools.relay.relaytools.data.MonitorProfile
import tools.relay.relaytools.data.RelayMonitorEvent

/**
 * Collect relay messages and process EVENTs, ignore all others.
 */
internal suspend fun collectJob(
    client: MultiRelayMonitorClient,
    normalizedTargetUrl: String,
    monitorEventsByPubkey: MutableMap<String, RelayMonitorEvent>,
    service: RelayInfoService,
    monitorIdentifications: MutableMap<String, MonitorIdentification>,
    monitorProfiles: MutableMap<String, MonitorProfile>,
    currentProfile: Ref.ObjectRef<EnhancedRelayProfile?>,
    channelScope: ProducerScope<EnhancedRelayProfile>,
    scope: CoroutineScope,
    subscribedPubkeys: Set<String>,
    relayUrl: String,
    subscriptionId: String,
) {
    // Runs until the message flow completes. Only EVENT messages act; EOSE and every other message
    // type are ignored.
    client.messages.collect { message ->
        when (message) {
            is RelayMessage.Event -> {
                // Each kind branch also checks the event's runtime type. Other kinds, or an event
                // whose type does not match its kind's branch, do nothing.
                when (message.event.kind) {
                    // NIP-66 Monitor Announcement
                    10166 if (message.event is RelayMonitorEvent) -> {
                        // The branch guard ensures this cast succeeds.
                        val monitorEvent = message.event as RelayMonitorEvent
                        // Exact string match, so getRelayUrl() must give the same normalized form
                        // as normalizedTargetUrl. Events about other relays are dropped.
                        if (monitorEvent.getRelayUrl() == normalizedTargetUrl) {
                            // Keyed by pubkey, so a newer event from the same monitor replaces the
                            // stored one.
                            val monitorPubkey = monitorEvent.pubkey

                            // Store monitor metadata including frequency
                            monitorEventsByPubkey[monitorPubkey] = monitorEvent
                            // Update combined profile if we have all 3 pieces
                            service.updateMonitorMetadata(
                                normalizedTargetUrl,
                                monitorEvent,
                                monitorIdentifications,
                                monitorProfiles,
                                currentProfile,
                                channelScope,
                                scope,
                                subscribedPubkeys
                            )
                        }
                    }
                    // NIP-66 Relay Discovery
                    30166 if (message.event is RelayDiscoveryEvent) -> {
                        // The branch guard ensures this cast succeeds.
                        val discoveryEvent = message.event as RelayDiscoveryEvent

                        // Verify this discovery event has our target relay URL
                        val discoveredUrl = discoveryEvent.getRelayUrl()
                        // Same exact match against the normalized target URL as the monitor
                        // branch.
                        if (discoveredUrl == normalizedTargetUrl) {
                            val monitorPubkey = discoveryEvent.pubkey

                            // Only handle events of a discovery subscription
                            if (subscriptionId.startsWith("discovery-")) {
                                // Store this relay discovery event
                                discoveryEvent.monitorRelayUrl = relayUrl
                                // The key combines relay URL and monitor pubkey, so each monitor
                                // keeps one entry per relay and repeats overwrite it.
                                val relayDiscoveryKey = ProfileCacheManager().createUniqueKey(discoveredUrl, monitorPubkey)
                                // Stored before the update call, so the map passed to it already
                                // holds this event.
                                monitorIdentifications[relayDiscoveryKey] = discoveryEvent

                                // Update combined profile if we have all 3 pieces
                                service.updateMonitorDiscoveryData(
                                    normalizedTargetUrl,
                                    discoveryEvent,
                                    monitorEventsByPubkey,
                                    monitorIdentifications,
                                    monitorProfiles,
                                    currentProfile,
                                    channelScope,
                                    scope,
                                    subscribedPubkeys
                                )
                            }
                       }
                    }
                }
            }
            is RelayMessage.Eose -> {
                // Individual monitor EOSE is normal
            }
            else -> {}
        }
    }
}
