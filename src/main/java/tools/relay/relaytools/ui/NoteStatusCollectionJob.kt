package tools.relay.relaytools.ui

import tools.relay.relaytools.service.ReplyBroadcastService

/**
 * Collects broadcast status updates for a published note and maps them
 * to DetailedBroadcastStatus updates in the ViewModel.
 *
 * This class collects the broadcastStatus flow from ReplyBroadcastService,
 * filters background relays, converts types, and updates the ViewModel state.
 *
 * @property broadcastService The ReplyBroadcastService to collect from
 * @property viewModel The RelayProfileViewModel to update
 * @property mainRelayUrl The main relay URL to filter out from background relay updates
 */
internal class NoteStatusCollectionJob(
    private val broadcastService: ReplyBroadcastService,
    private val viewModel: RelayProfileViewModel,
    private val mainRelayUrl: String
) {
    /**
     * Collect broadcast status updates and map them to note status updates.
     * The status flow is a SharedFlow, so this runs until the coroutine is cancelled.
     */
    suspend fun run() {
        // A fresh collector is created per run, with the main relay URL fixed at construction.
        broadcastService.broadcastStatus.collect(NoteStatusCollector(viewModel, mainRelayUrl))
    }
}
