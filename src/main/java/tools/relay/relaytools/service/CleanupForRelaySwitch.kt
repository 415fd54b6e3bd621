package tools.relay.relaytools.service

import android.util.Log

import kotlinx.coroutines.CoroutineScope

/**
 * Comprehensive cleanup when switching relays.
 * Waits for the notes clients to disconnect and for the ProfileService cleanup before finishing.
 */
class CleanupForRelaySwitch(
    private val service: RelayInfoService,
    private val newRelayUrl: String
) : suspend (CoroutineScope) -> Int {
  /**
   * Entries keyed by newRelayUrl are skipped where filtered, but the monitor client and relay job
   * maps are still cleared in full.
   */
  override suspend fun invoke(scope: CoroutineScope): Int {
    Log.i(
        "RelayInfoService",
        "🧹 Starting comprehensive cleanup for relay switch to: $newRelayUrl"
    )

    // The Int result is whatever the last Log call returns, on success or on failure; any
    // exception stops the remaining steps but is logged, not rethrown.
    return try {
      // 1. Close persistent "get older notes" subscriptions
      service.olderNotesSubscriptions.keys.toList().forEach { relayUrl ->
        if (relayUrl != newRelayUrl) {
          Log.d("RelayInfoService", "📜 Closing persistent older notes subscriptions for: $relayUrl")
          service.closePersistentOlderNotesSubscriptions(relayUrl)
        }
      }

      // 2. Cancel global message collector job
      service.globalMessageCollectorJob?.cancel()
      service.globalMessageCollectorJob = null
      Log.d("RelayInfoService", "🔌 Cancelled global message collector")

      // 3. Disconnect all notes clients (wait for disconnection to complete)
      service.connectionManager.disconnect()
      Log.d("RelayInfoService", "🔌 Disconnected all notes clients")

      // 4. Close all monitor clients for other relays
      val monitorClientsToClose = service.activeMonitorClients.toMap()
      // Iterates a snapshot so the map can be cleared afterwards; a failing disconnect is logged
      // and does not stop the others.
      monitorClientsToClose.forEach { (relayUrl, client) ->
        if (relayUrl != newRelayUrl) {
          Log.d("RelayInfoService", "📊 Closing monitor client for: $relayUrl")
          try {
            client.disconnectAll()
          } catch (e: Exception) {
            Log.w("RelayInfoService", "Error closing monitor client for $relayUrl: ${e.message}")
          }
        }
      }
      // Clear the map to remove all monitor clients
      service.activeMonitorClients.clear()

      // 5. Cancel refresh channels for other relays
      val channelsToClose = service.refreshChannels.filter { it.key != newRelayUrl }
      // Channels are closed before their keys are removed, so a close error still leaves the entry
      // removed below.
      channelsToClose.values.forEach { channel ->
        try {
          channel.close()
        } catch (e: Exception) {
          Log.w("RelayInfoService", "Error closing refresh channel: ${e.message}")
        }
      }
      channelsToClose.keys.forEach { relayUrl ->
        service.refreshChannels.remove(relayUrl)
      }

      // 6. Cancel topic update jobs for other relays
      val topicJobsToCancel = service.topicUpdateJobs.filter { it.key != newRelayUrl }
      topicJobsToCancel.values.forEach { job ->
        job.cancel()
      }
      topicJobsToCancel.keys.forEach { relayUrl ->
        service.topicUpdateJobs.remove(relayUrl)
        // Pending topic updates are dropped together with their job so nothing is left for a relay
        // whose job was cancelled.
        service.pendingTopicUpdates.remove(relayUrl)
      }

      // 7. Clear timestamps for other relays
      val trackedRelays = service.timestampTracker.getTrackedRelays()
      trackedRelays.filter { it != newRelayUrl }.forEach { relayUrl ->
        service.timestampTracker.clear(relayUrl)
        Log.d("RelayInfoService", "🧹 Cleared timestamps for previous relay: $relayUrl")
      }

      // 8. Cancel relay monitoring jobs for other relays
      Log.d("RelayInfoService", "🧹 Canceling active relay monitoring jobs...")
      // Copied before iterating because the map is cleared right after, including the entry for
      // newRelayUrl.
      service.activeRelayJobs.toMap().forEach { (relayUrl, job) ->
        if (relayUrl != newRelayUrl) {
          Log.d("RelayInfoService", "⏹️ Canceling monitoring job for: $relayUrl")
          job.cancel()
        }
      }
      service.activeRelayJobs.clear()

      // 9. Clean up ProfileService
      Log.d("RelayInfoService", "🧹 Cleaning up ProfileService...")
      // Skipped silently when fileService is null.
      service.fileService?.cleanup()

      Log.i(
          "RelayInfoService",
          "✅ Comprehensive cleanup completed for relay switch to: $newRelayUrl"
      )
    } catch (e: Exception) {
      Log.e("RelayInfoService", "❌ Error during relay switch cleanup", e)
    }
  }
}
