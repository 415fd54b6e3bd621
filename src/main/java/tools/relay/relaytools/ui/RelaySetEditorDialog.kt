/*
 * Renders a full-width modal form that creates or edits a relay set and passes a newly built
 * RelaySet to onSubmit. Each field lives in remembered Compose state seeded from the incoming set.
 * The relay list grows through the URL box (run through normalizeRelay) or through favorite chips,
 * and shrinks through per-row remove buttons. While the caller-supplied isPublishing is true,
 * every input and every dismissal path is disabled and a progress row appears. Submitting does not
 * close the dialog itself, so the caller decides when to stop showing it.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelaySet

/**
 * Editor dialog for a relay set.
 *
 * In "new" mode (set == null) the identifier is editable; in "edit" mode
 * it is fixed. Favorites not yet in the set can be added with one tap.
 */
@Composable
fun RelaySetEditorDialog(
    set: RelaySet?,
    favorites: List<RelayFavorite>,
    isPublishing: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (RelaySet) -> Unit,
) {
    // Besides the mode, this flag locks the identifier field and picks the header and
    // submit-button wording.
    val isEdit = set != null
    // remember has no keys, so these values are read from set only on first composition. If the
    // caller swaps in a different set while the dialog stays composed, the fields keep the earlier
    // values.
    var identifier by remember { mutableStateOf(set?.dTag ?: "") }
    var title by remember { mutableStateOf(set?.title ?: "") }
    var description by remember { mutableStateOf(set?.description ?: "") }
    var image by remember { mutableStateOf(set?.image ?: "") }
    var newRelayInput by remember { mutableStateOf("") }
    // This is held as an immutable list that is replaced on every change (relays + x, relays - x).
    // Each assignment is a new object, so Compose sees the state change and recomposes the list.
    var relays by remember { mutableStateOf(set?.relays?.toList() ?: emptyList()) }

    // The identifier is already trimmed on input, so whitespace alone never enables submit. An
    // empty relay list or an ongoing publish also keeps the button disabled.
    val canSubmit = identifier.isNotBlank() && relays.isNotEmpty() && !isPublishing

    // Back presses and outside taps are swallowed while publishing, so the form cannot vanish
    // mid-publish.
    Dialog(
        onDismissRequest = { if (!isPublishing) onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // decorFitsSystemWindows = false lets the dialog draw behind the system bars and keyboard.
        // The system-bar and IME paddings keep the card clear of both, so focused fields stay
        // visible.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .padding(16.dp)
                .imePadding(),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight makes the title take the remaining width, pushing the close
                    // button to the far end of the row.
                    Text(
                        if (isEdit) "Edit Relay Set" else "New Relay Set",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f),
                    )
                    // Like Cancel below, this calls onDismiss directly, so it is blocked during
                    // publishing only through enabled.
                    IconButton(onClick = onDismiss, enabled = !isPublishing) {
                        Icon(Icons.Default.Close, contentDescription = "Cancel")
                    }
                }
                Spacer(Modifier.height(12.dp))

                // The scrolling area is capped at 480dp. Longer content scrolls inside it, while
                // the button row below keeps its place.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 480.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    item {
                        OutlinedTextField(
                            value = identifier,
                            onValueChange = { if (!isEdit) identifier = it.trim() },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isEdit && !isPublishing,
                            label = { Text("Identifier (d-tag)") },
                            placeholder = { Text("e.g. high-signal") },
                            supportingText = {
                                Text(
                                    if (isEdit) "Identifier is immutable once published"
                                    else "Stable identifier for this set (required)"
                                )
                            },
                            singleLine = true,
                        )
                    }
                    item {
                        // Unlike the identifier, the title is not trimmed while typing, so inner
                        // spaces survive. Surrounding spaces are trimmed only at submit.
                        OutlinedTextField(
                            value = title,
                            onValueChange = { title = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isPublishing,
                            label = { Text("Title (optional)") },
                            placeholder = { Text("High Signal") },
                            singleLine = true,
                        )
                    }
                    item {
                        OutlinedTextField(
                            value = description,
                            onValueChange = { description = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isPublishing,
                            label = { Text("Description (optional)") },
                            maxLines = 4,
                            minLines = 2,
                        )
                    }
                    item {
                        OutlinedTextField(
                            value = image,
                            onValueChange = { image = it.trim() },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isPublishing,
                            label = { Text("Image URL (optional)") },
                            singleLine = true,
                        )
                    }

                    item {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "Relays",
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }

                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Input is trimmed as typed, so the Add button's isNotBlank check is
                            // effectively an isNotEmpty check.
                            OutlinedTextField(
                                value = newRelayInput,
                                onValueChange = { newRelayInput = it.trim() },
                                modifier = Modifier.weight(1f),
                                enabled = !isPublishing,
                                label = { Text("Add relay URL") },
                                singleLine = true,
                            )
                            Spacer(Modifier.width(8.dp))
                            Button(
                                onClick = {
                                    val normalized = normalizeRelay(newRelayInput)
                                    if (normalized != null && normalized !in relays) {
                                        relays = relays + normalized
                                        newRelayInput = ""
                                    }
                                },
                                enabled = !isPublishing && newRelayInput.isNotBlank(),
                            ) { Text("Add") }
                        }
                    }

                    // Quick-add from favorites not yet in set
                    if (favorites.isNotEmpty()) {
                        // Membership uses exact string equality against relays. Chips add fav.url
                        // as given, without normalizeRelay, so a favorite that differs only by
                        // scheme or trailing slash still counts as not yet in the set.
                        val suggested = favorites.filter { it.url !in relays }
                        if (suggested.isNotEmpty()) {
                            item {
                                Text(
                                    "Add from favorites",
                                    style = MaterialTheme.typography.labelMedium,
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                                )
                            }
                            // After a chip adds its URL, the next recomposition re-filters
                            // suggested and the chip disappears. When none are left, the header
                            // goes too.
                            items(suggested) { fav ->
                                AssistChip(
                                    onClick = {
                                        if (!isPublishing) relays = relays + fav.url
                                    },
                                    label = {
                                        Text(
                                            "+ ${fav.displayName}",
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                        )
                                    },
                                    enabled = !isPublishing,
                                )
                            }
                        }
                    }

                    // Current relays
                    if (relays.isNotEmpty()) {
                        // The heading and the count are rebuilt from relays on every change, so
                        // the number always matches the rows below.
                        item {
                            Spacer(Modifier.height(4.dp))
                            Text(
                                "In this set (${relays.size})",
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            )
                        }
                        // Both entry paths refuse URLs already in the list, so the strings here
                        // are distinct. This matters because the minus used for removal drops only
                        // the first matching element.
                        items(relays) { relay ->
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                                ),
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 12.dp, vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        relay,
                                        modifier = Modifier.weight(1f),
                                        style = MaterialTheme.typography.bodySmall,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                    // The isPublishing check inside onClick repeats the enabled
                                    // flag, so a click that lands during publishing still leaves
                                    // the list unchanged.
                                    IconButton(
                                        onClick = { if (!isPublishing) relays = relays - relay },
                                        modifier = Modifier.size(28.dp),
                                        enabled = !isPublishing,
                                    ) {
                                        Icon(
                                            Icons.Default.Close,
                                            contentDescription = "Remove",
                                            tint = MaterialTheme.colorScheme.error,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                ) {
                    // During publishing, the spinner and label sit at the start and the weighted
                    // spacer pushes Cancel and submit to the end. Otherwise Arrangement.End keeps
                    // just the two buttons right-aligned.
                    if (isPublishing) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                        Spacer(Modifier.width(8.dp))
                        Text("Publishing…", style = MaterialTheme.typography.bodySmall)
                        Spacer(Modifier.weight(1f))
                    }
                    TextButton(onClick = onDismiss, enabled = !isPublishing) { Text("Cancel") }
                    Spacer(Modifier.width(8.dp))
                    // Text fields are trimmed again here because in edit mode the identifier comes
                    // straight from set without passing through the trimming onValueChange. Blank
                    // optional fields become null rather than empty strings.
                    Button(
                        onClick = {
                            val sanitizedId = identifier.trim()
                            val finalSet = RelaySet(
                                dTag = sanitizedId,
                                title = title.trim().ifBlank { null },
                                description = description.trim().ifBlank { null },
                                image = image.trim().ifBlank { null },
                                relays = relays,
                                pubkey = set?.pubkey ?: "",
                                createdAt = set?.createdAt ?: 0L,
                                eventId = set?.eventId,
                            )
                            onSubmit(finalSet)
                        },
                        enabled = canSubmit,
                    ) {
                        // The label, like the header, depends only on whether a set was passed in.
                        Text(if (isEdit) "Update & Publish" else "Publish")
                    }
                }
            }
        }
    }
}

private fun normalizeRelay(url: String): String? {
    // trimEnd removes every trailing slash, so "relay.example.com//" becomes "relay.example.com".
    // This also makes the result match a set entry that was entered without a slash.
    val trimmed = url.trim().trimEnd('/')
    if (trimmed.isBlank()) return null
    val withScheme = if (trimmed.startsWith("wss://") || trimmed.startsWith("ws://")) trimmed else "wss://$trimmed"
    val afterScheme = withScheme.removePrefix("wss://").removePrefix("ws://")
    if (afterScheme.isBlank() || !afterScheme.contains('.')) return null
    return withScheme
}
