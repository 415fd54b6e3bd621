package tools.relay.relaytools.service

// Request newly discovered profiles via FileService only
internal suspend fun RelayInfoService.requestParentEventProfiles(newPubkeysForProfiles: Set<String>) {
    // When fileService is null the request is skipped silently; the set is passed on as a list.
    fileService?.requestProfiles(newPubkeysForProfiles.toList())
}
