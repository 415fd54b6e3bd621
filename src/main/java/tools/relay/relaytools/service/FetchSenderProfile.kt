package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

/**
 * Request a sender's profile through the profile service, ignoring any failure.
 */
internal suspend fun RelayInfoService.fetchSenderProfile(sender: String, client: QuartzRelayClient) {
	// Any Throwable is swallowed, so a failed profile request never reaches the caller.
	try {
		val fileService = getFileService() ?: return
		fileService.requestProfiles(
			listOf(sender),
			client
		)
	} catch (_: Throwable) { }
}
