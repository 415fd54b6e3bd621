package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.BroadcastResult
import tools.relay.relaytools.service.ReplyBroadcastService

/**
 * ViewModel for managing relay profile page state and data
 */
class RelayProfileViewModel : ViewModel() {

    companion object {
        private const val TAG = "RelayProfileViewModel"
    }

    /**
     * Broadcast a note to the logged-in user's WRITE relays and to mentioned users' READ relays
     *
     * Algorithm:
     * 1. Add the logged-in user (hex pubkey) and the mentioned pubkeys to the recipients
     * 2. Broadcast the event to the logged-in user's WRITE relays + mentioned users' READ relays (excluding main relay)
     * 3. Log the broadcast outcome
     */
    private suspend fun broadcastNoteToWriteRelays(
        eventJson: String,
        mentionedPubkeys: List<String>,
        amberSignerManager: AmberSignerManager,
        mainRelayUrl: String
    ) {
        // All failures are logged and swallowed, so the caller never learns whether the note went
        // out.
        try {
            Log.d(TAG, "📡 Broadcasting note to user's write relays + mentioned users' read relays...")

            // Normalized to hex so that the later equality check against each recipient pubkey
            // compares the same form.
            val loggedInPubKeyHex = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey())
            val recipients = mutableListOf<String>()

            // Without a logged-in key the broadcast still proceeds to the mentioned users only.
            // The thread-reply path aborts instead.
            if (loggedInPubKeyHex != null) {
                recipients.add(loggedInPubKeyHex)
                Log.d(TAG, "📡 Added logged-in user to broadcast list (hex: ${loggedInPubKeyHex.substring(0, 8)})")
            }

            // Mentioned pubkeys are added as given, with no de-duplication. If one equals the
            // logged-in hex key, it is treated as the logged-in user below and gets WRITE relays.
            recipients.addAll(mentionedPubkeys)

            // Broadcast signed event to the recipients' relays (excluding main relay)
            val broadcastService = ReplyBroadcastService()

            // Monitor broadcast status and show in UI
            val statusCollectionJob = viewModelScope.launch {
                // Runs in viewModelScope, so status keeps flowing to loginStatusMessage until the
                // explicit cancel after the result is handled.
                broadcastService.broadcastStatus.collect { status ->
                    loginStatusMessage.value = status
                }
            }

            // The lambda runs once per recipient. Returning null (via the broadcastReply label)
            // skips that recipient rather than failing the whole broadcast.
            val broadcastResult = broadcastService.broadcastReply(
                replyEventJson = eventJson,
                recipientPubkeys = recipients,
                getUserRelayList = { pubkey ->
                    // Get from cached relay list or fetch
                    val userRelayList = nip65Resolver.ensureUserRelayListLoaded(pubkey)

                    if (userRelayList == null) {
                        Log.w(TAG, "📡 ⚠️ No relay list found for pubkey ${pubkey.take(8)}")
                        // A missing NIP-65 list leaves this pubkey with no relays. If every
                        // recipient ends up here, the result is expected to be NoRelaysFound.
                        return@broadcastReply null
                    }

                    // Filter to only include appropriate relays based on whether it's the logged-in user
                    val isLoggedInUser = (pubkey == loggedInPubKeyHex)

                    // First, get the filtered list of relays based on user vs mentioned user
                    val filteredEntries = if (isLoggedInUser) {
                        // Logged-in user: broadcast to WRITE relays
                        userRelayList.relays.filter { it.write && it.url != mainRelayUrl }
                    } else {
                        // Mentioned users: broadcast to READ (inbox) relays where they can receive messages
                        userRelayList.relays.filter { it.read && it.url != mainRelayUrl }
                    }

                    // Create and return the filtered UserRelayList
                    val filteredUserRelayList = UserRelayList(
                        pubkey = pubkey,
                        relays = filteredEntries,
                        createdAt = userRelayList.createdAt
                    )

                    Log.d(TAG, "📡 ✅ Found relay list for ${pubkey.take(8)}: ${userRelayList.relays.size} relays")

                    if (isLoggedInUser) {
                        // filteredEntries can be empty even when the user has relays, for example
                        // when the only WRITE relay is the main relay.
                        Log.d(TAG, "📡 Using ${filteredEntries.size} WRITE relays for logged-in user (excluding main relay)")
                    } else {
                        // An empty count means the mentioned user's only READ relays match the
                        // main relay or are absent.
                        Log.d(TAG, "📡 Using ${filteredEntries.size} READ (inbox) relays for mentioned user (excluding main relay)")
                    }

                    filteredUserRelayList
                }
            )

            // The result is only logged. Success counts, timeouts and errors do not change any
            // state here.
            when (broadcastResult) {
                is BroadcastResult.Success -> Log.d(TAG, "📡 Broadcast complete: ${broadcastResult.successful} successful, ${broadcastResult.failed} failed")
                is BroadcastResult.NoRelaysFound -> Log.w(TAG, "📡 ⚠️ No relays found for broadcast")
                is BroadcastResult.Timeout -> Log.w(TAG, "📡 ⚠️ Broadcast timed out")
                is BroadcastResult.Error -> Log.e(TAG, "📡 ❌ Broadcast error: ${broadcastResult.message}")
            }

            // Stop collecting status updates
            statusCollectionJob.cancel()

        } catch (e: Exception) {
            // Exception also covers coroutine cancellation, so a cancelled broadcast is logged
            // here as an error.
            Log.e(TAG, "📡 ❌ Error broadcasting note: ${e.message}", e)
        }
    }

    /**
     * Broadcast thread reply to user's WRITE relays (excluding main relay)
     *
     * Algorithm:
     * 1. Broadcast signed thread reply to user's write relays
     * 2. Exclude main relay
     */
    private suspend fun broadcastThreadReplyToWriteRelays(
        eventJson: String,
        amberSignerManager: AmberSignerManager,
        relayUrl: String
    ) {
        try {
            Log.d(TAG, "📡 Broadcasting thread reply to user's write relays...")

            val userPubKey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey())
            // With no logged-in key there is no own relay list to write to, so nothing is sent.
            if (userPubKey == null) {
                Log.w(TAG, "📡 ⚠️ Cannot broadcast - no logged-in user pubkey")
                return
            }

            // Broadcast signed event to user's WRITE relays (excluding main relay)
            val broadcastService = ReplyBroadcastService()

            // Monitor broadcast status and show in UI
            val statusCollectionJob = viewModelScope.launch {
                broadcastService.broadcastStatus.collect { status ->
                    loginStatusMessage.value = status
                }
            }

            // The only recipient is the user, so only that user's WRITE relays are used and no
            // inbox relays are contacted.
            val broadcastResult = broadcastService.broadcastReply(
                replyEventJson = eventJson,
                recipientPubkeys = listOf(userPubKey), // Only broadcast to user's own write relays
                getUserRelayList = { pubkey ->
                    // Get from cached relay list or fetch
                    val userRelayList = nip65Resolver.ensureUserRelayListLoaded(pubkey)

                    if (userRelayList == null) {
                        // Returning null for the sole recipient means no relay is contacted at
                        // all.
                        Log.w(TAG, "📡 ⚠️ No relay list found for pubkey ${pubkey.take(8)}")
                        return@broadcastReply null
                    }

                    // Get WRITE relays, excluding main relay
                    val writeRelays = userRelayList.relays.filter { it.write && it.url != relayUrl }

                    val filteredList = UserRelayList(
                        pubkey = pubkey,
                        relays = writeRelays,
                        createdAt = userRelayList.createdAt
                    )

                    Log.d(TAG, "📡 ✅ Found ${writeRelays.size} WRITE relays for thread reply broadcast (excluding main relay)")
                    filteredList
                }
            )

            // Outcome is log-only, mirroring the note broadcast; callers receive no status.
            when (broadcastResult) {
                is BroadcastResult.Success -> Log.d(TAG, "📡 Thread reply broadcast complete: ${broadcastResult.successful} successful, ${broadcastResult.failed} failed")
                is BroadcastResult.NoRelaysFound -> Log.w(TAG, "📡 ⚠️ No relays found for thread reply broadcast")
                is BroadcastResult.Timeout -> Log.w(TAG, "📡 ⚠️ Thread reply broadcast timed out")
                is BroadcastResult.Error -> Log.e(TAG, "📡 ❌ Thread reply broadcast error: ${broadcastResult.message}")
            }

            // Stop collecting status updates
            statusCollectionJob.cancel()

        } catch (e: Exception) {
            // Any exception from resolving or sending ends here; the reply is not retried.
            Log.e(TAG, "📡 ❌ Error broadcasting thread reply: ${e.message}", e)
        }
    }

}
