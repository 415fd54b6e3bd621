/*
 * Pushes the shared current profile into a channelFlow's producer. The named wrappers give each
 * feed its own call, and all of them behave the same way.
 */
package tools.relay.relaytools.service

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import tools.relay.relaytools.data.EnhancedRelayProfile

/**
 * Emit the current profile into the realtime flow after a feed changed; a closed flow drops it.
 */
private suspend fun notifyProfile(
    channelFlow: ProducerScope<EnhancedRelayProfile>,
    currentProfile: Ref.ObjectRef<EnhancedRelayProfile>
) {
    // The closed check skips send, which would throw on a closed channel, while send itself
    // suspends while the buffer is full. The element is read at this moment, so the latest profile
    // goes out.
    if (!channelFlow.isClosedForSend) channelFlow.send(currentProfile.element)
}

/**
 * Ref.ObjectRef is a mutable box. A caller can swap the profile in it, and the next notify sends
 * the new one.
 */
internal suspend fun notifyNewNotes(channelFlow: ProducerScope<EnhancedRelayProfile>, currentProfile: Ref.ObjectRef<EnhancedRelayProfile>) =
    notifyProfile(channelFlow, currentProfile)

internal suspend fun notifyNewThreads(channelFlow: ProducerScope<EnhancedRelayProfile>, currentProfile: Ref.ObjectRef<EnhancedRelayProfile>) =
    notifyProfile(channelFlow, currentProfile)

internal suspend fun notifyNewBooks(channelFlow: ProducerScope<EnhancedRelayProfile>, currentProfile: Ref.ObjectRef<EnhancedRelayProfile>) =
    notifyProfile(channelFlow, currentProfile)

internal suspend fun notifyNewArticles(channelFlow: ProducerScope<EnhancedRelayProfile>, currentProfile: Ref.ObjectRef<EnhancedRelayProfile>) =
    notifyProfile(channelFlow, currentProfile)

internal suspend fun notifyMedia(channelFlow: ProducerScope<EnhancedRelayProfile>, currentProfile: Ref.ObjectRef<EnhancedRelayProfile>) =
    notifyProfile(channelFlow, currentProfile)

internal suspend fun notifyGroupSnapshot(channelFlow: ProducerScope<EnhancedRelayProfile>, currentProfile: Ref.ObjectRef<EnhancedRelayProfile>) =
    notifyProfile(channelFlow, currentProfile)
