/*
 * Parses relay-monitor events into data objects and aggregates them into relay statistics.
 * parseMonitorEventForRelay reads kind 30166 probe results for one relay,
 * parseMonitorIdentification reads kind 10166 frequency and location, and parseMonitorProfile
 * reads kind 0 JSON metadata. Each of these returns null on a kind mismatch or on any thrown
 * exception. calculateAggregatedStatsFromMonitors combines MonitorInfo entries and uses each
 * identification's frequency to drop stale monitors from the uptime counts. normalizeRelayUrl
 * supplies the trailing-slash-insensitive match used when picking the relay tag.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tools.relay.relaytools.data.MonitorIdentification
import tools.relay.relaytools.data.MonitorInfo
import tools.relay.relaytools.data.MonitorProfile
import tools.relay.relaytools.data.RelayMonitorEvent
import tools.relay.relaytools.data.RelayMonitorStats
import tools.relay.relaytools.utils.GeohashUtils
import unnamed.ViewHelpers

object MonitorEventParser {

    /**
     * Filters out monitors whose cadence is clearly behind \u2014 no probe
     * within twice their own advertised ``frequency``. Monitors without a
     * positive ``frequency`` are always kept.
     */
    private fun filterActiveMonitors(monitorInfos: List<MonitorInfo>): List<MonitorInfo> {
        // The current time is read once, so every monitor in one call is compared against the same
        // instant.
        val nowSeconds = System.currentTimeMillis() / 1000L
        return monitorInfos.filter { monitorInfo ->
            val frequencySeconds = monitorInfo.identification?.frequency
            // Example: a frequency of 3600 keeps a monitor last checked up to 7200 seconds ago,
            // while one last checked 8000 seconds ago is dropped.
            val active = frequencySeconds == null ||
                frequencySeconds <= 0 ||
                (nowSeconds - monitorInfo.event.lastCheck) <= 2.0 * frequencySeconds
            if (!active) {
                Log.v(
                    TAG,
                    "\u23f0 Monitor ${monitorInfo.event.monitorPubkey.take(8)} is stale: " +
                        "frequency=${frequencySeconds}s, lastCheck=${nowSeconds - monitorInfo.event.lastCheck}s ago " +
                        "(max=${2.0 * (frequencySeconds ?: 0L)}s)"
                )
            }
            active
        }
    }

    /**
     * Calculate aggregated stats from cached monitor infos (offline calculation).
     *
     * Uptime and online/offline counts only use monitors that pass
     * ``filterActiveMonitors``.
     */
    fun calculateAggregatedStatsFromMonitors(monitorInfos: List<MonitorInfo>): RelayMonitorStats {
        val activeMonitorInfos = filterActiveMonitors(monitorInfos)
        val allMonitors = activeMonitorInfos.map { it.event }
        val onlineMonitors = allMonitors.filter { it.online }
        // Example: 4 active monitors with 3 online give 75.0, and with no active monitors uptime
        // is 0.0 instead of dividing by zero.
        val uptime = if (allMonitors.isNotEmpty()) {
            (onlineMonitors.size.toDouble() / allMonitors.size) * 100.0
        } else {
            0.0
        }

        // Compute average latency from all monitors that provided RTT
        // data, including ones filtered out by `filterActiveMonitors`.
        val allEvents = monitorInfos.map { it.event }
        val rttValues = allEvents.mapNotNull { it.rtt }
        // The Long RTT values are averaged as a Double, and the result is null when no monitor
        // reported any RTT.
        val avgRtt = if (rttValues.isNotEmpty()) rttValues.average() else null

        // Collect all relay locations from events (including filtered-out
        // monitors, same as `avgRtt` above)
        val relayLocations = allEvents.mapNotNull { it.relayLocation }.distinct()

        Log.d(TAG, "\uD83D\uDCCA Uptime calculation: ${allMonitors.size} active monitors, ${onlineMonitors.size} online, ${"%.1f".format(uptime)}% uptime (excluded ${monitorInfos.size - allMonitors.size} stale monitors)")
        // This loop only logs each input monitor, stale ones included, with its activity flag; it
        // does not affect the returned stats.
        monitorInfos.forEach { monitorInfo ->
            val isActive = activeMonitorInfos.contains(monitorInfo)
            val frequencySeconds = monitorInfo.identification?.frequency
            val timeSinceLastCheck = (System.currentTimeMillis() / 1000L) - monitorInfo.event.lastCheck
            Log.d(TAG, "\uD83D\uDCCA Monitor ${monitorInfo.event.monitorPubkey.take(8)}: online=${monitorInfo.event.online}, active=$isActive, frequency=${frequencySeconds}s, lastCheck=${timeSinceLastCheck}s ago")
        }

        // monitorCount, the online and offline counts and networkTypes cover active monitors only,
        // while avgRtt and locations cover all inputs. networkTypes maps each network string to
        // its count, e.g. two clearnet and one tor give {clearnet=2, tor=1}.
        return RelayMonitorStats(
            monitorCount = allMonitors.size,
            avgRtt = avgRtt,
            uptime = uptime,
            onlineCount = onlineMonitors.size,
            offlineCount = allMonitors.size - onlineMonitors.size,
            locations = relayLocations,
            networkTypes = allMonitors.mapNotNull { it.networkType }.groupingBy { it }.eachCount()
        )
    }

    /**
     * Parse NIP-66 monitor event (kind:30166) for given relay.
     */
    fun parseMonitorEventForRelay(event: Event, targetRelayUrl: String): RelayMonitorEvent? {
        try {
            if (event.kind != 30166) {
                return null
            }

            // Extract 'd' tag (monitored relay URL)
            val relayTag = event.tags?.find { tag ->
                tag.size >= 2 && tag[0] == "d" && (tag[1] == targetRelayUrl || normalizeRelayUrl(tag[1]) == normalizeRelayUrl(targetRelayUrl))
            }
            // A d tag matches exactly or after trimming trailing slashes on both sides, so a tag
            // value ending in '/' matches the same target without it. The returned relayUrl keeps
            // the tag's own spelling.
            if (relayTag == null) {
                Log.v(TAG, "\u23ED\uFE0F Monitor event not for target relay $targetRelayUrl")
                return null
            }

            // Extract RTT data from tags
            val rttOpenTag = event.tags?.find { it.size >= 2 && it[0] == "rtt-open" }
            // A missing tag and a value that is not a whole number both yield null, here and for
            // rtt-read and rtt-write.
            val rttOpen = rttOpenTag?.get(1)?.toLongOrNull()

            val rttReadTag = event.tags?.find { it.size >= 2 && it[0] == "rtt-read" }
            val rttRead = rttReadTag?.get(1)?.toLongOrNull()

            val rttWriteTag = event.tags?.find { it.size >= 2 && it[0] == "rtt-write" }
            val rttWrite = rttWriteTag?.get(1)?.toLongOrNull()

            // rtt-open is preferred and rtt-read is the fallback, while rtt-write never counts, so
            // a monitor reporting only rtt-write is marked offline. Example: rttOpen=null and
            // rttRead=120 give rtt=120 and online=true.
            val rtt = rttOpen ?: rttRead
            val online = rtt != null
            Log.d(TAG, "\uD83D\uDD0D Monitor ${event.pubKey.take(8)}: rttOpen=$rttOpen, rttRead=$rttRead, primaryRtt=$rtt, online=$online")

            // Extract other metadata
            val networkTag = event.tags?.find { it.size >= 2 && it[0] == "network" }
            val network = networkTag?.get(1)

            val softwareTag = event.tags?.find { it.size >= 2 && it[0] == "software" }
            val software = softwareTag?.get(1)

            val versionTag = event.tags?.find { it.size >= 2 && it[0] == "version" }
            val version = versionTag?.get(1)

            // "N" tags can repeat in a single event, so collect all
            // matching tags rather than first-match.
            val uptimeBuckets = event.tags
                ?.filter { it.size >= 2 && it[0] == "N" }
                ?.mapNotNull { it[1].toIntOrNull() }
                ?: emptyList()

            // Extract geohash tags (g tags) - select the one with most characters (most precise)
            val geohashTags = event.tags?.filter { it.size >= 2 && it[0] == "g" } ?: emptyList()
            // it[1] exists because the filter above keeps only tags of size two or more.
            val geohashes = geohashTags.map { it[1] }
            val selectedGeohash = GeohashUtils.extractLongestGeohash(geohashes)
            // A location is derived only when a geohash was selected; otherwise both stay null.
            val relayLocation = selectedGeohash?.let { GeohashUtils.geohashToLocation(it) }

            // lastCheck takes the event's createdAt, which filterActiveMonitors later compares
            // with the current time, and the integers from the N tags go into supportedNips.
            return RelayMonitorEvent(
                relayUrl = relayTag[1],
                rtt = rtt,
                rttOpen = rttOpen,
                rttRead = rttRead,
                rttWrite = rttWrite,
                networkType = network,
                online = online,
                lastCheck = event.createdAt,
                supportedNips = uptimeBuckets,
                geohash = selectedGeohash,
                relayLocation = relayLocation,
                monitorPubkey = event.pubKey
            )
        } catch (e: Exception) {
            // Any exception during parsing yields null, so callers cannot tell a malformed event
            // from one for another relay.
            ViewHelpers.logWarn("Failed to parse monitor event: ", e.message, "MonitorEventParser")
            return null
        }
    }

    /**
     * Parse monitor identification (kind:10166) for location/frequency metadata.
     */
    fun parseMonitorIdentification(event: Event): MonitorIdentification? {
        try {
            // A null tag list is rejected up front, but a tag list that lacks g or frequency tags
            // still produces an identification with null fields.
            if (event.kind != 10166 || event.tags == null) {
                return null
            }

            // Extract geohash tags (g tags) - select the one with most characters (most precise)
            val geohashTags = event.tags?.filter { it.size >= 2 && it[0] == "g" } ?: emptyList()
            val geohashes = geohashTags.map { it[1] }
            val selectedGeohash = GeohashUtils.extractLongestGeohash(geohashes)
            val location = selectedGeohash?.let { GeohashUtils.geohashToLocation(it) }

            // Extract frequency tag
            val frequencyTag = event.tags?.find { it.size >= 2 && it[0] == "frequency" }
            // An absent or non-numeric frequency stays null, which filterActiveMonitors treats as
            // always active.
            val frequency = frequencyTag?.get(1)?.toLongOrNull()

            val identification = MonitorIdentification(
                pubkey = event.pubKey,
                monitorGeohash = selectedGeohash,
                monitorLocation = location,
                frequency = frequency
            )

            Log.d(TAG, "\u2705 Parsed monitor identification: pubkey=${event.pubKey.take(8)}, frequency=${frequency}s, location=$location")
            return identification
        } catch (e: Exception) {
            ViewHelpers.logWarn("Failed to parse monitor identification: ", e.message, "MonitorEventParser")
            return null
        }
    }

    /**
     * Parse monitor profile (kind:0).
     */
    fun parseMonitorProfile(event: Event): MonitorProfile? {
        try {
            if (event.kind != 0) {
                return null
            }

            // Content that is not valid JSON, or is JSON but not an object, throws here and is
            // caught below, giving null.
            val profile = Json.parseToJsonElement(event.content).jsonObject

            // Each field is null when its key is missing or holds JSON null. A key holding an
            // object or array makes jsonPrimitive throw, so the whole profile becomes null.
            return MonitorProfile(
                pubkey = event.pubKey,
                name = profile["name"]?.jsonPrimitive?.contentOrNull,
                displayName = profile["display_name"]?.jsonPrimitive?.contentOrNull,
                about = profile["about"]?.jsonPrimitive?.contentOrNull,
                picture = profile["picture"]?.jsonPrimitive?.contentOrNull,
                banner = profile["banner"]?.jsonPrimitive?.contentOrNull,
                website = profile["website"]?.jsonPrimitive?.contentOrNull,
                nip05 = profile["nip05"]?.jsonPrimitive?.contentOrNull,
                lud16 = profile["lud16"]?.jsonPrimitive?.contentOrNull,
                timestamp = event.createdAt
            )
        } catch (e: Exception) {
            ViewHelpers.logWarn("Failed to parse monitor profile: ", e.message, "MonitorEventParser")
            return null
        }
    }

    /**
     * Normalize relay URL by removing trailing slashes
     */
    fun normalizeRelayUrl(url: String): String {
        // trimEnd removes every trailing slash, so 'a//' becomes 'a', and case, scheme and the
        // rest of the URL are left untouched.
        return url.trimEnd('/')
    }

    private const val TAG = "MonitorEventParser"
}
