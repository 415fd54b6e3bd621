package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote
import com.bririria.quartz.nip19Bech32.entities.NPub

/**
 * The frame of every management screen: a top bar with back and, when given, refresh; a progress
 * line while loading; the controller's last message under the bar until dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManagementScaffold(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onRefresh: (() -> Unit)? = null,
    loading: Boolean = false,
    message: String? = null,
    onDismissMessage: () -> Unit = {},
    content: @Composable (Modifier) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = onBack) { backIcon() } },
                actions = { if (onRefresh != null) IconButton(onClick = onRefresh) { refreshIcon() } },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            if (message != null) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(message, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    TextButton(onClick = onDismissMessage) { Text("Dismiss") }
                }
            }
            content(Modifier.weight(1f))
        }
    }
}

/** A titled card of a management screen, with an optional line under the title. */
@Composable
fun ManagementSectionCard(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Card(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            subtitle?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            content()
        }
    }
}

@Composable
fun ManagementErrorCard(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier.fillMaxWidth().padding(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(message, color = MaterialTheme.colorScheme.onErrorContainer)
            TextButton(onClick = onRetry) { retryLabel() }
        }
    }
}

/** Said when the relay offers none of the methods a subsystem needs. */
@Composable
fun ManagementUnavailableCard(subsystem: String) {
    ManagementSectionCard(title = "$subsystem unavailable", subtitle = "This relay does not offer the methods for it.") { }
}

@Composable
fun HelpText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier, style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
fun KeyValueRow(key: String, value: String, monospace: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(key, modifier = Modifier.weight(0.4f), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, modifier = Modifier.weight(0.6f), fontFamily = if (monospace) FontFamily.Monospace else null)
    }
}

/** A subsystem's state as a chip, highlighted when on. */
@Composable
fun SubsystemChip(label: String, on: Boolean) {
    FilterChip(selected = on, onClick = {}, label = { Text(label) })
}

@Composable
fun SettingSwitchRow(
    title: String,
    description: String,
    checked: Boolean,
    onChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            HelpText(description)
        }
        Switch(checked = checked, onCheckedChange = onChange, enabled = enabled)
    }
}

/** A setting that may be on, off, or left to the default ([value] null), shown with its default. */
@Composable
fun TriStateBoolRow(
    label: String,
    value: Boolean?,
    default: Boolean,
    onChange: (Boolean?) -> Unit,
    description: String? = null,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, style = MaterialTheme.typography.bodyLarge)
        description?.let { HelpText(it) }
        val options = listOf<Boolean?>(null, false, true)
        SingleChoiceSegmentedButtonRow {
            options.forEachIndexed { index, option ->
                SegmentedButton(
                    selected = value == option,
                    onClick = { onChange(option) },
                    shape = SegmentedButtonDefaults.itemShape(index, options.size),
                ) {
                    when (option) {
                        null -> Text("Inherit (${if (default) "on" else "off"})")
                        false -> offLabel()
                        true -> onLabel()
                    }
                }
            }
        }
    }
}

@Composable
fun SettingTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    errorText: String? = null,
    singleLine: Boolean = true,
    readOnly: Boolean = false,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            placeholder = placeholder?.let { { Text(it) } },
            isError = isError,
            singleLine = singleLine,
            readOnly = readOnly,
            supportingText = (if (isError) errorText else hint)?.let { { Text(it) } },
        )
    }
}

@Composable
fun SettingNumberField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    description: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    errorText: String? = null,
    readOnly: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Number,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            placeholder = placeholder?.let { { Text(it) } },
            isError = isError,
            singleLine = true,
            readOnly = readOnly,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            supportingText = (if (isError) errorText else description)?.let { { Text(it) } },
        )
    }
}

@Composable
fun SaveRow(enabled: Boolean, onSave: () -> Unit, modifier: Modifier = Modifier, label: String = "Save") {
    Row(modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.End) {
        Button(onClick = onSave, enabled = enabled) { Text(label) }
    }
}

/** A heading inside a section, with its explanation. */
@Composable
fun BlockHeader(title: String, subtitle: String) {
    Column(Modifier.padding(top = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleSmall)
        HelpText(subtitle)
    }
}

@Composable
fun BottomSpacer() {
    Spacer(Modifier.height(24.dp))
}

@Composable
fun AddButton(label: String, enabled: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, enabled = enabled) {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
        Text(label, modifier = Modifier.padding(start = 6.dp))
    }
}

/** Values as chips, each removable when [onRemove] is given and [canRemove] holds. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> ChipGrid(
    items: List<T>,
    label: (T) -> String,
    onRemove: ((T) -> Unit)?,
    canRemove: Boolean = true,
    emptyText: String = "None",
) {
    if (items.isEmpty()) {
        HelpText(emptyText)
        return
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items.forEach { item ->
            InputChip(
                selected = false,
                onClick = {},
                label = { Text(label(item)) },
                trailingIcon = if (onRemove != null) {
                    {
                        IconButton(onClick = { onRemove(item) }, enabled = canRemove, modifier = Modifier.size(18.dp)) {
                            Icon(Icons.Default.Close, contentDescription = "Remove ${label(item)}")
                        }
                    }
                } else null,
            )
        }
    }
}

/**
 * Asks for one value (and a reason when [withReason]); [normalize] gives the value to send, or null
 * while the text is not valid, when [validationHint] is shown.
 */
@Composable
fun AddEntryDialog(
    title: String,
    label: String,
    onConfirm: (String, String?) -> Unit,
    onDismiss: () -> Unit,
    confirmLabel: String = "Add",
    withReason: Boolean = false,
    validationHint: String? = null,
    normalize: (String) -> String? = { it.trim().ifEmpty { null } },
    placeholder: String? = null,
) {
    var text by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    val normalized = normalize(text)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                OutlinedTextField(text, { text = it }, label = { Text(label) }, singleLine = true,
                    placeholder = placeholder?.let { { Text(it) } },
                    isError = text.isNotBlank() && normalized == null,
                    supportingText = if (text.isNotBlank() && normalized == null && validationHint != null) {
                        { Text(validationHint) }
                    } else null)
                if (withReason) {
                    OutlinedTextField(reason, { reason = it }, label = { reasonLabel() }, singleLine = true)
                }
            }
        },
        confirmButton = {
            TextButton(enabled = normalized != null, onClick = {
                onConfirm(normalized!!, reason.trim().ifEmpty { null })
                onDismiss()
            }) { Text(confirmLabel) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    destructive: Boolean = true,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            Button(
                onClick = { onConfirm(); onDismiss() },
                colors = if (destructive) ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                else ButtonDefaults.buttonColors(),
            ) { Text(confirmLabel) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** A list cell's rows: a spinner while first loading, its error with retry, [emptyTitle] when empty. */
fun <T> LazyListScope.cellSection(
    cell: RelayManagementController.Cell<List<T>>,
    emptyTitle: String,
    reload: () -> Unit,
    content: @Composable (T) -> Unit,
) {
    val data = cell.data
    when {
        data == null && cell.loading -> item { loadingIndicator() }
        cell.error != null && data == null -> item { ManagementErrorCard(cell.error ?: "", reload) }
        data.isNullOrEmpty() -> item {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { HelpText(emptyTitle) }
        }
        else -> {
            if (cell.error != null) item { ManagementErrorCard(cell.error ?: "", reload) }
            items(data) { content(it) }
        }
    }
}

/** First and last eight characters of a long hex value. */
fun shortenHex(hex: String): String = if (hex.length <= 20) hex else "${hex.take(8)}…${hex.takeLast(8)}"

fun shortenPubkey(pubkey: String): String = shortenHex(pubkey)

/** A duration in milliseconds in its largest whole unit: "1y", "15m", "36h". */
fun formatMsecs(ms: Long): String {
    val units = listOf(31_536_000_000L to "y", 86_400_000L to "d", 3_600_000L to "h", 60_000L to "m", 1_000L to "s")
    val (size, unit) = units.firstOrNull { ms >= it.first && ms % it.first == 0L }
        ?: units.firstOrNull { ms >= it.first } ?: return "${ms}ms"
    return "${ms / size}$unit"
}

/** An event kind typed by the user, when it is a whole number from 0 to 65535. */
fun normalizeKind(raw: String): String? = raw.trim().toIntOrNull()?.takeIf { it in 0..65535 }?.toString()

fun String.hexToNpubOrNull(): String? =
    if (length == 64 && all { it in '0'..'9' || it in 'a'..'f' }) runCatching { NPub.create(this) }.getOrNull() else null

/** An event id typed as hex, note1 or nevent1, as lower-case hex; null when it is none of these. */
fun eventIdToHex(raw: String): String? {
    val text = raw.trim().removePrefix("nostr:")
    if (text.length == 64 && text.all { Character.digit(it, 16) >= 0 }) return text.lowercase()
    return when (val entity = runCatching { Nip19Parser.uriToRoute(text)?.entity }.getOrNull()) {
        is NNote -> entity.hex
        is NEvent -> entity.hex
        else -> null
    }
}
