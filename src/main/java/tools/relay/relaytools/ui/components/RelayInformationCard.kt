/*
 * Shows a relay's descriptive details as a full-width card with a bold title followed by labeled
 * rows. Each row is built by handing an icon, label and value to InfoRow, and appears only when
 * its field in the RelayInformation is non-null, so missing data leaves no empty rows. Rows follow
 * a fixed order: contact, software, public key, posting policy, payments.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import tools.relay.relaytools.data.RelayInformation

@Composable
fun RelayInformationCard(
    information: RelayInformation,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the card spans the
    // available width whatever the caller passes.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Relay Information",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            
            Spacer(modifier = Modifier.height(12.dp))
            
            // Each optional field below adds its row only when non-null, in this fixed order.
            information.contact?.let { contact ->
                InfoRow(
                    icon = Icons.Default.Person,
                    label = "Contact",
                    value = contact
                )
            }
            
            // The version is appended only when present: software "x" with version "1.2" gives "x
            // v1.2", and a null version shows just "x".
            information.software?.let { software ->
                InfoRow(
                    icon = Icons.Default.Info,
                    label = "Software",
                    value = information.version?.let { "$software v$it" } ?: software
                )
            }
            
            // A 64-character key is shortened to its first 16 characters, "..." and its last 16,
            // 35 characters in all.
            information.pubkey?.let { pubkey ->
                InfoRow(
                    icon = Icons.Default.Info,
                    label = "Public Key",
                    value = "${pubkey.take(16)}...${pubkey.takeLast(16)}"
                )
            }
            
            information.posting_policy?.let { policy ->
                InfoRow(
                    icon = Icons.Default.Info,
                    label = "Posting Policy",
                    value = policy
                )
            }
            
            // The payments URL is passed through unshortened, unlike the public key.
            information.payments_url?.let { payments ->
                InfoRow(
                    icon = Icons.Default.Info,
                    label = "Payments",
                    value = payments
                )
            }
        }
    }
}
