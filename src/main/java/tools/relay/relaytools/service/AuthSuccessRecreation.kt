/*
 * After a relay confirms AUTH, this waits 500 ms and then closes the subscriptions opened before
 * auth on the active client and clears their tracked IDs. It then reruns the relay's registered
 * subscription creator on the main dispatcher, so the subscriptions are sent again under the
 * authenticated session. The creator is looked up by the exact URL first, then by its
 * trailing-slash variant. Errors inside the try block are logged and swallowed, and the auth
 * success listeners are notified after it either way.
 */
package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handle AUTH success and re-create subscriptions
 */
internal suspend fun RelayInfoService.handleAuthSuccessRecreation(relayUrl: String) {
    Log.i("RelayInfoService", "🔐 ========================================")
    Log.i("RelayInfoService", "🔐 AUTH SUCCESS for $relayUrl")
    Log.i("RelayInfoService", "🔐 Waiting 500ms for relay to update auth state...")
    Log.i("RelayInfoService", "🔐 ========================================")
    
    // Wait a bit for relay to update its auth state after AUTH success
    kotlinx.coroutines.delay(500)
    
    try {
        Log.i("RelayInfoService", "🔐 Now re-sending subscriptions...")
        
        // Close old pre-auth subscriptions that were created before AUTH
        val beforeAuthSubIds = mainSubscriptionIds[relayUrl]?.toList() ?: emptyList()
        val client = connectionManager.activeClient
        // Slashes are trimmed before comparing, so the active client counts as this relay's
        // whether or not either URL ends in "/".
        if (client != null && connectionManager.activeRelayUrl?.trimEnd('/') == relayUrl.trimEnd('/')) {
            beforeAuthSubIds.forEach { subId ->
                subscriptionManager.unsubscribe(relayUrl, client, subId)
            }
            Log.d("RelayInfoService", "🧹 Closed ${beforeAuthSubIds.size} pre-auth subscriptions for $relayUrl: $beforeAuthSubIds")
        } else {
            // The IDs are cleared below even when they could not be closed here.
            if (beforeAuthSubIds.isNotEmpty()) {
                Log.w("RelayInfoService", "⚠️ No active client for $relayUrl - cannot close ${beforeAuthSubIds.size} pre-auth subscriptions")
            }
        }
        
        // Clear the tracked subscription IDs for this relay
        mainSubscriptionIds[relayUrl]?.clear()
        
        // Find subscription creator - try both URL variations in case of trailing slash mismatch
        var subscriptionCreator = subscriptionCreators[relayUrl]
        var foundRelayUrl = relayUrl
        
        if (subscriptionCreator == null) {
            // Try alternate URL format (with/without trailing slash)
            val alternateUrl = if (relayUrl.endsWith("/")) {
                relayUrl.removeSuffix("/")
            } else {
                "$relayUrl/"
            }
            subscriptionCreator = subscriptionCreators[alternateUrl]
            if (subscriptionCreator != null) {
                Log.d("RelayInfoService", "📡 Found subscription creator with alternate URL: $alternateUrl")
                foundRelayUrl = alternateUrl
            }
        }
        
        // With no creator, nothing is re-sent even though the old subscriptions were already
        // closed and untracked.
        if (subscriptionCreator == null) {
            Log.e("RelayInfoService", "❌ No subscription creator found for $relayUrl - subscriptions NOT re-created!")
            Log.e("RelayInfoService", "❌ Looking for: '$relayUrl'")
            Log.e("RelayInfoService", "❌ Available subscription creators: ${subscriptionCreators.keys.map { "'$it'" }}")
            Log.e("RelayInfoService", "❌ This means events will NOT flow after auth!")
        } else {
            Log.i("RelayInfoService", "📡 Invoking subscription creator for $foundRelayUrl...")
            Log.i("RelayInfoService", "📡 This will re-send all subscriptions (notes, topics, notifications, etc.)")
            
            // Call subscription creator on the main thread
            withContext(Dispatchers.Main) {
                // The creator is expected to record its new IDs in mainSubscriptionIds, which are
                // read back next.
                subscriptionCreator()
            }
            
            // This reads under the key that matched, which may differ from the key cleared above.
            val newSubIds = mainSubscriptionIds[foundRelayUrl]?.toList() ?: emptyList()
            Log.i("RelayInfoService", "✅ Successfully re-created ${newSubIds.size} subscriptions after auth for $foundRelayUrl")
            if (newSubIds.isNotEmpty()) {
                Log.i("RelayInfoService", "✅ New subscription IDs: $newSubIds")
            }
        }
    } catch (e: Exception) {
        Log.e("RelayInfoService", "❌ Failed to re-create subscriptions after auth: ${e.message}", e)
        e.printStackTrace()
    }
    
    Log.i("RelayInfoService", "🔐 ========================================")
    Log.i("RelayInfoService", "🔐 AUTH SUCCESS HANDLING COMPLETE")
    Log.i("RelayInfoService", "🔐 ========================================")
    
    // Notify all registered auth success listeners
    for (listener in authSuccessListeners) {
        // runCatching keeps one throwing listener from stopping the rest; listeners get the URL as
        // passed in, not the matched variant.
        runCatching { listener(relayUrl) }
    }
}
