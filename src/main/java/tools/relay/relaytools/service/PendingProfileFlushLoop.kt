package tools.relay.relaytools.service

import kotlinx.coroutines.delay
import tools.relay.relaytools.QuartzRelayClient

/**
 * Background coroutine that periodically flushes [pendingProfilePubkeys]
 * via [flushPendingProfiles].
 */
internal class PendingProfileFlushLoop(
    private val pendingProfilePubkeys: MutableSet<String>,
    private val service: RelayInfoService,
    private val notesClient: QuartzRelayClient
) {
    /**
     * Runs until its coroutine is cancelled. The flush runs at most once a second, and the first
     * flush is one second after start.
     */
    suspend operator fun invoke() {
        // Initial delay before starting flush loop
        delay(1000)
        while (true) {
            flushPendingProfiles(pendingProfilePubkeys, service, notesClient)
            delay(1000) // Check every second
        }
    }
}
