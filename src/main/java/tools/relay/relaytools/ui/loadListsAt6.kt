/*
 * Runs loadLists with a start lambda that raises isLoading, a success lambda that replaces the
 * lists and lowers isLoading, and an error lambda that only lowers isLoading. With no error state
 * passed in, failures leave the lists unchanged and show nothing.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService

// Reloads the lists; a failure only ends the loading state and leaves the error message untouched.
internal suspend fun loadListsAt6(
    listsService: Nip51ListsService,
    profileService: ProfileService,
    relayUrl: String,
    isLoadingState: MutableState<Boolean>,
    listsState: MutableState<List<Nip51List>>
) {
    var isLoading by isLoadingState
    var lists by listsState
    // The error lambda ignores its argument, so the failure text is dropped, while the previous
    // lists stay displayed.
    loadLists(
        listsService,
        profileService,
        relayUrl,
        { isLoading = true },
        { lists = it; isLoading = false },
        { isLoading = false }
    )
}
