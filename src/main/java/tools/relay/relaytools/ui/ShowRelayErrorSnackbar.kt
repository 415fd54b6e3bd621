/*
 * Shows the error text in a snackbar, prefixed with a cross mark, and suspends while it is
 * displayed.
 */
package tools.relay.relaytools.ui

import androidx.compose.material3.SnackbarHostState
import unnamed.UtilHelpers

class ShowRelayErrorSnackbar(private val snackbarHostState: SnackbarHostState, private val error: String) {
   suspend fun run() {
      this.snackbarHostState.showSnackbar(UtilHelpers.concatTwo("❌ ", this.error));
   }
}
