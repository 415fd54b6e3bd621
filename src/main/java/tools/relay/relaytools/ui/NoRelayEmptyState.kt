/*
 * Renders the screen shown while no relay is chosen: a headline, a status line picked by the relay
 * search state, a button to choose a relay by hand, and sign-in or install buttons picked by the
 * signer state. It holds no state of its own, and every button only calls back to the caller,
 * which owns both states and passes new ones in.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.AmberState

/**
 * What the app shows while no relay is chosen: a way to pick one, and with the signer, the search
 * for the relays the user already published (NIP-65), or how to sign in.
 */
@Composable
fun NoRelayEmptyState(
    onChooseRelay: () -> Unit,
    amberState: AmberState,
    findState: NoRelayFindState,
    onLogin: () -> Unit,
    onInstallSigner: () -> Unit,
    onRecheckSigner: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("No relay selected", style = MaterialTheme.typography.headlineSmall)
        // Each search state gets exactly one line of text, and SEARCHING also puts a spinner above
        // it.
        when (findState) {
            NoRelayFindState.SEARCHING -> {
                CircularProgressIndicator()
                Text("Looking for your relays…", textAlign = TextAlign.Center)
            }
            NoRelayFindState.NOT_FOUND -> Text("No published relay list was found for you.", textAlign = TextAlign.Center)
            NoRelayFindState.IDLE -> Text("Pick a relay to browse.", textAlign = TextAlign.Center)
        }
        Button(onClick = onChooseRelay) { Text("Choose a relay") }
        // NotInstalled offers install plus a recheck callback for when the user comes back; Error
        // is treated like NotLoggedIn and offers sign-in again; every other state adds no signer
        // button.
        when (amberState) {
            AmberState.NotInstalled -> {
                OutlinedButton(onClick = onInstallSigner) { Text("Install signer") }
                TextButton(onClick = onRecheckSigner) { Text("I installed it") }
            }
            AmberState.NotLoggedIn, is AmberState.Error -> OutlinedButton(onClick = onLogin) { Text("Sign in to find your relays") }
            else -> Unit
        }
    }
}
