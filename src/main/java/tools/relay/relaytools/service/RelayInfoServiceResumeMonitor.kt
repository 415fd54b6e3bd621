/*
 * Only logs for the given relay; per its message, monitor clients are managed by the main flow.
 */
package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.service.RelayInfoService.Companion.TAG

internal suspend fun RelayInfoService.resumeMonitorEventsAfterReconnectionBlock(relayUrl: String) {
    Log.d(TAG, "📡 Monitor client management handled by main flow - skipping resume for $relayUrl")
}
