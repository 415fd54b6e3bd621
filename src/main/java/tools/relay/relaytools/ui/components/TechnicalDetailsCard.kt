/*
 * Renders a card listing relay limits and gift-wrap DM policy taken from profile.info, with one
 * InfoRow for each value that is present. Every row sits behind its own null check, so a missing
 * field drops its row instead of showing a placeholder. If info is null, only the title and spacer
 * appear.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.NumberFormat
import tools.relay.relaytools.data.EnhancedRelayProfile

/**
 * Technical Details Card
 *
 * Shows technical relay specifications in a simple list:
 * - Max Message Length
 * - Max Subscriptions
 * - Auth Supported
 * - Payments Supported
 * - Gift-wrap DM mode, read and deletion policy
 */
@Composable
fun TechnicalDetailsCard(
    profile: EnhancedRelayProfile,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Technical Details",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.height(12.dp))

            // When info or limitation is null, none of the four limit rows show; otherwise each
            // field inside is checked on its own.
            profile.info?.limitation?.let { limitation ->
                limitation.max_message_length?.let {
                    // NumberFormat.getInstance() follows the default locale, so 65536 shows as
                    // "65,536" in US English but "65.536" in German.
                    InfoRow(Icons.Default.Info, "Max Message Length",
                        NumberFormat.getInstance().format(it))
                }

                limitation.max_subscriptions?.let {
                    // Shown as the plain number with no grouping separators, unlike the message
                    // length above.
                    InfoRow(Icons.Default.Info, "Max Subscriptions", "$it")
                }

                limitation.auth_required?.let {
                    // The row labelled "Auth Supported" shows the auth_required flag: true gives
                    // "Yes", false gives "No", and null hides the row.
                    InfoRow(Icons.Default.Info, "Auth Supported", if (it) "Yes" else "No")
                }

                limitation.payment_required?.let {
                    InfoRow(Icons.Default.Info, "Payments Supported", if (it) "Yes" else "No")
                }
            }

            // The DM Mode row appears whenever gift_wrap exists; the read and deletion rows each
            // also need their own field.
            profile.info?.gift_wrap?.let { policy ->
                InfoRow(Icons.Default.Info, "DM Mode", policy.modeLabel)
                policy.read_privacy?.let {
                    // Only the exact string "recipient_gated" maps to "Recipient-only"; any other
                    // non-null value, including unknown ones, shows "Open".
                    InfoRow(
                        Icons.Default.Info,
                        "Gift-wrap Reads",
                        if (it == "recipient_gated") "Recipient-only" else "Open"
                    )
                }
                policy.deletion?.let {
                    // Only "prevent" gives "Prevented"; every other non-null value shows
                    // "Honored".
                    InfoRow(
                        Icons.Default.Info,
                        "Gift-wrap Deletion",
                        if (it == "prevent") "Prevented" else "Honored"
                    )
                }
            }
        }
    }
}
