/*
 * Loads a thread's replies into shared Compose state. Replies the relay info service already holds
 * are used first, and a relay fetch runs only when there are none. Every path clears the loading
 * flag.
 */
package tools.relay.relaytools.ui

import android.util.Log

import androidx.compose.runtime.MutableState

import tools.relay.relaytools.data.ThreadWithReplies

suspend fun onFetchThreadReplies(
    relayProfileViewModel: RelayProfileViewModel,
    actualRelayUrl: String,
    currentScreen: DashboardScreen.ThreadDetail,
    threadWithReplies: MutableState<ThreadWithReplies>
) {
    // First try to get real-time replies from the service
    val realtimeReplies = relayProfileViewModel.relayInfoService.getThreadReplies(
        actualRelayUrl, 
        currentScreen.thread.id
    )
    
    // An empty real-time list falls through to a network fetch, so a thread with no cached replies
    // always triggers one fetch.
    if (realtimeReplies.isNotEmpty()) {
        Log.d("ThreadDetail", "🧵 Found ${realtimeReplies.size} real-time replies")
        // copy keeps the rest of the state. For example, 3 replies set replyCount to 3.
        threadWithReplies.value = threadWithReplies.value.copy(
            replies = realtimeReplies,
            replyCount = realtimeReplies.size,
            isLoading = false
        )
    } else {
        Log.d("ThreadDetail", "🧵 No real-time replies, fetching from relay")
        try {
            val fetchedReplies = relayProfileViewModel.relayInfoService.fetchThreadReplies(
                actualRelayUrl,
                currentScreen.thread.id
            )
            threadWithReplies.value = threadWithReplies.value.copy(
                replies = fetchedReplies,
                replyCount = fetchedReplies.size,
                isLoading = false
            )
        } catch (e: Exception) {
            // On failure, earlier replies stay as they were. Only isLoading is cleared, so the
            // screen stops waiting.
            Log.e("ThreadDetail", "Failed to fetch replies: ${e.message}")
            threadWithReplies.value = threadWithReplies.value.copy(
                isLoading = false
            )
        }
    }
}
