package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.BroadcastResult
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.ReplyBroadcastService

class RelayProfileViewModel : ViewModel() {
    // Relay info service
    private val relayInfoService = RelayInfoService()
    var currentRelayUrl: String? = null

    // Group Chat
    private val _groupChatState = MutableStateFlow(GroupChatUiState())

    private val _topicCreationState = MutableStateFlow(TopicCreationUiState())

    private val _detailedTopicBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)

    // Moderation
    private val _moderationState = MutableStateFlow(ModerationUiState())

    /**
     * Sends an already-signed event to the logged-in user's write relays after a main-relay
     * attempt; mainRelaySuccess and mainRelayError carry that attempt's outcome into the final
     * state.
     */
    private suspend fun broadcastTopicToWriteRelays(
        eventJson: String,
        amberSignerManager: AmberSignerManager,
        mainRelaySuccess: Boolean,
        mainRelayError: String?,
        relayUrl: String
    ) {
        try {
            Log.d("RelayProfileViewModel", "📡 Broadcasting topic to user's write relays...")

            // A pubkey that cannot be normalized to hex is treated the same as no logged-in user.
            val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey())
            if (pubkey == null) {
                Log.w("RelayProfileViewModel", "📡 ⚠️ Cannot broadcast - no logged-in user pubkey")
                // When the main relay already succeeded its success state is kept; the error state
                // is written only when nothing has succeeded, and the same rule applies in each
                // failure branch below.
                if (!mainRelaySuccess) {
                    _topicCreationState.value = TopicCreationUiState(
                        result = TopicCreationResult(
                            success = false,
                            error = mainRelayError ?: "Failed to submit topic"
                        ),
                        shouldCloseSheet = true
                    )
                }
                return
            }

            val broadcastService = ReplyBroadcastService()
            // Collection starts before broadcastReply so status updates emitted during the
            // broadcast reach _detailedTopicBroadcastStatus; null emissions are ignored and leave
            // the last status in place.
            val statusCollectionJob = viewModelScope.launch {
                broadcastService.topicBroadcastStatus.collect { broadcastStatus ->
                    broadcastStatus?.let {
                        _detailedTopicBroadcastStatus.value = it.topicBroadcastStatusToUiState(relayUrl)
                    }
                }
            }

            val result = broadcastService.broadcastReply(
                eventJson = eventJson,
                authorPubkeys = listOf(pubkey),
                getUserRelayList = { pk ->
                    val relayList = nip65Resolver.ensureUserRelayListLoaded(pk)
                    if (relayList == null) {
                        Log.w("RelayProfileViewModel", "📡 ⚠️ No relay list found for pubkey ${pk.take(8)}")
                        // Returning null for this pubkey yields no relays for it; the broadcast
                        // service decides what that means, and NoRelaysFound is handled below.
                        return@broadcastReply null
                    }
                    // Only WRITE relays other than the main relay
                    val writeRelays = relayList.relays.filter { it.write && it.url != relayUrl }
                    Log.d("RelayProfileViewModel", "📡 ✅ Found ${writeRelays.size} WRITE relays for topic broadcast (excluding main relay)")
                    UserRelayList(pubkey = pk, relays = writeRelays, createdAt = relayList.createdAt)
                }
            )

            when (result) {
                is BroadcastResult.Success -> {
                    Log.d("RelayProfileViewModel", "📡 Topic broadcast complete: ${result.successful} successful, ${result.failed} failed")
                    // Success is reported when either the main relay or at least one write relay
                    // accepted the topic, so a main-relay failure is masked by any successful
                    // write relay.
                    if (result.successful > 0 || mainRelaySuccess) {
                        _topicCreationState.value = TopicCreationUiState(
                            result = TopicCreationResult(success = true, eventId = "broadcast_complete"),
                            showSuccess = true
                        )
                    } else {
                        _topicCreationState.value = TopicCreationUiState(
                            result = TopicCreationResult(
                                success = false,
                                error = "Failed to broadcast to any relay"
                            ),
                            shouldCloseSheet = true
                        )
                    }
                }

                is BroadcastResult.NoRelaysFound -> {
                    Log.w("RelayProfileViewModel", "📡 ⚠️ No relays found for broadcast")
                    if (!mainRelaySuccess) {
                        _topicCreationState.value = TopicCreationUiState(
                            result = TopicCreationResult(
                                success = false,
                                error = mainRelayError ?: "No relays found for broadcast"
                            ),
                            shouldCloseSheet = true
                        )
                    }
                }

                is BroadcastResult.Timeout -> {
                    // Timeout leaves _topicCreationState unchanged whether or not the main relay
                    // succeeded.
                    Log.w("RelayProfileViewModel", "📡 ⚠️ Broadcast timed out")
                }

                is BroadcastResult.Error -> {
                    Log.e("RelayProfileViewModel", "📡 ❌ Broadcast error: ${result.message}")
                    if (!mainRelaySuccess) {
                        _topicCreationState.value = TopicCreationUiState(
                            result = TopicCreationResult(
                                success = false,
                                error = result.message
                            ),
                            shouldCloseSheet = true
                        )
                    }
                }
            }

            // Cancelled only after a result is handled; an exception skips this line, so the
            // collector keeps running in viewModelScope until the ViewModel is cleared.
            statusCollectionJob.cancel()
        } catch (e: Exception) {
            Log.e("RelayProfileViewModel", "📡 ❌ Error broadcasting topic: ${e.message}", e)
            if (!mainRelaySuccess) {
                _topicCreationState.value = TopicCreationUiState(
                    result = TopicCreationResult(
                        success = false,
                        error = e.message ?: "Broadcast failed"
                    ),
                    shouldCloseSheet = true
                )
            }
        }
    }

    /**
     * Only a Brainstorm search with no observer, spam excluded, and an unauthenticated relay is
     * switched to includeSpam=true; every other combination returns base unchanged.
     */
    private fun effectiveSearchOptions(base: SearchOptions, isBrainstorm: Boolean): SearchOptions {
        // For Brainstorm search with no observer set and no relay auth, default includeSpam=true
        if (isBrainstorm && base.observerHex == null && !base.includeSpam) {
            // The auth check runs only after the cheaper field checks pass.
            val hasAuth = isRelayAuthenticated()
            if (!hasAuth) {
                return base.copy(includeSpam = true)
            }
        }
        return base
    }


}
