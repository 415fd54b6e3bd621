/*
 * Runs the profile request for pubkeys gathered while loading older threads, over the notes
 * client. Any failure is logged as a warning and never reaches the caller.
 */
package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import tools.relay.relaytools.QuartzRelayClient
import unnamed.ViewHelpers

internal class RelayInfoServiceLoadOlderThreadsProfiles(
    private val service: RelayInfoService,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val notesClient: QuartzRelayClient
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // toList takes a snapshot, so later changes to the shared set do not affect this
            // request.
            service.fileService?.requestProfiles(newPubkeysForProfiles.toList(), notesClient)
            Log.v("RelayInfoService", "\uD83D\uDC64 [Older Threads] Background profile fetch completed")
        } catch (e: Exception) {
            ViewHelpers.logWarn("\u26A0\uFE0F [Older Threads] Background profile fetch failed: ", e.message, "RelayInfoService")
        }
    }
}
