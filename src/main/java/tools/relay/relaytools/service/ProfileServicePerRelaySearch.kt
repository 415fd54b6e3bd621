/*
 * Runs a profile search on one relay: relays whose info is not marked as brainstorm search get the
 * plain search, while others try the primary brainstorm search and then the fallback string if it
 * returns nothing. Once the fallback succeeds, the url|search key is added to failedProfileLenses,
 * so later calls go straight to the fallback.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.UserProfile

internal suspend fun searchPerRelay(
    service: ProfileService,
    url: String,
    client: QuartzRelayClient,
    plainSearch: String,
    limit: Int,
    timeoutMs: Long,
    brainstormSearch: String,
    brainstormFallbackSearch: String,
): List<UserProfile> {
    val info = service.profileRelayInfo[url]
    val isBrainstorm =
        info != null && info.isBrainstormSearch
    if (!isBrainstorm) {
        return service.queryProfiles(url, client, plainSearch, limit, timeoutMs)
    }
    val bs = brainstormSearch
    val failKey = "$url|$bs"
    val primaryResults =
        if (failKey in service.failedProfileLenses) emptyList()
        else service.queryProfiles(url, client, bs, limit, timeoutMs)
    // If the two search strings are equal, a second query would repeat the first, so the empty
    // result is returned as it is.
    if (primaryResults.isNotEmpty() || bs == brainstormFallbackSearch) return primaryResults
    val fallbackResults =
        service.queryProfiles(url, client, brainstormFallbackSearch, limit, timeoutMs)
    if (fallbackResults.isNotEmpty()) service.failedProfileLenses.add(failKey)
    return fallbackResults
}
