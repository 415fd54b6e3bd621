/*
 * Consumes messages from a multi-relay monitor client and folds them into a relay profile for the
 * target relay. Kind 30166 monitor events are kept one per monitor pubkey, newest by lastCheck.
 * Kind 0 profiles and kind 10166 identifications go into maps shared with the caller. When any of
 * these changes for a pubkey that already has a monitor event, the whole monitor list is rebuilt
 * through the service, and the result replaces the value held in the shared Ref. Profiles missing
 * from the service's file cache are requested in background coroutines, and each relay connection
 * opens fresh subscriptions for monitor events and identifications.
 */
package tools.relay.relaytools.service

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

import tools.relay.relaytools.MultiRelayMessage
import tools.relay.relaytools.MultiRelayMonitorClient
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.MonitorIdentification
import tools.relay.relaytools.data.MonitorProfile
import tools.relay.relaytools.data.RelayMonitorEvent

import unnamed.MiscUtils

/**
 * All maps, the set and the Ref are owned by the caller and mutated here in place, so the caller
 * sees every update; the collector keeps no state of its own.
 */
class RelayProfileCollector(
    private val normalizedTargetUrl: String,
    private val monitorEventsByPubkey: MutableMap<String, RelayMonitorEvent>,
    private val service: RelayInfoService,
    private val monitorIdentifications: MutableMap<String, MonitorIdentification>,
    private val monitorProfiles: MutableMap<String, MonitorProfile>,
    private val currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
    private val channelFlow: ProducerScope<EnhancedRelayProfile>,
    private val scope: CoroutineScope,
    private val subscribedPubkeys: MutableSet<String>,
    private val multiRelayClient: MultiRelayMonitorClient,
    private val relayUrl: String,
    private val subscriptionId: String
) : FlowCollector<MultiRelayMessage> {

    /**
     * Only EventReceived and RelayConnected are handled; every other message type falls through to
     * the empty else branch and is dropped.
     */
    override suspend fun emit(message: MultiRelayMessage) {
        when (message) {
            is MultiRelayMessage.EventReceived -> {
                if (message.event.kind == 0) {
                    // Only the first 8 characters of the pubkey are logged, and this logging
                    // happens before the kind dispatch below.
                    Log.i("RelayInfoService", "👤 PROFILE EVENT RECEIVED: pubkey=${message.event.pubKey.take(8)}, relay=${message.relayUrl}")
                }
                when (message.event.kind) {
                    30166 -> {
                        // Parse monitor event
                        val monitorEvent = MonitorEventParser.parseMonitorEventForRelay(message.event, normalizedTargetUrl)
                        // A null parse result means the event yields nothing for this target URL,
                        // so it is skipped without touching any state.
                        if (monitorEvent != null) {
                            // Keep only the newest monitor event per pubKey
                            val pubKey = message.event.pubKey
                            val existing = monitorEventsByPubkey[pubKey]
                            // The comparison is strict, so an event with an equal lastCheck does
                            // not replace the stored one: stored 100, incoming 100 is ignored and
                            // goes to the else branch; incoming 101 replaces it.
                            if (existing == null || monitorEvent.lastCheck > existing.lastCheck) {
                                monitorEventsByPubkey[pubKey] = monitorEvent
                                Log.d("RelayInfoService", "📊 Updated monitor event from ${pubKey} (${monitorEventsByPubkey.size} unique monitors)")

                                // Load cached profiles for monitor pubkeys that have none yet
                                monitorEventsByPubkey.keys.forEach { monitorPubkey ->
                                    if (!monitorProfiles.containsKey(monitorPubkey)) {
                                        // Try to get profile from service's cache
                                        val profileMetadata = service.fileService?.getProfile(monitorPubkey)
                                        // When fileService is null, the safe call yields null, so
                                        // the cache miss is only logged and the pubkey stays
                                        // absent from monitorProfiles for a later pass.
                                        if (profileMetadata != null) {
                                            val monitorProfile = MonitorProfile(
                                                pubkey = profileMetadata.pubkey,
                                                name = profileMetadata.name,
                                                displayName = profileMetadata.displayName,
                                                about = profileMetadata.about,
                                                picture = profileMetadata.picture,
                                                nip05 = profileMetadata.nip05
                                            )
                                            // The cache is checked for every known monitor pubkey
                                            // on each accepted event, not just the sender, so
                                            // profiles cached after an earlier pass are picked up
                                            // here.
                                            monitorProfiles[monitorPubkey] = monitorProfile
                                            Log.d("RelayInfoService", "✅ Loaded profile from Quartz cache: ${monitorProfile.displayNameOrName} (${monitorPubkey.take(8)})")
                                        } else {
                                            MiscUtils.logDebug("❌ No profile found in Quartz cache for: ", monitorPubkey.take(8), "RelayInfoService")
                                        }
                                    }
                                }

                                // Convert monitor events to monitor info list
                                val monitorInfoList = service.createMonitorInfoList(
                                    monitorEventsByPubkey.values.toList(),
                                    monitorIdentifications,
                                    monitorProfiles
                                )

                                // Update the flow
                                currentProfile.element = service.updateProfileWithMonitors(channelFlow, monitorInfoList, currentProfile.element)

                                // Request profiles for monitors we don't have yet
                                val pubkeysWithoutProfiles = monitorEventsByPubkey.keys.filter { pubkey ->
                                    service.fileService?.getProfile(pubkey) == null
                                }
                                // Pubkeys with no cached profile are narrowed to those not yet
                                // requested: with {a, b, c} lacking profiles and {a} already in
                                // subscribedPubkeys, only b and c are requested.
                                val unsubscribedPubkeys = pubkeysWithoutProfiles.filter { it !in subscribedPubkeys }
                                if (unsubscribedPubkeys.isNotEmpty()) {
                                    // The request runs in its own coroutine so emit does not wait
                                    // on it, and any failure surfaces in that coroutine rather
                                    // than here.
                                    scope.launch {
                                        service.fileService?.requestProfiles(unsubscribedPubkeys)
                                    }
                                    // The pubkeys are recorded right after the launch, before the
                                    // request completes, so later monitor events do not request
                                    // them again.
                                    subscribedPubkeys.addAll(unsubscribedPubkeys)
                                }
                            } else {
                                Log.v("RelayInfoService", "⏭️ Ignoring older monitor event from $pubKey")
                            }
                        }
                    }
                    // A kind 0 event is taken as the profile of a monitor operator.
                    0 -> {
                        // Profile for monitor operators
                        val profile = MonitorEventParser.parseMonitorProfile(message.event)
                        if (profile != null) {
                            MiscUtils.logDebug("👤 Monitor profile: ", profile.displayNameOrName ?: profile.pubkey, "RelayInfoService")

                            // Request profile for this monitor
                            scope.launch {
                                // This request is sent for every parsed profile, even one just
                                // received, and it does not consult subscribedPubkeys.
                                service.fileService?.requestProfiles(listOf(profile.pubkey))
                            }

                            // The profile is stored even when no monitor event exists for its
                            // pubkey yet, so a later monitor event from that pubkey finds it
                            // ready.
                            monitorProfiles[profile.pubkey] = profile
                            // Only update monitors if we have monitor events
                            if (monitorEventsByPubkey.containsKey(profile.pubkey)) { MiscUtils.logDebug("🔄 Updating profile with new profile data for monitor ", profile.pubkey.take(8), "RelayInfoService")
                                // The whole list is rebuilt from all stored monitor events, not
                                // only the one whose profile changed.
                                val monitorInfoList = service.createMonitorInfoList(
                                    monitorEventsByPubkey.values.toList(),
                                    monitorIdentifications,
                                    monitorProfiles
                                )
                                // The returned profile becomes the new current value, so the next
                                // update builds on it.
                                currentProfile.element = service.updateProfileWithMonitors(channelFlow, monitorInfoList, currentProfile.element)
                            } else { Log.v("RelayInfoService", "⏭️ Skipping profile update - no monitor events yet for ${profile.pubkey.take(8)}")
                            }
                        }
                    }
                    // A kind 10166 event is taken as a monitor's identification.
                    10166 -> {
                        // Monitor identification
                        val identification = MonitorEventParser.parseMonitorIdentification(message.event)
                        if (identification != null) {
                            // A newer identification always overwrites the stored one for that
                            // pubkey; unlike monitor events, no timestamp is compared.
                            monitorIdentifications[identification.pubkey] = identification
                            MiscUtils.logDebugConcat("🌍 Monitor identification for ", identification.pubkey, ": ", identification.monitorLocation, "RelayInfoService")
                            // Only update monitors if we have monitor events
                            if (monitorEventsByPubkey.containsKey(identification.pubkey)) { MiscUtils.logDebug("🔄 Updating profile with identification for existing monitor ", identification.pubkey.take(8), "RelayInfoService")
                                val monitorInfoList = service.createMonitorInfoList(
                                    monitorEventsByPubkey.values.toList(),
                                    monitorIdentifications,
                                    monitorProfiles
                                )
                                // This follows the same rebuild and replace step as the profile
                                // branch, and it runs only for pubkeys that already have a monitor
                                // event.
                                currentProfile.element = service.updateProfileWithMonitors(channelFlow, monitorInfoList, currentProfile.element)
                            } else { Log.v("RelayInfoService", "⏭️ Skipping profile update - no monitor events yet for ${identification.pubkey.take(8)}")
                            }
                        }
                    }
                }
            }
            is MultiRelayMessage.RelayConnected -> {
                // Subscribing happens on every connection, including reconnects. The monitor
                // subscription targets the constructor's relayUrl, not the relay that just
                // connected. The identification subscription uses a derived id with an "_id"
                // suffix so it does not collide with the monitor subscription.
                MiscUtils.logDebug(" Connected: ", message.relayUrl, "RelayInfoService")
                // Subscribe for monitor events after any connection
                multiRelayClient.subscribeToMonitorEvents(relayUrl, subscriptionId)
                // Also start listening for monitor identifications using a separate subscription
                multiRelayClient.subscribeToMonitorIdentifications("${subscriptionId}_id")
            }
            else -> {}
        }
    }
}
