package tools.relay.relaytools.ui

import androidx.compose.material3.SnackbarHostState

/**
 * State captured by the message shown when an added relay is already in the list.
 */
internal class RelayAlreadyInListMessage(
    val snackbarHostState: SnackbarHostState,
)

/**
 * The message text is fixed and does not name the relay that was already present.
 */
internal suspend operator fun RelayAlreadyInListMessage.invoke() {
    snackbarHostState.showSnackbar("Relay already in list")
}
