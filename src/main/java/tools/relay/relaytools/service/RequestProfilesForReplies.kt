/*
 * Passes the collected pubkeys as a list to fileService, and does nothing when fileService is
 * null.
 */
package tools.relay.relaytools.service

suspend fun requestProfilesForReplies(service: RelayInfoService, newPubkeysForProfiles: Set<String>) {
    service.fileService?.requestProfiles(newPubkeysForProfiles.toList())
}
