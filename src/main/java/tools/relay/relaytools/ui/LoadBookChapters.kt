/*
 * Fetches a book's chapters through the relay info service and publishes them to the given state,
 * then clears the loading flag afterwards.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.Chapter

/**
 * Load chapters for a book
 */
internal suspend fun loadBookChapters(viewModel: RelayProfileViewModel, relayUrl: String, bookDetail: DashboardScreen.BookDetail, loadedChapters: MutableState<List<Chapter>>, isLoadingChapters: MutableState<Boolean>) {
    try {
        val chapters = viewModel.relayInfoService.fetchBookChapters(relayUrl, bookDetail.book)
        setLoadedChapters(loadedChapters, chapters)
        Log.d("RelayProfileDashboard", "📚 Loaded ${chapters.size} chapters for book '${bookDetail.book.getDisplayTitle()}'")
    } catch (e: Exception) {
        // Errors are only logged and not rethrown, and loadedChapters is not cleared here.
        Log.e("RelayProfileDashboard", "Failed to load chapters: ${e.message}")
    } finally {
        // This runs on success, error or cancellation, so the loading flag never stays set.
        setChaptersLoading(isLoadingChapters, false)
    }
}
