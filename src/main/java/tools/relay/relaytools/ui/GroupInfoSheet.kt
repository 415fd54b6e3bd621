/*
 * Shows a NIP-29 group in a modal bottom sheet, with moderation controls that appear only when the
 * group reports the viewer as admin. The caller supplies the group, a ModerationUiState and
 * callbacks, and the sheet never changes group data itself. Every click ends in one of those
 * callbacks or in a local flag. Two remembered flags open the add-user and delete-confirm dialogs,
 * which are composed beside the sheet rather than inside its scrolling column. Private helpers lay
 * out chips, section headers, member rows and action rows, and run the add-user form, which hands
 * a trimmed pubkey and a de-duplicated role list back to the caller.
 */
package tools.relay.relaytools.ui

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bririria.quartz.nip01Core.relay.normalizer.RelayUrlNormalizer
import com.bririria.quartz.nip19Bech32.entities.NAddress
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PendingJoinRequest
import tools.relay.relaytools.data.UserProfile

/**
 * Bottom sheet showing a read-only view of a NIP-29 group with admin
 * moderation actions. All management affordances are gated internally by
 * [Nip29Group.isAdmin]; caller only needs to supply the callbacks.
 *
 * Sections (top → bottom):
 *   1. Header with display name + about
 *   2. Status chips: private / closed / restricted + member count
 *   3. Invite code card (shown while an invite code is present)
 *   4. Join requests (admin only, only when non-empty)
 *   5. Admins list
 *   6. Members list (first 50, with a trailing action for admins)
 *   7. Admin action buttons: Edit / Add user / Create invite / Delete
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun GroupInfoSheet(
    group: Nip29Group,
    moderation: ModerationUiState,
    profileFor: (String) -> UserProfile?,
    roleOptions: List<Pair<String, String>>,
    joinRequests: List<PendingJoinRequest> = emptyList(),
    onApproveJoinRequest: (PendingJoinRequest) -> Unit = {},
    onRejectJoinRequest: (PendingJoinRequest) -> Unit = {},
    onEdit: () -> Unit,
    onAddUserSubmit: (pubkey: String, roles: List<String>) -> Unit,
    onRemoveUser: (pubkey: String) -> Unit,
    onCreateInvite: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state, which suits this long scrolling column.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // These flags are declared at function level, outside the sheet content, so the dialogs
    // composed after ModalBottomSheet can read and reset them.
    var showAddUser by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }

    // Swiping the sheet away or tapping the scrim only calls onDismiss; the caller decides whether
    // the sheet leaves composition.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // verticalScroll comes before the padding modifiers, so the 24dp bottom padding is part of
        // the scrolled content and follows the last item.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = group.displayName,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
            // isNullOrBlank hides the about text both when it is missing and when it holds only
            // whitespace.
            if (!group.about.isNullOrBlank()) {
                Text(
                    text = group.about,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                )
            }

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                if (group.isPrivate) InfoChip("private")
                if (group.isClosed) InfoChip("closed")
                if (group.isRestricted) InfoChip("restricted")
                // The count chip depends only on memberCount, so a null count shows no chip even
                // when the members list below is non-empty.
                group.memberCount?.let { InfoChip("$it members") }
            }

            // The success and error lines are checked separately, so both render if the moderation
            // state carries both at once.
            if (moderation.successMessage != null) {
                Text(
                    text = "✓ ${moderation.successMessage}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (moderation.errorMessage != null) {
                Text(
                    text = moderation.errorMessage ?: "",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // The invite card depends only on moderation.inviteCode, not on group fields, and
            // nothing in this sheet clears it.
            if (moderation.inviteCode != null) {
                // The link is remembered per groupId, metadataSigner and relayUrl, so it is
                // rebuilt only when one of them changes. A null or blank signer, or any exception
                // thrown while building the address, leaves nostrLink null. The card then drops
                // the link text and copy-link button, and the share text drops its link line.
                val nostrLink = remember(group.groupId, group.metadataSigner, group.relayUrl) {
                    group.metadataSigner
                        ?.takeIf { it.isNotBlank() }
                        ?.let { signer ->
                            runCatching {
                                // A relay URL that cannot be normalized becomes null and is handed
                                // to NAddress.create as is.
                                val relay = RelayUrlNormalizer.normalizeOrNull(group.relayUrl)
                                // The fixed kind 39000, the signer, the group id and the relay go
                                // into NAddress.create, and its result is interpolated after the
                                // "nostr:" prefix.
                                val addr = NAddress.create(39000, signer, group.groupId, relay)
                                "nostr:$addr"
                            }.getOrNull()
                        }
                }
                // For a group named Cats with code abc and a link, this gives "Join Cats on
                // nostr:", then the link line, then "Invite code: abc". Without a link, the
                // invite-code line follows the first line directly.
                val shareText = buildString {
                    append("Join ${group.displayName} on nostr:")
                    if (nostrLink != null) append("\n$nostrLink")
                    append("\nInvite code: ${moderation.inviteCode}")
                }
                // Composition locals can only be read during composition, so they are captured
                // here for use inside the click lambdas below.
                val clipboard = LocalClipboardManager.current
                val context = LocalContext.current
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.secondaryContainer,
                ) {
                    Column(
                        modifier = Modifier.padding(12.dp),
                    ) {
                        Text(
                            text = "Invite code",
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            text = moderation.inviteCode,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                        )
                        if (nostrLink != null) {
                            Spacer(Modifier.height(2.dp))
                            Text(
                                text = nostrLink,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        Spacer(Modifier.height(8.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Copies only the bare invite code, not the full share text.
                            FilledTonalIconButton(onClick = {
                                clipboard.setText(AnnotatedString(moderation.inviteCode))
                            }) {
                                Icon(Icons.Default.ContentCopy, contentDescription = "Copy code")
                            }
                            if (nostrLink != null) {
                                FilledTonalIconButton(onClick = {
                                    clipboard.setText(AnnotatedString(nostrLink))
                                }) {
                                    Icon(Icons.Default.Link, contentDescription = "Copy link")
                                }
                            }
                            // weight(1f) lets the share button fill the width left after the one
                            // or two icon buttons.
                            Button(
                                onClick = {
                                    val intent = Intent(Intent.ACTION_SEND).apply {
                                        type = "text/plain"
                                        putExtra(Intent.EXTRA_TEXT, shareText)
                                    }
                                    context.startActivity(
                                        Intent.createChooser(intent, "Share invite"),
                                    )
                                },
                                modifier = Modifier.weight(1f),
                            ) {
                                Icon(Icons.Default.Share, contentDescription = null)
                                Spacer(Modifier.height(0.dp))
                                // The gap between the share icon and the label comes from the 6dp
                                // start padding plus the leading space in the string.
                                Text(" Share", modifier = Modifier.padding(start = 6.dp))
                            }
                        }
                        Text(
                            text = "Whether a code works once or many times is set by the relay.",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                            modifier = Modifier.padding(top = 6.dp),
                        )
                    }
                }
            }

            // Join requests need both conditions: a non-admin never sees them even if the caller
            // passes some, and an empty list hides the section header.
            if (group.isAdmin && joinRequests.isNotEmpty()) {
                SheetSection("Join requests (${joinRequests.size})")
                joinRequests.forEach { request ->
                    val profile = request.profile ?: profileFor(request.pubkey)
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                        ) {
                            Text(
                                text = profile?.displayNameOrName ?: request.pubkey.take(12),
                                style = MaterialTheme.typography.bodyMedium,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            // Blank reasons are skipped, and long ones are cut to two lines with
                            // an ellipsis.
                            if (request.reason.isNotBlank()) {
                                Text(
                                    text = request.reason,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        }
                        // Approve and reject on every row are disabled while isSubmitting is true,
                        // so a second action cannot start until the current one finishes. The
                        // callback receives the whole request, not just its pubkey.
                        IconButton(
                            onClick = { onApproveJoinRequest(request) },
                            enabled = !moderation.isSubmitting,
                        ) {
                            Icon(
                                Icons.Default.Check,
                                contentDescription = "Approve",
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        }
                        IconButton(
                            onClick = { onRejectJoinRequest(request) },
                            enabled = !moderation.isSubmitting,
                        ) {
                            Icon(
                                Icons.Default.Close,
                                contentDescription = "Reject",
                                tint = MaterialTheme.colorScheme.error,
                            )
                        }
                    }
                }
            }

            if (group.admins.isNotEmpty()) {
                SheetSection("Admins")
                group.admins.forEach { admin ->
                    val label = admin.roles.joinToString(", ").ifBlank { "admin" }
                    // Admin rows pass no trailing slot, so this sheet offers no remove button for
                    // anyone listed as an admin.
                    MemberRow(
                        pubkey = admin.pubkey,
                        roleLabel = label,
                        profile = profileFor(admin.pubkey),
                        trailing = null,
                    )
                }
            }

            if (group.members.isNotEmpty()) {
                // The header counts every member while only the first 50 rows render; with 120
                // members it reads "Members (120)" above 50 rows. Each member entry is used
                // directly as a pubkey.
                SheetSection("Members (${group.members.size})")
                group.members.take(50).forEach { member ->
                    val profile = profileFor(member)
                    MemberRow(
                        pubkey = member,
                        roleLabel = null,
                        profile = profile,
                        trailing = if (group.isAdmin) {
                            {
                                IconButton(
                                    onClick = { onRemoveUser(member) },
                                    enabled = !moderation.isSubmitting,
                                ) {
                                    Icon(
                                        Icons.Default.RemoveCircleOutline,
                                        contentDescription = "Remove",
                                        tint = MaterialTheme.colorScheme.error,
                                    )
                                }
                            }
                        } else null,
                    )
                }
            }

            // All four actions share the isSubmitting gate. Edit and create-invite call straight
            // through to the caller, while add and delete only set local flags that open dialogs.
            if (group.isAdmin) {
                SheetSection("Manage")
                ActionRow(
                    icon = Icons.Default.Edit,
                    label = "Edit group info",
                    onClick = onEdit,
                    enabled = !moderation.isSubmitting,
                )
                ActionRow(
                    icon = Icons.Default.PersonAdd,
                    label = "Add member / moderator",
                    onClick = { showAddUser = true },
                    enabled = !moderation.isSubmitting,
                )
                ActionRow(
                    icon = Icons.Default.VpnKey,
                    label = "Create invite code",
                    onClick = onCreateInvite,
                    enabled = !moderation.isSubmitting,
                )
                ActionRow(
                    icon = Icons.Default.Delete,
                    label = "Delete group",
                    onClick = { showDeleteConfirm = true },
                    enabled = !moderation.isSubmitting,
                    danger = true,
                )
            }
        }
    }

    // The dialog closes itself right after onAddUserSubmit returns; the outcome of the request is
    // not awaited here.
    if (showAddUser) {
        AddUserDialog(
            roleOptions = roleOptions,
            isSubmitting = moderation.isSubmitting,
            onSubmit = { pubkey, roles ->
                onAddUserSubmit(pubkey, roles)
                showAddUser = false
            },
            onDismiss = { showAddUser = false },
        )
    }

    // Confirm clears the flag before calling onDelete, so the dialog leaves composition whatever
    // onDelete does next.
    if (showDeleteConfirm) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm = false },
            confirmButton = {
                Button(
                    onClick = {
                        showDeleteConfirm = false
                        onDelete()
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirm = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Delete group?") },
            text = {
                Text(
                    "This permanently deletes \"${group.displayName}\" on this relay. " +
                        "This cannot be undone.",
                )
            },
        )
    }
}

/**
 * Renders a small rounded label on the surface-variant colour; it is used for the status chips in
 * the header row.
 */
@Composable
private fun InfoChip(label: String) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
        )
    }
}

/**
 * Emits a spacer, a title and a divider straight into the caller's Column without a wrapper, so
 * the caller's 10dp spacedBy applies between these three as well.
 */
@Composable
private fun SheetSection(title: String) {
    Spacer(Modifier.height(4.dp))
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
    )
    HorizontalDivider()
}

/**
 * The weighted name column takes the free width, which pushes the trailing slot to the row's end
 * and lets long names ellipsize on one line. A null profile falls back to the first 12 characters
 * of the pubkey.
 */
@Composable
private fun MemberRow(
    pubkey: String,
    roleLabel: String?,
    profile: UserProfile?,
    trailing: (@Composable () -> Unit)?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = profile?.displayNameOrName ?: pubkey.take(12),
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (roleLabel != null) {
                Text(
                    text = roleLabel,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        }
        trailing?.invoke()
    }
}

@Composable
private fun ActionRow(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    enabled: Boolean,
    danger: Boolean = false,
) {
    // danger swaps both the icon tint and the label colour from primary to the error colour.
    val tint = if (danger) MaterialTheme.colorScheme.error
    else MaterialTheme.colorScheme.primary
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
    ) {
        // The icon is decorative, with a null contentDescription, and only the TextButton reacts
        // to clicks, not the whole row.
        Icon(imageVector = icon, contentDescription = null, tint = tint)
        TextButton(onClick = onClick, enabled = enabled) {
            Text(label, color = tint)
        }
    }
}

@Composable
private fun AddUserDialog(
    roleOptions: List<Pair<String, String>>,
    isSubmitting: Boolean,
    onSubmit: (pubkey: String, roles: List<String>) -> Unit,
    onDismiss: () -> Unit,
) {
    // This state lives only while the dialog is composed, so closing the dialog drops it and
    // reopening starts with empty fields and no selected chips.
    val pubkeyInput = remember { mutableStateOf("") }
    val customRoleInput = remember { mutableStateOf("") }
    val selected = remember { mutableStateListOf<String>() }

    AlertDialog(
        onDismissRequest = { if (!isSubmitting) onDismiss() },
        confirmButton = {
            Button(
                onClick = {
                    val extras = customRoleInput.value.trim()
                        .takeIf { it.isNotBlank() }
                        ?.let { listOf(it) } ?: emptyList()
                    val roles = (selected.toList() + extras)
                        .filter { it.isNotBlank() }
                        .distinct()
                    onSubmit(pubkeyInput.value.trim(), roles)
                },
                enabled = !isSubmitting && pubkeyInput.value.isNotBlank(),
            ) {
                Text("Add")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !isSubmitting) {
                Text("Cancel")
            }
        },
        title = { Text("Add member") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(
                    value = pubkeyInput.value,
                    onValueChange = { pubkeyInput.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSubmitting,
                    label = { Text("Public key") },
                    singleLine = true,
                )
                // Only the first element of each pair is used, as both the chip label and the role
                // value, and the second is ignored. With no options, the whole chip block is
                // skipped.
                if (roleOptions.isNotEmpty()) {
                    Text("Roles", style = MaterialTheme.typography.labelMedium)
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        roleOptions.forEach { (role, _) ->
                            FilterChip(
                                selected = selected.contains(role),
                                onClick = {
                                    if (selected.contains(role)) selected.remove(role)
                                    else selected.add(role)
                                },
                                label = { Text(role) },
                            )
                        }
                    }
                }
                // The custom text is taken as a single role after trimming and is not split on
                // commas, so "a, b" becomes the one role "a, b".
                OutlinedTextField(
                    value = customRoleInput.value,
                    onValueChange = { customRoleInput.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSubmitting,
                    label = { Text("Other role") },
                    singleLine = true,
                )
                Text(
                    text = "Leave roles empty to add as a plain member.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
            }
        },
    )
}
