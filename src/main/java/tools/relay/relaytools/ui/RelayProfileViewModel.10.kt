package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.service.RelayInfoService
import unnamed.RelayAndStoreRouter
import unnamed.ViewHelpers

class RelayProfileViewModel : ViewModel() {
    private val _topicCreationState = MutableStateFlow(TopicCreationUiState())
    private val relayListService = io.nostr.nip65.RelayListService()
    private val relayInfoService = RelayInfoService(relayListService)
    private val _detailedTopicBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    
    
    /**
     * Create a topic and submit it to the specified relay
     */
    suspend fun createAndSubmitTopic(
        relayUrl: String,
        title: String,
        content: String,
        hashtags: List<String>,
        amberSignerManager: tools.relay.relaytools.AmberSignerManager,
        broadcastToUserRelays: Boolean = false
    ) {
        // Any earlier result is replaced, so the UI shows loading until a new result is posted.
        _topicCreationState.value = TopicCreationUiState(isLoading = true)
        
        // Initialize broadcast status tracking
        _detailedTopicBroadcastStatus.value = DetailedBroadcastStatus(
            relayUrl,
            RelayStatus.SENDING,
            emptyList(),
            false
        )
        
        try {
            Log.d("RelayProfileViewModel", "📋 Creating topic: title='$title', hashtags=$hashtags")
            
            // Create the topic
            val eventJson = relayInfoService.createTopic(title, content, hashtags, amberSignerManager)
            
            // A null event means signing failed, so the error is reported and nothing is sent to
            // any relay.
            if (eventJson == null) {
                Log.e("RelayProfileViewModel", "📋 ❌ Failed to create topic event")
                _topicCreationState.value = TopicCreationUiState(
                    result = TopicCreationResult(false, error = "Failed to sign topic event"),
                    posted = true
                )
                return
            }
            
            Log.d("RelayProfileViewModel", "📋 Topic created, broadcasting to relays...")
            
            // Submit to relay; the callbacks record the main relay's outcome in these refs
            val publicationSuccessRef = Ref.BooleanRef()
            // Stays null unless the error callback runs, so the message below falls back to a
            // default.
            val publicationErrorRef = Ref.ObjectRef<String>()
            // The two callbacks are told apart only by the first argument; each writes into its
            // own ref.
            val successCallback = RelayAndStoreRouter(18, publicationSuccessRef, this)
            val errorCallback = RelayAndStoreRouter(19, publicationErrorRef, this)
            
            relayInfoService.submitEvent(
                relayUrl = relayUrl,
                eventJson = eventJson,
                onSuccess = successCallback,
                onError = errorCallback
            )
            
            // Wait a moment for main relay response
            kotlinx.coroutines.delay(2000)
            
            if (broadcastToUserRelays) {
                Log.d("RelayProfileViewModel", "📋 Broadcasting topic to user's write relays...")
                // Launched in viewModelScope so the fan-out can outlive this suspend call; the
                // main relay's result is passed as values read now.
                viewModelScope.launch {
                    broadcastTopicToWriteRelays(
                        eventJson,
                        amberSignerManager,
                        publicationSuccessRef.element,
                        publicationErrorRef.element,
                        relayUrl
                    )
                }
            } else {
                // Only failure is reported here; when the main relay succeeded, the loading state
                // is left as set at the start of this call.
                if (!publicationSuccessRef.element) {
                    // Handle publication failure
                    val errorMessage = publicationErrorRef.element ?: "Failed to submit topic"
                    _topicCreationState.value = TopicCreationUiState(
                        result = TopicCreationResult(success = false, error = errorMessage),
                        posted = true
                    )
                }
            }
            
        } catch (e: Exception) {
            ViewHelpers.logError("📋 ❌ Error creating/submitting topic: ", e.message, "RelayProfileViewModel", e)
            // Any exception from creating, signing or submitting ends here as a failed result,
            // with a default when the message is null.
            _topicCreationState.value = TopicCreationUiState(
                result = TopicCreationResult(false, error = e.message ?: "Unknown error"),
                posted = true
            )
        }
    }
    
}
