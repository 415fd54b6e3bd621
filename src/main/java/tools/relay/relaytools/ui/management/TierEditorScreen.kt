/*
 * Edits an existing relay tier, or creates a new one when no tier name is given. In edit mode the
 * draft starts as null. The tier list is loaded, the tier whose name matches becomes the draft,
 * and its values are copied once into a map of field texts. In create mode the draft starts as a
 * blank tier with rank 0. Capability toggles and the kind and tag lists change the draft directly
 * through copy. Name, rank and numeric limits stay as raw strings, keyed by their exact label,
 * until parseTier converts them on save. Save calls editTier or createTier, and delete goes
 * through a confirm dialog.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.NewlayMethods
import tools.relay.relaytools.data.TierObject
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.supports

/**
 * Shows the tier named tierName, or a blank tier when it is null. onBack serves as the scaffold's
 * back action and also runs after a save or delete that reports success.
 */
@Composable
fun TierEditorScreen(
    controller: RelayManagementController,
    settings: RelaySettings,
    tierName: String?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The mode decides three things: the initial draft, which permission gates saving, and whether
    // editTier or createTier is called.
    val editMode = tierName != null
    // In edit mode, null means the tier has not been found yet, and that selects the loading,
    // error or not-found branches below. In create mode the form can render at once.
    var draft by remember { mutableStateOf<TierObject?>(if (editMode) null else TierObject(name = "", rank = 0)) }
    // Holds raw text keyed by the exact label string, so a half-typed value such as "1." survives
    // until save. The keys must match across the fields, seedFieldTexts and parseTier.
    val fieldTexts = remember { mutableStateMapOf<String, String>() }
    // Every toggle or list change replaces draft through copy, and that restarts the effect keyed
    // on draft. This flag keeps those restarts from overwriting what the user has typed.
    var seeded by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once when the screen enters composition. Create mode needs no tier
    // list and skips loading.
    LaunchedEffect(Unit) {
        if (editMode) controller.loadIfEmpty(controller.tiers) { controller.listTiers() }
    }
    // Adopts a tier only while draft is still null. A later refresh of the list therefore never
    // replaces edits in progress. If no name matches, draft stays null and the not-found text
    // appears.
    LaunchedEffect(controller.tiers.data) {
        if (editMode && draft == null) {
            draft = controller.tiers.data?.firstOrNull { it.name == tierName }
        }
    }
    // Copy the loaded tier into the editable text fields once.
    LaunchedEffect(draft) {
        val t = draft
        // Create mode seeds on the first pass too: name becomes "" and Rank shows "0".
        if (t != null && !seeded) {
            seeded = true
            seedFieldTexts(fieldTexts, t)
        }
    }

    // The permission checked depends on the mode. Without it the save button is not shown.
    val canSave = if (editMode) supports(settings, "edittier") else supports(settings, "createtier")
    // All three conditions must hold. Tiers listed in NewlayMethods.PROTECTED_TIERS never get a
    // delete button.
    val canDelete = editMode && tierName !in NewlayMethods.PROTECTED_TIERS &&
        supports(settings, "deletetier")

    // Does nothing while no draft exists. A parse failure puts its message in controller.message,
    // where the scaffold shows it, and keeps the user on the screen.
    fun save() {
        val base = draft ?: return
        // Capabilities, kinds and tags are already on the draft. parseTier overlays only the
        // fields backed by text.
        val (tier, error) = parseTier(base, fieldTexts)
        if (tier == null) {
            controller.message = error
            return
        }
        // Navigates back only when the controller reports success. On false the form stays, so the
        // user can retry.
        val onDone: (Boolean) -> Unit = { ok -> if (ok) onBack() }
        if (editMode) {
            controller.editTier(tier, onDone)
            return
        }
        controller.createTier(tier, onDone)
    }

    ManagementScaffold(
        tierName ?: "New tier",
        onBack,
        modifier,
        message = controller.message,
        onDismissMessage = { controller.message = null },
    ) { contentModifier ->
        val tier = draft
        // A null draft shows one of three states: a load error, tier not found, or a spinner while
        // loading.
        if (tier == null) {
            val tiers = controller.tiers
            // The error card is used only when there is no data at all. An error alongside earlier
            // data falls through to the other checks.
            if (tiers.error != null && tiers.data == null) {
                ManagementErrorCard(
                    tiers.error ?: "Failed to load",
                    { controller.refresh(controller.tiers) { controller.listTiers() } },
                    contentModifier,
                )
            } else if (tiers.loaded && !tiers.loading) {
                Box(contentModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "Tier \"$tierName\" not found",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                Box(contentModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(28.dp), strokeWidth = 2.dp)
                }
            }
            // Returns from the content lambda so the form below never renders without a draft.
            return@ManagementScaffold
        }

        Column(contentModifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            ManagementSectionCard("Identity") {
                // Read-only in edit mode, but the value still lives in fieldTexts, so parseTier
                // reads it back and resends the same name.
                OutlinedTextField(
                    value = fieldTexts["Tier name"] ?: "",
                    onValueChange = { fieldTexts["Tier name"] = it },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    readOnly = editMode,
                    label = { Text("Tier name") },
                    supportingText = {
                        Text(
                            if (editMode) {
                                "Tiers cannot be renamed; create a new one instead."
                            } else {
                                "Up to 128 characters. \"banned\" is reserved."
                            },
                        )
                    },
                    singleLine = true,
                )
                // Save parses this with toIntOrNull. The number keyboard does not stop other
                // input, so "1.5" or a blank field fails with "Rank must be a whole number".
                OutlinedTextField(
                    value = fieldTexts["Rank"] ?: "",
                    onValueChange = { fieldTexts["Rank"] = it },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    label = { Text("Rank") },
                    supportingText = { Text("Whole number.") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
            }

            ManagementSectionCard("Capabilities", subtitle = "Inherit = the relay default applies.") {
                // Capability rows write straight into the draft through copy and never pass
                // through fieldTexts or parseTier. Each change reads the draft current at click
                // time.
                TriStateBoolRow(
                    "Can read",
                    tier.canRead,
                    true,
                    { draft = draft?.copy(canRead = it) },
                    description = "May open subscriptions and read events.",
                )
                TriStateBoolRow(
                    "Can write",
                    tier.canWrite,
                    true,
                    { draft = draft?.copy(canWrite = it) },
                    description = "May publish events.",
                )
                TriStateBoolRow(
                    "Can sync",
                    tier.canSync,
                    false,
                    { draft = draft?.copy(canSync = it) },
                    description = "May use NIP-77 negentropy sync.",
                )
                TriStateBoolRow(
                    "Can admin",
                    tier.canAdmin,
                    false,
                    { draft = draft?.copy(canAdmin = it) },
                    description = "May call this management API — members of this tier become relay admins.",
                )
            }

            ManagementSectionCard("Event kinds") {
                // onAdd returns whether the text was accepted. ChipListEditor uses that result to
                // clear its input or to show invalidMessage.
                ChipListEditor(
                    label = "Accepted event kinds",
                    items = (tier.acceptedEventKinds ?: emptyList()).map { it.toString() },
                    onAdd = { text ->
                        val kind = parseKind(text)
                        if (kind != null) {
                            // distinct keeps the first occurrence, so adding a kind again changes
                            // nothing: [1, 7] plus 7 stays [1, 7].
                            draft = draft?.let { current ->
                                current.copy(
                                    acceptedEventKinds = ((current.acceptedEventKinds ?: emptyList()) + kind).distinct(),
                                )
                            }
                            true
                        } else {
                            false
                        }
                    },
                    onRemove = { text ->
                        val kind = text.toIntOrNull()
                        draft = draft?.let { current ->
                            val remaining = (current.acceptedEventKinds ?: emptyList()).filter { it != kind }
                            // Removing the last kind stores null instead of an empty list, the
                            // same as a tier that never set the field.
                            current.copy(acceptedEventKinds = remaining.takeIf { it.isNotEmpty() })
                        }
                    },
                    supportingText = "Only these kinds may be published by this tier. Empty = all kinds.",
                    invalidMessage = "Kind must be 0–65535",
                )
                // Works the same way as the accepted list, with its own null-when-empty rule and
                // range check through parseKind.
                ChipListEditor(
                    label = "Blocked event kinds",
                    items = (tier.blockedEventKinds ?: emptyList()).map { it.toString() },
                    onAdd = { text ->
                        val kind = parseKind(text)
                        if (kind != null) {
                            draft = draft?.let { current ->
                                current.copy(
                                    blockedEventKinds = ((current.blockedEventKinds ?: emptyList()) + kind).distinct(),
                                )
                            }
                            true
                        } else {
                            false
                        }
                    },
                    onRemove = { text ->
                        val kind = text.toIntOrNull()
                        draft = draft?.let { current ->
                            val remaining = (current.blockedEventKinds ?: emptyList()).filter { it != kind }
                            current.copy(blockedEventKinds = remaining.takeIf { it.isNotEmpty() })
                        }
                    },
                    supportingText = "Kinds this tier may not publish.",
                    invalidMessage = "Kind must be 0–65535",
                )
                // Tags get no validation: onAdd always returns true, so this editor never shows
                // its invalid message. Input is trimmed by ChipListEditor before it arrives here.
                ChipListEditor(
                    label = "Required tags",
                    items = tier.requiredTags ?: emptyList(),
                    onAdd = { tag ->
                        draft = draft?.let { current ->
                            current.copy(requiredTags = ((current.requiredTags ?: emptyList()) + tag).distinct())
                        }
                        true
                    },
                    onRemove = { tag ->
                        draft = draft?.let { current ->
                            val remaining = (current.requiredTags ?: emptyList()).filter { it != tag }
                            // An empty tag list becomes null, like the kind lists.
                            current.copy(requiredTags = remaining.takeIf { it.isNotEmpty() })
                        }
                    },
                    supportingText = "Tag names every event from this tier must carry (e.g. h).",
                    keyboardType = KeyboardType.Text,
                )
            }

            // Each numeric field is bound to fieldTexts by its label. The "default …" placeholders
            // are shown only and never saved, and a blank field becomes null when parseTier runs.
            ManagementSectionCard("Size limits", subtitle = "Per-event and per-frame byte caps.") {
                NullableNumberField(
                    "Max message length",
                    fieldTexts["Max message length"] ?: "",
                    { fieldTexts["Max message length"] = it },
                    "default 262144",
                    "Largest websocket frame accepted, in bytes.",
                )
                NullableNumberField(
                    "Max event tags",
                    fieldTexts["Max event tags"] ?: "",
                    { fieldTexts["Max event tags"] = it },
                    "default 2000",
                    "Tags allowed per event.",
                )
                NullableNumberField(
                    "Max content length",
                    fieldTexts["Max content length"] ?: "",
                    { fieldTexts["Max content length"] = it },
                    "default 131072",
                    "Bytes of content per event.",
                )
            }

            ManagementSectionCard("Timestamps & PoW", subtitle = "Clock-skew tolerance and proof-of-work floor.") {
                // formatMsecs only formats the placeholder. parseTier reads these two fields as
                // Long because the default, 31536000000, is above Int's maximum of 2147483647.
                NullableNumberField(
                    "Created-at msecs ago",
                    fieldTexts["Created-at msecs ago"] ?: "",
                    { fieldTexts["Created-at msecs ago"] = it },
                    "default ${formatMsecs(31536000000L)}",
                    "Reject events whose created_at is further in the past than this many ms.",
                )
                NullableNumberField(
                    "Created-at msecs ahead",
                    fieldTexts["Created-at msecs ahead"] ?: "",
                    { fieldTexts["Created-at msecs ahead"] = it },
                    "default ${formatMsecs(900000L)}",
                    "Reject events whose created_at is further in the future than this many ms.",
                )
                NullableNumberField(
                    "Min PoW difficulty",
                    fieldTexts["Min PoW difficulty"] ?: "",
                    { fieldTexts["Min PoW difficulty"] = it },
                    "default 0",
                    "NIP-13 leading zero bits required on every event.",
                )
            }

            ManagementSectionCard("Subscriptions & queries", subtitle = "Read-side caps per connection.") {
                NullableNumberField(
                    "Max subscriptions",
                    fieldTexts["Max subscriptions"] ?: "",
                    { fieldTexts["Max subscriptions"] = it },
                    "default 80",
                    "Concurrent subscriptions per connection.",
                )
                NullableNumberField(
                    "Max filters",
                    fieldTexts["Max filters"] ?: "",
                    { fieldTexts["Max filters"] = it },
                    "default 10",
                    "Filters per REQ.",
                )
                NullableNumberField(
                    "Max limit",
                    fieldTexts["Max limit"] ?: "",
                    { fieldTexts["Max limit"] = it },
                    "default 500",
                    "Largest limit honored per filter.",
                )
                NullableNumberField(
                    "Max sub-id length",
                    fieldTexts["Max sub-id length"] ?: "",
                    { fieldTexts["Max sub-id length"] = it },
                    "default 64",
                    "Subscription id length cap (NIP-01 allows 64).",
                )
            }

            ManagementSectionCard(
                "Rate limits",
                subtitle = "Per-minute budgets. Each is scaled by the connection's live behavior multiplier (clamped below).",
            ) {
                // The rate-limit fields are stored as Int. Text above 2147483647 fails toIntOrNull
                // and is reported as an invalid number.
                NullableNumberField(
                    "Publishing rate limit",
                    fieldTexts["Publishing rate limit"] ?: "",
                    { fieldTexts["Publishing rate limit"] = it },
                    "default 60",
                    "Events per minute. Scaled by the behavior multiplier.",
                )
                NullableNumberField(
                    "Filter rate limit",
                    fieldTexts["Filter rate limit"] ?: "",
                    { fieldTexts["Filter rate limit"] = it },
                    "default 60",
                    "REQs per minute. Scaled.",
                )
                NullableNumberField(
                    "REQ cost budget",
                    fieldTexts["REQ cost budget"] ?: "",
                    { fieldTexts["REQ cost budget"] = it },
                    "default 10000",
                    "Filter-cost units per minute; expensive filters spend more. Scaled.",
                )
                NullableNumberField(
                    "Bytes in per min",
                    fieldTexts["Bytes in per min"] ?: "",
                    { fieldTexts["Bytes in per min"] = it },
                    "default 1048576",
                    "Inbound bytes per minute. Scaled.",
                )
                NullableNumberField(
                    "Messages per min",
                    fieldTexts["Messages per min"] ?: "",
                    { fieldTexts["Messages per min"] = it },
                    "default 240",
                    "Inbound websocket messages per minute. Scaled.",
                )
            }

            ManagementSectionCard(
                "Behavior multiplier clamps",
                subtitle = "The relay scores each connection's behavior and scales the rate limits by it; these bound that scale.",
            ) {
                NullableNumberField(
                    "Min behavior multiplier",
                    fieldTexts["Min behavior multiplier"] ?: "",
                    { fieldTexts["Min behavior multiplier"] = it },
                    "default 0.1",
                    "Lower clamp on the live behavior score that scales the rate fields.",
                    KeyboardType.Decimal,
                )
                NullableNumberField(
                    "Max behavior multiplier",
                    fieldTexts["Max behavior multiplier"] ?: "",
                    { fieldTexts["Max behavior multiplier"] = it },
                    "default 1.5",
                    "Upper clamp on the live behavior score that scales the rate fields.",
                    KeyboardType.Decimal,
                )
            }

            // The button is disabled while controller.mutating is true, so a second request cannot
            // be sent while one is running. It is also disabled while the name is blank.
            if (canSave) {
                Button(
                    onClick = { save() },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    enabled = !controller.mutating && fieldTexts["Tier name"].orEmpty().isNotBlank(),
                ) {
                    Text(if (editMode) "Save tier" else "Create tier")
                }
            }

            // Only opens the confirm dialog; deleting happens in the dialog's confirm action.
            if (canDelete) {
                OutlinedButton(
                    onClick = { showDeleteDialog = true },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    enabled = !controller.mutating,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                ) { Text("Delete tier") }
            }

            Spacer(Modifier.size(16.dp))
        }
    }

    // Drawn outside the scaffold content, so it also appears over the loading or not-found states.
    // The tierName check limits it to edit mode. The fourth argument runs deleteTier and goes back
    // on success, and the fifth clears the flag.
    if (showDeleteDialog && tierName != null) {
        ConfirmDialog(
            "Delete tier",
            "Delete tier \"$tierName\"? Pubkeys assigned to it must be moved to another " +
                "tier first — the relay rejects the delete while assignments remain.",
            "Delete",
            { controller.deleteTier(tierName) { ok -> if (ok) onBack() } },
            { showDeleteDialog = false },
        )
    }
}

/**
 * Fills fieldTexts from a tier using toString, so a Double shows as "0.1" and a Long has no
 * grouping. A key that does not match the field's label would leave that field blank on screen,
 * and it would save as null.
 */
private fun seedFieldTexts(texts: MutableMap<String, String>, tier: TierObject) {
    // Optional fields left unset keep their text blank ("inherit").
    fun seed(key: String, value: Any?) {
        if (value != null) texts[key] = value.toString()
    }

    // Name and rank are required, so they are always written, even when the name is "".
    texts["Tier name"] = tier.name
    texts["Rank"] = tier.rank.toString()
    seed("Max message length", tier.maxMessageLength)
    seed("Max event tags", tier.maxEventTags)
    seed("Max content length", tier.maxContentLength)
    seed("Created-at msecs ago", tier.createdAtMsecsAgo)
    seed("Created-at msecs ahead", tier.createdAtMsecsAhead)
    seed("Min PoW difficulty", tier.minPowDifficulty)
    seed("Max subscriptions", tier.maxSubscriptions)
    seed("Max filters", tier.maxFilters)
    seed("Max limit", tier.maxLimit)
    seed("Max sub-id length", tier.maxSubIdLength)
    seed("Publishing rate limit", tier.publishingRateLimit)
    seed("Filter rate limit", tier.filterRateLimit)
    seed("REQ cost budget", tier.reqCostBudget)
    seed("Bytes in per min", tier.bytesInPerMin)
    seed("Messages per min", tier.messagesPerMin)
    seed("Min behavior multiplier", tier.minBehaviorMultiplier)
    seed("Max behavior multiplier", tier.maxBehaviorMultiplier)
}

/**
 * Builds a tier from the editor's texts on top of [base]. Name and rank are required;
 * blank optional numeric fields become `null`. Returns the tier, or `null` and the
 * first error message.
 */
private fun parseTier(
    base: TierObject,
    texts: Map<String, String>,
): Pair<TierObject?, String?> {
    val name = (texts["Tier name"] ?: "").trim()
    // The trimmed name is what gets saved, so " gold " is stored as "gold". Whitespace alone
    // counts as empty.
    if (name.isEmpty()) return null to "Tier name is required"

    // The first required-field failure returns at once. "10" gives 10, while "ten" or "" gives the
    // rank error.
    val rank = (texts["Rank"] ?: "").trim().toIntOrNull()
    if (rank == null) return null to "Rank must be a whole number"

    // Only the first invalid field is reported.
    var error: String? = null
    // Keeps only the first message. Later failures still return null from their helper, but they
    // are not reported.
    fun fail(key: String) {
        if (error == null) error = "Invalid number for \"$key\""
    }
    // A blank field means inherit and returns null with no error. Text that does not parse records
    // an error and also returns null, so the copy below still completes. "3000000000" fails here
    // because it overflows Int.
    fun intOf(key: String): Int? {
        val raw = (texts[key] ?: "").trim()
        if (raw.isEmpty()) return null
        val v = raw.toIntOrNull()
        if (v == null) {
            fail(key)
            return null
        }
        return v
    }
    // Same rules as intOf over the Long range. It is used for the created-at fields, whose values
    // can exceed Int.
    fun longOf(key: String): Long? {
        val raw = (texts[key] ?: "").trim()
        if (raw.isEmpty()) return null
        val v = raw.toLongOrNull()
        if (v == null) {
            fail(key)
            return null
        }
        return v
    }
    fun doubleOf(key: String): Double? {
        val raw = (texts[key] ?: "").trim()
        if (raw.isEmpty()) return null
        val v = raw.toDoubleOrNull()
        if (v == null) {
            fail(key)
            return null
        }
        return v
    }

    // Every helper runs, in argument order, so the error reported is the first bad field in this
    // list. For example, "Max message length" wins over "Max filters". Fields not listed, such as
    // capabilities and kinds, carry over from base unchanged.
    val tier = base.copy(
        name = name,
        rank = rank,
        maxMessageLength = intOf("Max message length"),
        maxEventTags = intOf("Max event tags"),
        maxContentLength = intOf("Max content length"),
        createdAtMsecsAgo = longOf("Created-at msecs ago"),
        createdAtMsecsAhead = longOf("Created-at msecs ahead"),
        minPowDifficulty = intOf("Min PoW difficulty"),
        maxSubscriptions = intOf("Max subscriptions"),
        maxFilters = intOf("Max filters"),
        maxLimit = intOf("Max limit"),
        maxSubIdLength = intOf("Max sub-id length"),
        publishingRateLimit = intOf("Publishing rate limit"),
        filterRateLimit = intOf("Filter rate limit"),
        reqCostBudget = intOf("REQ cost budget"),
        bytesInPerMin = intOf("Bytes in per min"),
        messagesPerMin = intOf("Messages per min"),
        minBehaviorMultiplier = doubleOf("Min behavior multiplier"),
        maxBehaviorMultiplier = doubleOf("Max behavior multiplier"),
    )
    // error is a var captured by the local functions, which rules out a smart cast. Copying it to
    // a val allows the null check.
    val failure = error
    if (failure != null) return null to failure
    return tier to null
}

/**
 * Trims, parses and accepts kinds from 0 to 65535 inclusive. "65536", "-1" or "abc" return null,
 * and the caller then shows the invalid message.
 */
private fun parseKind(text: String): Int? {
    val n = text.trim().toIntOrNull() ?: return null
    return if (n in 0..0xFFFF) n else null
}

/**
 * Shows the current items as removable chips above a text field with an Add button. Add trims the
 * input and calls onAdd. A true result clears the input and a false one marks it invalid. The
 * caller owns the list, so chips change only when items is passed in again.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChipListEditor(
    label: String,
    items: List<String>,
    onAdd: (String) -> Boolean,
    onRemove: (String) -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    keyboardType: KeyboardType = KeyboardType.Number,
    invalidMessage: String = "Invalid value",
) {
    // State kept by each editor instance, so the three lists on this screen track their inputs and
    // errors separately.
    var newChip by remember { mutableStateOf("") }
    var invalid by remember { mutableStateOf(false) }
    Column(modifier.fillMaxWidth().padding(vertical = 4.dp), verticalArrangement = Arrangement.Top) {
        Text(label, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
        if (supportingText != null) {
            Text(
                supportingText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // The chip row is left out entirely when the list is empty.
        if (items.isNotEmpty()) {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // A click anywhere on a chip removes it, since the close icon is only its trailing
                // decoration. The kind editors parse the chip text back with toIntOrNull, which
                // works because the chips were made with Int.toString.
                items.forEach { item ->
                    InputChip(
                        selected = false,
                        onClick = { onRemove(item) },
                        label = { Text(item) },
                        trailingIcon = {
                            Icon(
                                Icons.Default.Close,
                                contentDescription = "Remove $item",
                                modifier = Modifier.size(InputChipDefaults.IconSize),
                            )
                        },
                    )
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = newChip,
                onValueChange = {
                    newChip = it
                    invalid = false
                },
                modifier = Modifier.weight(1f),
                textStyle = MaterialTheme.typography.bodyMedium,
                supportingText = if (invalid) {
                    { Text(invalidMessage) }
                } else null,
                isError = invalid,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = true,
            )
            Spacer(Modifier.width(8.dp))
            TextButton(
                onClick = {
                    val v = newChip.trim()
                    if (v.isNotEmpty()) {
                        // Blank input is ignored: it neither adds a chip nor marks the field
                        // invalid.
                        if (onAdd(v)) {
                            newChip = ""
                        } else {
                            invalid = true
                        }
                    }
                },
            ) { Text("Add") }
        }
    }
}

/**
 * A text field for an optional number, with no validation of its own; parseTier checks the text on
 * save. Empty text means inherit. keyboardType comes before modifier, which lets callers pass
 * KeyboardType.Decimal by position.
 */
@Composable
private fun NullableNumberField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    supportingText: String,
    keyboardType: KeyboardType = KeyboardType.Number,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().padding(vertical = 4.dp),
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        trailingIcon = if (value.isNotEmpty()) {
            {
                // The clear button appears only when the field has text. It sets the text to "",
                // which saves as null.
                IconButton(onClick = { onValueChange("") }) {
                    Icon(Icons.Default.Close, "Clear $label")
                }
            }
        } else null,
        supportingText = { Text("$supportingText · Blank = inherit ($placeholder)") },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
    )
}
