/*
 * Sends the profile the shared reference holds at call time into the producer channel, suspending
 * until the channel accepts it.
 */
package tools.relay.relaytools.service

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import tools.relay.relaytools.data.EnhancedRelayProfile

private suspend fun sendCurrentProfile4(
    channel: ProducerScope<EnhancedRelayProfile>,
    currentProfile: Ref.ObjectRef<EnhancedRelayProfile>,
) {
    channel.send(currentProfile.element)
}
