/*
 * Nudges the refresh channel registered for a relay so its displayed content, profiles included,
 * is reloaded; failures are logged, not thrown.
 */
package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.service.RelayInfoService.Companion.TAG

internal suspend fun RelayInfoService.requestProfilesForDisplayedContentBlock(
    relayUrl: String
) {
    try {
        Log.d(TAG, "👤 [Resume] Triggering refresh to update profiles for $relayUrl")

        val refreshChannel = refreshChannels[relayUrl]
        // trySend does not suspend, and its result is ignored; with no channel for this relay,
        // nothing is sent.
        refreshChannel?.trySend(Unit)
        Log.d(TAG, "👤 [Resume] Refresh triggered for profile updates")

    } catch (e: Exception) {
        Log.w(TAG, "⚠️ [Resume] Failed to trigger profile refresh: ${e.message}")
    }
}
