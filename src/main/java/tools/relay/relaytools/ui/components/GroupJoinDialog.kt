/*
 * Shows a modal request to join a group, collecting an optional message and an invite code and
 * passing both to onConfirm. The caller owns the sending and error state. While isSending is true,
 * every input, the cancel button and outside dismissal are disabled, and the confirm button shows
 * a spinner.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.Nip29Group

/**
 * onConfirm receives the message first and the invite code second, each as null when blank. The
 * error text is shown under the fields exactly as given.
 */
@Composable
fun GroupJoinDialog(
    group: Nip29Group,
    isSending: Boolean,
    error: String?,
    clearErrorKey: String? = null,
    onConfirm: (String?, String?) -> Unit,
    onCancel: () -> Unit
) {
    // Holds the text of the message field, not the invite code. It starts empty each time the
    // dialog enters composition.
    var code by remember { mutableStateOf("") }
    // Holds the invite code field, prefilled from clearErrorKey when one is given. remember reads
    // clearErrorKey only on first composition, so later changes to it do not reset the field.
    var draft by remember { mutableStateOf(clearErrorKey ?: "") }

    // Confirm is enabled only when not sending and, for a closed group, only once the invite code
    // is non-blank. For example, a closed group with an invite code of three spaces keeps it
    // disabled.
    AlertDialog(
        onDismissRequest = { if (!isSending) onCancel() },
        title = { Text("Join ${group.displayName}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                if (group.isClosed) {
                    Text(
                        text = "This is a closed group — an invite code is required.",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSending,
                    label = { Text("Message (optional)") },
                    singleLine = true
                )
                // Blank input here is sent as null, so an open group with an empty field sends no
                // invite code.
                OutlinedTextField(
                    value = draft,
                    onValueChange = { draft = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSending,
                    label = { Text(if (group.isClosed) "Invite code" else "Invite code (optional)") },
                    singleLine = true
                )
                if (error != null) {
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    onConfirm(code.takeIf { it.isNotBlank() }, draft.takeIf { it.isNotBlank() })
                },
                enabled = !isSending && (!group.isClosed || draft.isNotBlank())
            ) {
                if (isSending) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else {
                    Text("Send request")
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel, enabled = !isSending) {
                Text("Cancel")
            }
        }
    )
}
