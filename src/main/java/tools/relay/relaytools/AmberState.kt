/*
 * Models the sign-in status of the Amber signer; only the logged-in case carries a public key and
 * a NostrSigner.
 */
package tools.relay.relaytools

import com.bririria.quartz.nip01Core.signers.NostrSigner

sealed class AmberState {
    object NotInstalled : AmberState()
    object NotLoggedIn : AmberState()
    object LoggingIn : AmberState()
    data class LoggedIn(val pubKey: String, val signer: NostrSigner) : AmberState()
    data class Error(val message: String) : AmberState()
}
