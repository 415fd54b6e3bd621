/*
 * Wires loadLists into screen state with three lambdas. The first raises isLoading. The second
 * replaces the lists, lowers isLoading and clears errorMessage. The third records the error text
 * and lowers isLoading. The previous lists stay in place when the error lambda runs.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService

// Loads the lists into the screen state; a successful load clears any earlier error.
internal suspend fun loadListsAt4(
    listsService: Nip51ListsService,
    profileService: ProfileService,
    relayUrl: String,
    isLoadingState: MutableState<Boolean>,
    listsState: MutableState<List<Nip51List>>,
    errorMessageState: MutableState<String?>
) {
    // Assignments through these delegates update the caller's MutableState objects directly.
    var isLoading by isLoadingState
    var lists by listsState
    var errorMessage by errorMessageState
    loadLists(
        listsService,
        profileService,
        relayUrl,
        { isLoading = true },
        { lists = it; isLoading = false; errorMessage = null },
        { errorMessage = it; isLoading = false }
    )
}
