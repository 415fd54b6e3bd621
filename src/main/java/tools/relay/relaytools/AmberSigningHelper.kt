/*
 * Signs Nostr events through the Amber signer. signEventWithFallback first asks AmberSignerManager
 * to sign in the background; on null it serializes the unsigned event to JSON, keeps the suspended
 * coroutine in a map keyed by a request id, and launches the signing intent on the main thread.
 * The activity's result callback must then call handleSigningResult, which resumes the matching
 * continuation with the parsed event, or resumes every pending one with null. The launcher, map,
 * flag and timestamp live in the companion object, so all instances share them. signListEvent and
 * signDeletionEvent build tag arrays and then take the same path.
 */
package tools.relay.relaytools

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.bririria.quartz.nip01Core.core.Event
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper class specifically for handling event signing with Amber using startActivityForResult pattern.
 */
class AmberSigningHelper(
    private val amberSignerManager: AmberSignerManager,
    signingLauncher: ActivityResultLauncher<Intent>
) {
    
    /**
     * Shared by every instance. signEventWithIntent fills these, and handleSigningResult or the
     * launch-failure branch clears them.
     */
    companion object {
        // Keep track of the current launcher
        @Volatile
        private var currentLauncher: ActivityResultLauncher<Intent>? = null
        
        // Track pending signing operations
        private val pendingSigningOperations = mutableMapOf<String, Continuation<Event?>>()
        
        // Track if we're currently signing
        @Volatile
        private var signingInProgress = false
        
        // Track when signing was last initiated
        @Volatile
        private var lastSigningTimestamp = 0L
    }
    
    /**
     * Each new instance replaces the shared launcher, so the most recently constructed helper
     * decides which registered launcher starts Amber.
     */
    init {
        // Store the launcher
        currentLauncher = signingLauncher
    }
    
    
    // Escapes backslashes, quotes and control characters for a JSON string
    private fun escapeJsonString(str: String): String {
        // Backslashes are replaced first; doing it later would double the backslashes just added
        // in front of quotes and control characters.
        return str
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
    }
    
    /**
     * Builds the JSON handed to Amber without id, pubkey or sig; kind and created_at go in as bare
     * numbers, while content and every tag value are quoted strings.
     */
    private fun eventToUnsignedJson(event: Event): String {
        // A tag of "p" and "abc" becomes ["p","abc"], and tags are comma-joined inside the outer
        // brackets, so an event with no tags gives "tags":[].
        val tagsJson = event.tags.joinToString(",") { tag ->
            "[" + tag.joinToString(",") { "\"" + escapeJsonString(it) + "\"" } + "]"
        }
        
        val escapedContent = escapeJsonString(event.content)
        
        return "{\"kind\":${event.kind},\"created_at\":${event.createdAt},\"tags\":[$tagsJson],\"content\":\"${escapedContent}\"}"
    }
    
    /**
     * Any parse failure yields null, so a caller sees a malformed reply the same way as a refusal.
     */
    private fun parseEventFromJson(eventJson: String): Event? {
        return try {
            Log.d("AmberSigningHelper", "🔍 Parsing signed event JSON: ${eventJson.take(100)}...")
            
            // Use Quartz's built-in JSON parsing
            val signedEvent = Event.fromJson(eventJson)
            
            Log.d("AmberSigningHelper", "✅ Successfully parsed signed event: ${signedEvent.id.take(16)}...")
            signedEvent
        } catch (e: Exception) {
            Log.w("AmberSigningHelper", "❌ Failed to parse signed event: ${e.message}")
            null
        }
    }
    
    /**
     * Sign an event using startActivityForResult pattern.
     */
    private suspend fun signEventWithIntent(event: Event): Event? {
        // Suspends until the stored continuation is resumed by handleSigningResult or by the
        // launch-failure branch below.
        return suspendCancellableCoroutine { continuation ->
            try {
                val eventJson = eventToUnsignedJson(event)
                Log.d("AmberSigningHelper", "📝 Unsigned event JSON for Amber: ${eventJson.take(200)}...")
                // The id is "sign_" followed by the current millisecond count; handleSigningResult
                // reads it back from the result's "id" extra to find this continuation.
                val requestId = "sign_${System.currentTimeMillis()}"
                
                val intent = amberSignerManager.createSigningIntent(
                    event = eventJson,
                    requestId = requestId,
                    currentUser = amberSignerManager.getCurrentPubKey()
                )
                
                // Store the continuation to be resumed when result comes back
                pendingSigningOperations[requestId] = continuation
                
                // Set signing in progress flag
                signingInProgress = true
                // This timestamp is what wasRecentlySigningWithIntent measures against.
                lastSigningTimestamp = System.currentTimeMillis()
                Log.d("AmberSigningHelper", "🔐 Set isSigningInProgress = true, timestamp = $lastSigningTimestamp")
                
                Log.d("AmberSigningHelper", "🚀 Launching Amber for event signing on main thread")
                // Launch on main thread
                Handler(Looper.getMainLooper()).post {
                    // The launch is posted to the main looper, so this try runs after the outer
                    // one has returned and must resume the continuation itself on failure.
                    try {
                        val launcher = currentLauncher
                        if (launcher != null) {
                            launcher.launch(intent)
                        } else {
                            throw IllegalStateException("No registered Amber signing launcher")
                        }
                    } catch (e: Exception) {
                        Log.e("AmberSigningHelper", "❌ Failed to launch Amber signing intent: ${e.message}", e)
                        signingInProgress = false
                        // remove returns null if this request was already resumed, so a
                        // continuation is never resumed twice from here.
                        pendingSigningOperations.remove(requestId)?.resume(null)
                    }
                }
                
            } catch (e: Exception) {
                Log.e("AmberSigningHelper", "❌ Failed to launch Amber for signing: ${e.message}", e)
                // Reached when building the intent or posting the launch throws, so the caller
                // gets null at once.
                continuation.resume(null)
            }
        }
    }
    
    /**
     * Handle the signing result from Amber.
     * This should be called from the ActivityResultCallback in the Activity.
     */
    fun handleSigningResult(resultCode: Int, data: Intent?) {
        // The flag is cleared before any checks, so it resets even when the result cannot be
        // matched to a request.
        Log.d("AmberSigningHelper", "🔐 Set isSigningInProgress = false (in handleSigningResult)")
        signingInProgress = false
        try {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getStringExtra("result")
                val requestId = data.getStringExtra("id")
                val signedEventJson = data.getStringExtra("event")
                
                Log.d("AmberSigningHelper", "✅ Amber signing successful for request: $requestId")
                
                if (requestId != null && signedEventJson != null) {
                    // Removing before resuming means a repeated result for the same id finds
                    // nothing and only logs a warning.
                    val continuation = pendingSigningOperations.remove(requestId)
                    if (continuation != null) {
                        val signedEvent = parseEventFromJson(signedEventJson)
                        continuation.resume(signedEvent)
                    } else {
                        Log.w("AmberSigningHelper", "⚠️ No pending operation found for request: $requestId")
                    }
                } else {
                    Log.e("AmberSigningHelper", "❌ Missing request ID or signed event in result")
                    // Without an id the result cannot be matched, so every waiting signer is
                    // resumed with null.
                    pendingSigningOperations.values.forEach { it.resume(null) }
                    pendingSigningOperations.clear()
                }
            } else {
                Log.w("AmberSigningHelper", "❌ Amber signing was rejected or failed")
                // A cancelled or failed result is not matched by id, so all pending requests fail
                // together.
                pendingSigningOperations.values.forEach { it.resume(null) }
                pendingSigningOperations.clear()
            }
            
        } catch (e: Exception) {
            Log.e("AmberSigningHelper", "❌ Error handling signing result: ${e.message}", e)
            pendingSigningOperations.values.forEach { it.resume(null) }
            pendingSigningOperations.clear()
        }
    }
    
    /**
     * Check if signing is currently in progress.
     */
    fun isSigningInProgress(): Boolean = signingInProgress
    
    /**
     * Mark signing as started externally.
     */
    fun markSigningStarted() {
        // Lets signing started elsewhere show up in isSigningInProgress and
        // wasRecentlySigningWithIntent.
        signingInProgress = true
        lastSigningTimestamp = System.currentTimeMillis()
        Log.d("AmberSigningHelper", "🔐 Signing marked as started externally, timestamp = $lastSigningTimestamp")
    }
    
    /**
     * Check if signing was initiated recently (within 5 seconds).
     */
    fun wasRecentlySigningWithIntent(): Boolean {
        // Example: if signing began at 10000 ms and the clock reads 13000, the gap is 3000 and
        // this returns true; at 15000 it returns false. Before any signing the timestamp is 0, so
        // the gap is the whole clock value and the result is false.
        val timeSinceSigning = System.currentTimeMillis() - lastSigningTimestamp
        return timeSinceSigning < 5000 // 5 seconds
    }
    
    /**
     * Sign an event using background signing with intent fallback.
     * First tries background signing, falls back to intent-based signing if needed.
     */
    suspend fun signEventWithFallback(event: Event): Event? {
        Log.d("AmberSigningHelper", "🔐 Attempting to sign event with fallback strategy")
        
        // First try background signing
        val backgroundSignedEvent = amberSignerManager.signEvent(event, allowBackground = true)
        
        // Any null from the background attempt, whatever its cause, leads to the interactive
        // intent.
        if (backgroundSignedEvent != null) {
            Log.d("AmberSigningHelper", "✅ Event signed seamlessly in background")
            return backgroundSignedEvent
        }
        
        // If background signing failed, fall back to intent-based signing
        Log.d("AmberSigningHelper", "ℹ️ Background signing failed, launching Amber for user interaction")
        return signEventWithIntent(event)
    }

    /** Signs the NIP-51 list that [request] describes: its tags, then one tag per item. */
    suspend fun signListEvent(request: tools.relay.relaytools.data.Nip51ListUpdateRequest): Event? {
        // Metadata tags come first, in the order d, title, description, image, each only when
        // non-null, followed by one tag per item in list order.
        val tags = buildList {
            request.dTag?.let { add(arrayOf("d", it)) }
            request.title?.let { add(arrayOf("title", it)) }
            request.description?.let { add(arrayOf("description", it)) }
            request.image?.let { add(arrayOf("image", it)) }
            request.items.forEach { add(listItemTag(it)) }
        }
        return signEventWithFallback(unsignedEvent(request.kind, tags.toTypedArray(), ""))
    }

    /** Signs a NIP-09 deletion of [list]: its event id, and for a named list its address. */
    suspend fun signDeletionEvent(list: tools.relay.relaytools.data.Nip51List): Event? {
        val tags = buildList {
            add(arrayOf("e", list.id))
            // Example: kind 30000, pubkey abc and dTag friends give the address 30000:abc:friends;
            // a list without a dTag is referenced by event id only.
            list.dTag?.let { add(arrayOf("a", "${list.kind}:${list.pubkey}:$it")) }
            add(arrayOf("k", list.kind.toString()))
        }
        // Kind 5 is the NIP-09 deletion kind, and the k tag carries the deleted list's kind as
        // text.
        return signEventWithFallback(unsignedEvent(5, tags.toTypedArray(), ""))
    }

    /**
     * For p and e tags, an empty relay slot is inserted only when a petname or marker follows, so
     * that value keeps its position. For example, pubkey abc with petname bob and no relay gives
     * p, abc, "", bob, while with neither it gives p, abc.
     */
    private fun listItemTag(item: tools.relay.relaytools.data.Nip51ListItem): Array<String> = when (item) {
        is tools.relay.relaytools.data.Nip51ListItem.PubkeyItem -> listOfNotNull("p", item.pubkey, item.relayUrl ?: item.petname?.let { "" }, item.petname)
        is tools.relay.relaytools.data.Nip51ListItem.EventItem -> listOfNotNull("e", item.eventId, item.relayUrl ?: item.marker?.let { "" }, item.marker)
        is tools.relay.relaytools.data.Nip51ListItem.AddressItem -> listOf("a", item.address)
        is tools.relay.relaytools.data.Nip51ListItem.HashtagItem -> listOf("t", item.hashtag)
        is tools.relay.relaytools.data.Nip51ListItem.UrlItem -> listOf("r", item.url)
        is tools.relay.relaytools.data.Nip51ListItem.WordItem -> listOf("word", item.word)
        is tools.relay.relaytools.data.Nip51ListItem.RelayItem -> listOf("relay", item.relayUrl)
        is tools.relay.relaytools.data.Nip51ListItem.CustomItem -> listOf(item.tagName) + item.values
    }.toTypedArray()

    /**
     * The id and signature are left empty and created_at is in Unix seconds; when there is no
     * current pubkey, an empty string is used.
     */
    private fun unsignedEvent(kind: Int, tags: Array<Array<String>>, content: String): Event =
        Event("", amberSignerManager.getCurrentPubKey() ?: "", System.currentTimeMillis() / 1000, kind, tags, content, "")
}
