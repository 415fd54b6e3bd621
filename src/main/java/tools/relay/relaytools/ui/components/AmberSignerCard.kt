/*
 * Shows the signer's connection state from AmberSignerManager in a card, with a button for each
 * state that needs action. Connecting launches the manager's login intent through an
 * activity-result launcher. The result goes back to the manager before the pubkey is read. A
 * successful login starts a forced refresh of the user's own profile in the background and reports
 * the pubkey to the caller.
 */
package tools.relay.relaytools.ui.components

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.service.ProfileService

/**
 * Sign-in with the NIP-55 signer app: install it when missing, else connect. Once connected the
 * user's own profile is fetched and [onSignerConnected] gets the pubkey.
 */
@Composable
fun AmberSignerCard(
    amberSignerManager: AmberSignerManager,
    profileService: ProfileService?,
    onSignerConnected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state by amberSignerManager.state.collectAsState()
    // The result goes to the manager first, so getCurrentPubKey reflects this login.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        amberSignerManager.handleLoginResult(result.resultCode, result.data)
        val pubkey = amberSignerManager.getCurrentPubKey()
        // Both an OK result and a pubkey are needed. A cancelled or failed login calls nothing.
        if (result.resultCode == Activity.RESULT_OK && pubkey != null) {
            // The profile refresh is not awaited: onSignerConnected runs right after it starts.
            // Without a ProfileService, nothing is fetched.
            scope.launch { profileService?.fetchLoggedInUserProfile(forceRefresh = true) }
            onSignerConnected(pubkey)
        }
    }
    Card(modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text("Signer", style = MaterialTheme.typography.titleMedium)
            // Bound to s so the Error and LoggedIn branches can read their fields.
            when (val s = state) {
                AmberState.NotInstalled -> {
                    Text("Install a NIP-55 signer app to post, react, zap and manage relays.")
                    Button(onClick = { AmberSignerManager.openInstallPage(context) }) { Text("Install signer") }
                }
                is AmberState.Error -> {
                    Text(s.message, color = MaterialTheme.colorScheme.error)
                    // Retrying launches the same login intent as a first connection.
                    Button(onClick = { launcher.launch(amberSignerManager.createLoginIntent()) }) { Text("Try again") }
                }
                AmberState.LoggingIn -> Text("Waiting for the signer…")
                is AmberState.LoggedIn -> Text("Connected as ${s.pubKey.take(8)}…")
                AmberState.NotLoggedIn -> {
                    Text("Connect your signer app to post and react.")
                    Button(onClick = { launcher.launch(amberSignerManager.createLoginIntent()) }) { Text("Connect signer") }
                }
            }
        }
    }
}
