package tools.relay.relaytools.service

/**
 * Forwards topic count updates to the service.
 */
private class ProcessingContext(private val service: RelayInfoService) {
    /**
     * Each call is forwarded to service.updateTopicCounts unchanged, and any exception it throws
     * reaches the caller.
     */
    suspend operator fun invoke(relayUrl: String, eventData: String) {
        service.updateTopicCounts(relayUrl, eventData)
    }
}
