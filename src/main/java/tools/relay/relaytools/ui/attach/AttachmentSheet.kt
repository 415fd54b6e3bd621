/*
 * Maps each AttachState to a single AlertDialog. AwaitingConfirm lists the found metadata with
 * Upload and Cancel. Done and Error show a result with an OK button. Every working state shares
 * one progress dialog. The caller feeds in the controller's state and wires the callbacks to
 * confirm, cancel or dismiss.
 */
package tools.relay.relaytools.ui.attach

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.service.blossom.AttachState

/**
 * The attachment's progress as a dialog: the metadata found and the choice to upload, the steps of
 * the upload, and its result. Nothing shows while idle.
 */
@Composable
fun AttachmentSheet(
    state: AttachState,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Idle draws nothing. Every other branch is a dialog.
    when (state) {
        AttachState.Idle -> Unit
        is AttachState.AwaitingConfirm -> AlertDialog(
            onDismissRequest = onCancel,
            title = { Text("Upload ${state.attachment.displayName}?") },
            text = {
                Column {
                    // Items flagged as sensitive, such as location and camera model, are drawn in
                    // the error color.
                    state.report.items.forEach { item ->
                        Text(
                            "${item.label}: ${item.value}",
                            color = if (item.sensitive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                        )
                    }
                    state.report.notice?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    // Promises removal only when the file type can be stripped and something was
                    // actually found.
                    if (state.report.strippable && state.report.items.isNotEmpty()) {
                        Text("This metadata is removed before upload.", style = MaterialTheme.typography.bodySmall)
                    }
                }
            },
            confirmButton = { TextButton(onClick = onConfirm) { Text("Upload") } },
            dismissButton = { TextButton(onClick = onCancel) { Text("Cancel") } },
        )
        is AttachState.Done -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Uploaded") },
            text = { Text(state.attachment.url ?: "") },
            confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        )
        is AttachState.Error -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Upload failed") },
            text = { Text(state.message) },
            confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        )
        else -> AlertDialog(
            onDismissRequest = {},
            title = {
                Text(
                    when (state) {
                        AttachState.Inspecting -> "Checking file…"
                        AttachState.Sanitizing -> "Removing metadata…"
                        AttachState.Signing -> "Signing upload…"
                        else -> "Uploading…"
                    }
                )
            },
            text = {
                if (state is AttachState.Uploading) {
                    // The progress is the fraction carried by the Uploading state.
                    LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
                } else {
                    // Inspecting, Sanitizing and Signing have no measurable progress, so they get
                    // the indefinite spinner.
                    CircularProgressIndicator()
                }
            },
            confirmButton = { TextButton(onClick = onCancel) { Text("Cancel") } },
        )
    }
}
