/*
 * Routes relay replies to two consumers in turn. Accepted and rejected events are first checked
 * against the auth manager, and the auth result is reported when they match. They are then matched
 * against the service's pending reply callbacks by event id. AuthResult messages go straight to
 * the auth manager. All other message types are ignored. The auth path depends on authService and
 * authManager being set: if either is null, every auth check yields null and only the callback
 * handling runs.
 */
package tools.relay.relaytools.service

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

import tools.relay.relaytools.RelayMessage

import unnamed.ErrorLogger
import unnamed.MiscUtils

/**
 * Global message collector handling accepted and rejected events and auth results.
 * Auth is handled through RelayAuthManager.
 */
class EnsureGlobalMessageCollector(
    private val service: RelayInfoService
) : FlowCollector<RelayMessage> {
  override suspend fun emit(message: RelayMessage): Unit {
    when (message) {
        is RelayMessage.EventAccepted -> {
          MiscUtils.logDebug("📨 EventAccepted: ", message.eventId.take(8), "RelayInfoService")
          // A non-null result marks the event as one the auth manager tracks. A missing
          // authService or authManager also gives null, which skips the auth branch.
          val authEventId = service.authService?.authManager?.let { 
            it.checkAuthEventAccepted(message.eventId)
          }
          if (authEventId != null) {
            Log.i("RelayInfoService", "🔐 ✅ AUTH EVENT ACCEPTED: ${message.eventId.take(8)}")
            val hasPendingRequests = service.authService?.authManager?.hasPendingAuthRequests ?: false
            // While signing requests are pending, emit returns early. handleAuthResult is not
            // called, and the reply-callback lookup below is skipped too, so any callback stored
            // for this event id stays in the map.
            if (hasPendingRequests) {
              Log.w("RelayInfoService", "🔐 ⏸️ Auth event accepted but manual signing still in progress")
              Log.w("RelayInfoService", "🔐 Waiting for manual signing to complete before triggering handleAuthResult")
              return
            }
            Log.i("RelayInfoService", "🔐 Triggering handleAuthResult for relay")
            // The relay URL for the auth result is the connection manager's active relay, not a
            // value from the message.
            val connectedUrl = service.connectionManager.activeRelayUrl
            if (connectedUrl != null) {
              service.authService?.authManager?.handleAuthResult(connectedUrl, message.eventId, true, message.message)
            } else {
              Log.e("RelayInfoService", "❌ Cannot determine relay URL for auth success")
            }
          }
          
          // remove takes the entry and drops it in one step, so a callback pair fires at most
          // once. For example, a relay message "duplicate" gives "Event accepted by relay:
          // duplicate".
          service.pendingReplyCallbacks.remove(message.eventId)?.let { callbacks ->
            MiscUtils.logDebugConcat("🧵 ✅ EVENT ACCEPTED: ", message.eventId.take(8), " - ", message.message, "RelayInfoService")
            val msg = "Event accepted by relay" + if (message.message.isNotBlank()) ": ${message.message}" else ""
            callbacks.first(msg)
          }
        }
        
        is RelayMessage.EventRejected -> {
          Log.d("RelayInfoService", "📨 EventRejected: ${message.eventId.take(8)}, message='${message.message}'")
          val authEventId = service.authService?.authManager?.let { 
            it.checkAuthEventAccepted(message.eventId)
          }
          if (authEventId != null) {
            ErrorLogger.logError("🔐 ❌ AUTH EVENT REJECTED: ", message.eventId.take(8), "RelayInfoService")
            // When no relay is active, the auth rejection is not reported.
            service.connectionManager.activeRelayUrl?.let { connectedUrl ->
              service.authService?.authManager?.handleAuthResult(connectedUrl, message.eventId, false, message.message)
            }
          }
          
          // The second callback receives the failure, and a blank relay reason is replaced by a
          // fixed fallback text.
          service.pendingReplyCallbacks.remove(message.eventId)?.let { callbacks ->
            val detail = if (message.message.isNotBlank()) message.message else "rejected (relay did not provide a reason)"
            Log.e("RelayInfoService", "🧵 ❌ EVENT REJECTED: ${message.eventId.take(8)} - $detail")
            callbacks.second("Relay rejected event: $detail")
          }
        }
        
        is RelayMessage.AuthResult -> {
          Log.d("RelayInfoService", "🔐 Received AuthResult for ${message.url}: success=${message.success}, message='${message.message}'")
          // An empty event id is passed, and the relay URL comes from the message itself.
          service.authService?.authManager?.handleAuthResult(message.url, "", message.success, message.message)
        }
        
        else -> {
        }
    }
  }
}
