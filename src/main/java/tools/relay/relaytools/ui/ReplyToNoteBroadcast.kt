package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.BroadcastResult
import tools.relay.relaytools.service.ensureUserRelayListLoaded

/**
 * Broadcasts a signed reply to the logged-in user's write relays and, optionally,
 * to the read relays of mentioned users, based on their NIP-65 relay lists.
 */
internal suspend fun NoteDetailViewModel.broadcastReplyToRelays(
    signer: AmberSignerManager?,
    includeMentions: Boolean,
    mentionedPubkeys: List<String>,
    signedEvent: Event
) {
    // Declared outside the try so the catch block can cancel a collector that was already
    // launched.
    var statusCollectionJob: Job? = null
    try {
        // Normalize logged-in user pubkey for comparison
        val loggedInUserHex = AmberSignerManager.normalizePubkeyToHex(signer?.getCurrentPubKey())

        // Build list of pubkeys to reach:
        // - Logged-in user
        // - Mentioned users (if broadcast to mentions enabled)
        val pubkeysToReach = mutableListOf<String>()

        // 1. Include logged-in user first
        if (loggedInUserHex != null) {
            // Only added when the signer yields a pubkey; with no signer only mentions are
            // targeted, and their read relays are used.
            pubkeysToReach.add(loggedInUserHex)
            // Assumes the normalized hex is at least 8 characters; the other logs use take(8),
            // which never throws.
            Log.d("NoteDetailViewModel", "📡 Added logged-in user to broadcast list (hex: ${loggedInUserHex.substring(0, 8)})")
        }

        // 2. Include mentioned users if broadcast to mentions is enabled
        // Avoid duplicating the logged-in user if they're also mentioned in the note
        if (includeMentions) {
            // Comparison is against the normalized hex form, so a mention of the logged-in user is
            // dropped and gets no inbox relays added.
            val filteredMentions = mentionedPubkeys.filter { it != loggedInUserHex }
            pubkeysToReach.addAll(filteredMentions)
        }

        // Urls only feed the initial UI status; the broadcast service receives the pubkeys, and
        // the callback receives readWriteBroadcastData.
        val relaysToReach = mutableSetOf<String>()
        // Each user's filtered relay list, handed to the broadcast callback
        val readWriteBroadcastData = mutableMapOf<String, UserRelayList>()

        // Resolve each pubkey's NIP-65 relay list; failed lookups are skipped
        for (pubkey in pubkeysToReach) {
            // A failed lookup becomes null so one unreachable relay list doesn't abort the whole
            // broadcast.
            val userRelayData = runCatching {
                relayInfoService.ensureUserRelayListLoaded(pubkey)
            }.getOrNull()
            if (userRelayData != null) {
                // Logged-in user: write relays (outbox); mentions: read relays (inbox)
                val relaysToAdd = if (pubkey == loggedInUserHex) {
                    // The logged-in user's pubkey always comes first, so own write relays are
                    // resolved before any mention's read relays.
                    userRelayData.relays.filter { it.write }
                } else {
                    userRelayData.relays.filter { it.read }
                }
                // relaysToReach is a set, so a relay shared by several users appears once in the
                // SENDING list.
                relaysToReach.addAll(relaysToAdd.map { it.url })
                // Store only the filtered relays
                readWriteBroadcastData[pubkey] = UserRelayList(
                    pubkey = pubkey,
                    relays = relaysToAdd,
                    createdAt = userRelayData.createdAt
                )
                val relayType = if (pubkey == loggedInUserHex) "WRITE (own outbox)" else "READ (mention inbox)"
                Log.d("NoteDetailViewModel", "📡 Added ${relaysToAdd.size} $relayType relays for ${if (pubkey == loggedInUserHex) "logged-in user" else "mention"} ${pubkey.take(8)}")
            } else {
                Log.w("NoteDetailViewModel", "📡 ⚠️ No NIP-65 relay list resolved for ${pubkey.take(8)}")
            }
        }

        Log.d("NoteDetailViewModel", "📡 Found ${relaysToReach.size} unique relays to broadcast to (from ${pubkeysToReach.size} users)")

        // Update the broadcast status with initial relay list and start collecting updates in background
        val currentStatus = _detailedBroadcastStatus.value

        // Initialize relays in SENDING state
        _detailedBroadcastStatus.value = currentStatus?.copy(
            broadcastRelays = relaysToReach.map { url ->
                RelayBroadcastStatus(url, RelayStatus.SENDING)
            }
        )

        // Start NEW coroutine to collect status updates (runs in background, doesn't block)
        statusCollectionJob = viewModelScope.launch { observeBroadcastStatus() }

        // Give the status collection coroutine a moment to start collecting
        delay(50)

        // Broadcast to all relays
        when (val result = replyBroadcastService.broadcastReply(
            eventJson = signedEvent.toJson(),
            mentionedUsers = pubkeysToReach,
            getUserRelayList = { readWriteBroadcastData[it] }
        )) {
            is BroadcastResult.Success -> {
                // Counts come from the service result and may differ from relaysToReach.size.
                Log.i("NoteDetailViewModel", "📡 Broadcast complete: ${result.successful}/${result.total} relays")
            }
            is BroadcastResult.NoRelaysFound -> {
                Log.w("NoteDetailViewModel", "⚠️ No relay lists found for mentioned users")
            }
            is BroadcastResult.Timeout -> {
                Log.w("NoteDetailViewModel", "⏰ Broadcast timeout")
            }
            is BroadcastResult.Error -> {
                Log.e("NoteDetailViewModel", "❌ Broadcast error: ${result.message}")
            }
        }

        // Broadcast complete - cancel the status collection coroutine
        statusCollectionJob?.cancel()

        Log.d("NoteDetailViewModel", "📡 Stopped collecting broadcast status updates")
    } catch (e: Exception) {
        Log.e("NoteDetailViewModel", "❌ Exception during broadcast: ${e.message}", e)
        // Update UI to show error state
        val currentStatus = _detailedBroadcastStatus.value
        // On an exception isFinished is set here; if no status exists yet, copy on null leaves it
        // null.
        _detailedBroadcastStatus.value = currentStatus?.copy(
            isComplete = true
        )
        // Cancel status collection on error
        statusCollectionJob?.cancel()
    }
}
