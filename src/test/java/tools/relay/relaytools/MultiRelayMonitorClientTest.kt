/*
 * Seeds a LocalRelay with two kind 30166 monitor events, one about the target relay and one about
 * another, and has MultiRelayMonitorClient subscribe through it. The test waits on the client's
 * messages flow for RelayConnected, then for an EventReceived carrying the target's d tag under
 * the given subscription id, and then for EndOfStoredEvents. disconnectAll runs even when one of
 * the waits times out.
 */
package tools.relay.relaytools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.relay.LocalRelay
import tools.relay.relaytools.testing.TestKeys

/** J8 and J4: NIP-66 monitor reports about a relay come from the monitor relays. */
@RunWith(RobolectricTestRunner::class)
class MultiRelayMonitorClientTest {
    @Test
    fun monitorEventsForTheTargetRelayArrive(): Unit = runBlocking {
        LocalRelay().start().use { monitor ->
            val target = "ws://relay.example:7777"
            // The d tag holds the target with a trailing slash, while the subscription below
            // passes it without one, and this event is still the one received.
            monitor.publish(TestKeys.event(30166, "", arrayOf(arrayOf("d", "$target/"), arrayOf("rtt-open", "120"))))
            // This event is about a different relay, so the first EventReceived must not be this
            // one.
            monitor.publish(TestKeys.event(30166, "", arrayOf(arrayOf("d", "wss://other.example/"))))
            val client = MultiRelayMonitorClient(CoroutineScope(Dispatchers.IO))
            try {
                client.connectToMonitoringRelays(listOf(monitor.wsUrl))
                // The test subscribes only after RelayConnected, so the request goes out on an
                // open connection.
                withTimeout(10_000) { client.messages.first { it is MultiRelayMessage.RelayConnected } }
                client.subscribeToMonitorEvents(target, "monitor")
                val received = withTimeout(10_000) { client.messages.first { it is MultiRelayMessage.EventReceived } }
                        as MultiRelayMessage.EventReceived
                assertEquals("$target/", received.event.tags[0][1])
                assertEquals("monitor", received.subscriptionId)
                withTimeout(10_000) { client.messages.first { it is MultiRelayMessage.EndOfStoredEvents } }
            } finally {
                client.disconnectAll()
            }
        }
    }
}
