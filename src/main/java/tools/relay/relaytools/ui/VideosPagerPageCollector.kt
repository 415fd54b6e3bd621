package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

import tools.relay.relaytools.data.MediaPost

internal class VideosPagerPageCollector(
    private val onPageChange: (Int) -> Unit,
    private val videos: List<MediaPost>,
    private val currentKeyDelegate: MutableState<String?>,
) : FlowCollector<Int> {
    /**
     * The callback runs for every index; the stored key changes only when the index has a video.
     */
    override suspend fun emit(value: Int) {
        onPageChange(value)
        // Remember the key of the video on the new page, not only its index.
        videos.getOrNull(value)?.let { 
            currentKeyDelegate.value = keyOf(it)
        }
    }
}
