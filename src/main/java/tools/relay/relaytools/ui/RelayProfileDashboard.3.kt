package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile

private fun requestProfilesFromList(model: RelayProfileViewModel, list: List<String>) {
    model.requestProfiles(list)
}

private fun changeNoteViewTypeFromStream(model: RelayProfileViewModel, type: NoteViewType) {
    model.changeNoteViewType(type)
}

private fun clearNotesStreamInput(state: MutableState<String?>) {
    // Null marks the stream input as empty.
    state.value = null
}

/**
 * A null input sends no request; otherwise exactly one key is requested.
 */
private fun requestProfilesFromInput(state: MutableState<String?>, model: RelayProfileViewModel) {
    val hex = state.value
    if (hex != null) {
        model.requestProfiles(listOf(hex))
    }
}

private fun emitNoteForProfile(
    state: MutableState<String?>,
    onNoteSelected: (RelayNote) -> Unit,
    profile: UserProfile,
) {
    // Does nothing when the input is null.
    val input = state.value
    if (input != null) {
        // Builds a placeholder note with an empty id and content, using the input as pubkey;
        // created_at is Unix seconds, e.g. 1700000000123 ms / 1000 = 1700000000.
        onNoteSelected(
            RelayNote(
                id = "",
                pubkey = input,
                content = "",
                created_at = System.currentTimeMillis() / 1000,
                tags = emptyList(),
                profile = profile,
            )
        )
    }
}
