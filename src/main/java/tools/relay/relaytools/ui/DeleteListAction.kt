package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import tools.relay.relaytools.data.Nip51List

// Marks the given list as the one awaiting delete confirmation.
internal fun deleteListAction(
    list: Nip51List,
    listToDeleteState: MutableState<Nip51List?>
): () -> Unit {
    // The lambda writes through the captured delegate, so each call sets the shared state to this
    // list.
    var listToDelete by listToDeleteState
    return { listToDelete = list }
}
