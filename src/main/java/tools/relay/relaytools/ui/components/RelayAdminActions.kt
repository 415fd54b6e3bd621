/*
 * Builds and remembers the controller behind a relay's moderation actions, or null when
 * administrative mode is off or no Amber signer manager is present.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper

/**
 * The moderation actions (ban a note or its author over NIP-86) for [relayUrl], kept across
 * recompositions; null unless administrative mode is on and a signer is there to sign them.
 */
@Composable
fun rememberRelayAdminController(
    relayUrl: String,
    amberSignerManager: AmberSignerManager?,
    amberSigningHelper: AmberSigningHelper?,
    administrativeMode: Boolean,
): RelayAdminController? {
    val scope = rememberCoroutineScope()
    // Keyed on all four inputs, so a change to any of them builds a fresh controller, while the
    // coroutine scope stays the one tied to this composition.
    return remember(relayUrl, amberSignerManager, amberSigningHelper, administrativeMode) {
        // Only the signer manager is required here; the signing helper may be null and is passed
        // on as it is.
        if (administrativeMode && amberSignerManager != null) {
            RelayAdminController(relayUrl, amberSignerManager, amberSigningHelper, scope)
        } else {
            null
        }
    }
}
