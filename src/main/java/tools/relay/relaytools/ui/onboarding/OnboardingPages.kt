/*
 * Stateless page composables for the onboarding pager. Values arrive as parameters and changes
 * leave through callbacks; only draft text and suggestion counts are held locally. Each page
 * renders inside PageFrame, which supplies the scrolling column with icon, title and body above
 * the page content. RelaysPage and RelayListEditor share one input pattern: typed text is checked
 * by isValidRelayUrlInput and normalized before the callback, and suggestion lists follow a
 * DiscoverState owned by the caller. hostLabel, the URL without its scheme and trailing slashes,
 * is used across the pages both to display relays and to compare them, lowercased.
 */
package tools.relay.relaytools.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.data.DiscoveredRelay
import tools.relay.relaytools.ui.components.isValidRelayUrlInput
import tools.relay.relaytools.ui.components.normalizeRelayUrlInput
import tools.relay.relaytools.ui.components.relayUrlKeyboardOptions
import tools.relay.relaytools.ui.components.SettingToggleRow

// Content slot that intentionally draws nothing.
@Composable
internal fun ColumnScope.emptyColumnContent() {
}

@Composable
internal fun RowScope.browseOnlineRelaysLabel() {
    Text("Browse online relays")
}

@Composable
internal fun hostnamePromptLabel() {
    Text("Enter a relay hostname")
}

@Composable
internal fun RowScope.retryLabel() {
    Text("Try again")
}

@Composable
internal fun hostnameHintLabel() {
    Text("Enter a relay hostname")
}

@Composable
internal fun RowScope.addLabel() {
    Text("Add")
}

@Composable
internal fun relayExampleHostLabel() {
    Text("relay.example.com")
}

@Composable
internal fun RowScope.installAmberLabel() {
    Text("Install Amber")
}

@Composable
internal fun RowScope.connectAmberLabel() {
    Text("Connect Amber")
}

@Composable
internal fun RowScope.retryButtonLabel() {
    Text("Try again")
}

@Composable
internal fun RowScope.showMoreLabel() {
    Text("Show more")
}

@Composable
internal fun RowScope.tryAgainLabel() {
    Text("Try again")
}

@Composable
internal fun RowScope.showMoreButtonLabel() {
    Text("Show more")
}

@Composable
internal fun RowScope.brainstormSetupLabel() {
    Text("Set it up at brainstorm.world")
}

// Per-item content slot that intentionally draws nothing.
@Composable
internal fun ColumnScope.emptyItemContent(item: String) {
}

/**
 * Muted caption at 60% of the onSurface color, the same muting used for secondary text throughout
 * the pages.
 */
@Composable
internal fun ColumnScope.setupDurationCaption() {
    Text(
        text = "Takes about a minute to set up.",
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    )
}

@Composable
internal fun RowScope.addButtonLabel() {
    Text("Add")
}

/**
 * Shows one block per AmberState. The page holds no state of its own, so the block switches as
 * soon as the caller passes a new state.
 */
@Composable
fun AmberPage(
    state: AmberState,
    onConnect: () -> Unit,
    onCancel: () -> Unit
) {
    PageFrame(
        icon = Icons.Default.Key,
        title = "Sign in with Amber",
        body = "Amber keeps your nostr key on your device and signs for RelayTools when you ask. " +
            "Without it you can browse, but not post."
    ) {
        when (state) {
            is AmberState.NotInstalled -> {
                // onCancel is the caller's install page.
                Button(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
                    // onCancel opens the install route; after the app resumes, the flow rechecks
                    // installation and a new state arrives here.
                    Text("Install Amber")
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    "Amber is a free, open-source signer. Come back here after installing.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }
            is AmberState.LoggingIn -> Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(12.dp))
                Text("Waiting for Amber…")
            }
            is AmberState.LoggedIn -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Default.CheckCircle,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text("Connected", fontWeight = FontWeight.SemiBold)
                        // take(12) returns the whole string when it is shorter, so even a short
                        // key is shown with the ellipsis.
                        Text(
                            state.pubKey.take(12) + "…",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        )
                    }
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    "You can disconnect any time in Settings.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }
            is AmberState.Error, is AmberState.NotLoggedIn -> {
                // Show why the last attempt failed.
                val failure = state as? AmberState.Error
                // Both states sign in again through onConnect.
                Button(onClick = onConnect, modifier = Modifier.fillMaxWidth()) {
                    Text("Try again")
                }
                if (failure != null) {
                    Spacer(Modifier.height(8.dp))
                    // Chosen by a case-insensitive 'cancel' substring in the error message. For
                    // example, 'User cancelled' shows 'Connection cancelled.', and anything else
                    // gets the generic retry text.
                    Text(
                        if (failure.message.contains("cancel", ignoreCase = true))
                            "Connection cancelled."
                        else
                            "Amber didn't respond. Try again.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }
}

/**
 * The top section follows findState, the middle adds relays by hand, and the bottom browses
 * monitor suggestions. Every add goes to the caller, which returns updated favorites and
 * addedHosts on the next composition.
 */
@Composable
fun RelaysPage(
    findState: RelayFindState,
    onRetryFind: () -> Unit,
    selectedRelayUrl: String,
    addedHosts: Set<String>,
    favorites: List<String>,
    onAddFavorite: (String) -> Unit,
    discoverState: DiscoverState,
    onDiscover: () -> Unit,
    onAddDiscovered: (DiscoveredRelay) -> Unit
) {
    // Only a Found result switches the add section's heading and hint to the extras wording.
    val hasRelayList = findState is RelayFindState.Found
    PageFrame(
        icon = Icons.Default.Star,
        title = "Your relays",
        body = "RelayTools never picks relays for you. It looks for the relay list you already published."
    ) {
        when (findState) {
            RelayFindState.NoSigner -> Text(
                "Connect Amber on the previous page to find the relays you already use, or add one now.",
                style = MaterialTheme.typography.bodyMedium
            )
            RelayFindState.Searching -> Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(12.dp))
                Text("Looking up the relays you already use…")
            }
            is RelayFindState.Found -> {
                Text(
                    "Found your NIP-65 relay list. It's always available in the relay picker, so there's nothing to add.",
                    style = MaterialTheme.typography.bodyMedium
                )
                // The local cache isn't worth naming as a source.
                findState.source?.takeIf { it != "cache" }?.let { source ->
                    Text(
                        "From $source",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                    )
                }
                Spacer(Modifier.height(8.dp))
                // Each entry shows its host and whichever of Read and Write it is marked for,
                // joined by ' · '. An entry with neither flag gets an empty second line.
                findState.list.relays.forEach { entry ->
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 2.dp),
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.surfaceContainerHigh
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    entry.url.hostLabel(),
                                    style = MaterialTheme.typography.bodyLarge,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                Text(
                                    listOfNotNull(
                                        if (entry.read) "Read" else null,
                                        if (entry.write) "Write" else null
                                    ).joinToString(" · "),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                                )
                            }
                        }
                    }
                }
            }
            is RelayFindState.NotFound -> {
                Text(
                    "Couldn't find a relay list for your key.",
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    "Asked ${findState.relaysAsked.size} relays",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                )
                // Retry bumps the caller's nonce, which restarts its lookup.
                TextButton(onClick = onRetryFind) { Text("Try again") }
            }
        }

        Spacer(Modifier.height(16.dp))
        HorizontalDivider()
        Spacer(Modifier.height(16.dp))

        Text(
            if (hasRelayList) "Want any extras?" else "Add a relay",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            if (hasRelayList) "Relays you add here go to Favorites, alongside your NIP-65 list."
            else "Relays you add here go to Favorites.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
        )
        Spacer(Modifier.height(8.dp))

        // The draft survives configuration changes and is cleared after each add.
        var draft by rememberSaveable { mutableStateOf("") }
        // Blank input is not flagged as an error; it only keeps Add disabled.
        val invalid = draft.isNotBlank() && !draft.isValidRelayUrlInput()
        val keyboardController = LocalSoftwareKeyboardController.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = draft,
                onValueChange = { draft = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text("relay.example.com") },
                supportingText = if (invalid) {
                    { Text("Not a valid relay address") }
                } else null,
                isError = invalid,
                keyboardOptions = relayUrlKeyboardOptions,
                singleLine = true
            )
            Spacer(Modifier.width(8.dp))
            Button(
                onClick = {
                    onAddFavorite(draft.normalizeRelayUrlInput())
                    draft = ""
                    keyboardController?.hide()
                },
                enabled = draft.isNotBlank() && !invalid
            ) {
                Text("Add")
            }
        }

        // These are already host labels, shown as given, each with an Added mark.
        if (favorites.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Text(
                "Favorites (${favorites.size})",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
            )
            Spacer(Modifier.height(4.dp))
            favorites.forEach { relay ->
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(12.dp))
                        Text(
                            relay,
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodyLarge,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        Text(
                            "Added",
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        when (discoverState) {
            DiscoverState.Idle -> OutlinedButton(
                onClick = onDiscover,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Browse online relays")
            }
            DiscoverState.Loading -> Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(12.dp))
                Text("Fetching relay list…")
            }
            DiscoverState.Failed -> {
                Text(
                    "Couldn't reach the relay monitors.",
                    color = MaterialTheme.colorScheme.error
                )
                TextButton(onClick = onDiscover) { Text("Try again") }
            }
            is DiscoverState.Loaded -> {
                Text(
                    "Online relays (${discoverState.relays.size})",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(Modifier.height(4.dp))
                // Starts at 30 and grows by 30 per Show more. Example: with 75 relays the list
                // shows 30, then 60, then all 75; the button disappears because 90 is not below
                // 75.
                var shown by rememberSaveable { mutableStateOf(30) }
                discoverState.relays.take(shown).forEach { relay ->
                    val added = relay.url.hostLabel().lowercase() in addedHosts
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            relay.url.hostLabel(),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodyMedium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // Round-trip time shows only when the suggestion has one.
                        relay.rttOpen?.let { rtt ->
                            Text(
                                "$rtt ms",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        if (added) {
                            Icon(
                                Icons.Default.Check,
                                contentDescription = "Added",
                                modifier = Modifier.size(20.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        } else {
                            IconButton(
                                onClick = { onAddDiscovered(relay) },
                                modifier = Modifier.size(32.dp)
                            ) {
                                Icon(
                                    Icons.Default.Add,
                                    contentDescription = "Add ${relay.url.hostLabel()}"
                                )
                            }
                        }
                    }
                }
                if (shown < discoverState.relays.size) {
                    TextButton(onClick = { shown += 30 }) { Text("Show more") }
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        // Names the relay the app will open on; the caller's resolveCurrentRelay may change it as
        // relays are added.
        if (selectedRelayUrl.isNotBlank()) {
            Text(
                "You'll start on ${selectedRelayUrl.hostLabel()}. Switch any time from the top of the screen.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary
            )
        } else {
            Text(
                "You can always change relays from the top of the screen.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
        }
    }
}

/**
 * Profile and cache relay lists, each with suggestions from the relay monitors.
 */
@Composable
fun LookupRelaysPage(
    profileRelays: List<String>,
    onAddProfileRelay: (String) -> Unit,
    onRemoveProfileRelay: (String) -> Unit,
    currentRelayUrl: String,
    trustLensState: TrustLensState,
    cacheRelays: List<String>,
    onAddCacheRelay: (String) -> Unit,
    onRemoveCacheRelay: (String) -> Unit,
    autoLoadCache: Boolean,
    onAutoLoadCacheChanged: (Boolean) -> Unit,
    profileDiscoverState: DiscoverState = DiscoverState.Idle,
    onProfileDiscover: () -> Unit = {},
    cacheDiscoverState: DiscoverState = DiscoverState.Idle,
    onCacheDiscover: () -> Unit = {}
) {
    // Both editors render in one PageFrame. Only the profile editor passes extraContent, and only
    // it shows the trust-lens status.
    PageFrame(
        icon = Icons.Default.Hub,
        title = "Lookup relays",
        body = "Two lists RelayTools uses behind the scenes, whatever relay you're browsing. " +
            "Defaults are filled in; change them here or any time in Settings."
    ) {
        RelayListEditor(
            title = "Profile relays",
            subtitle = "Queried for profiles and relay lists (NIP-65), and for people search.",
            relays = profileRelays,
            placeholder = "profiles.example.com",
            onAdd = onAddProfileRelay,
            onRemove = onRemoveProfileRelay,
            discoverLabel = "Find profile relays",
            discoverState = profileDiscoverState,
            onDiscover = onProfileDiscover,
            extraContent = { relay ->
                // The relay being browsed also offers trust-ranked search.
                if (relay.hostLabel().equals(currentRelayUrl.hostLabel(), ignoreCase = true)) {
                    // Only the profile relay whose host matches currentRelayUrl's, ignoring case,
                    // gets this caption and the status; other rows get nothing extra.
                    Text(
                        "Trust-ranked search across nostr — notes, articles and profiles",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                    )
                    TrustLensStatus(trustLensState)
                }
            }
        )

        Spacer(Modifier.height(16.dp))
        HorizontalDivider()
        Spacer(Modifier.height(16.dp))

        // Has no extraContent and its own empty text, since this list may stay empty.
        RelayListEditor(
            title = "Cache relays",
            subtitle = "Extra relays searched for notes missing from threads.",
            relays = cacheRelays,
            placeholder = "cache.example.com",
            onAdd = onAddCacheRelay,
            onRemove = onRemoveCacheRelay,
            emptyText = "None yet — optional.",
            discoverLabel = "Find cache relays",
            discoverState = cacheDiscoverState,
            onDiscover = onCacheDiscover
        )

        Spacer(Modifier.height(4.dp))
        // Disabled while no cache relays exist, yet it still shows autoLoadCache as checked or
        // not.
        SettingToggleRow(
            title = "Auto-load from cache relays",
            subtitle = "Ask them automatically when a thread has gaps",
            checked = autoLoadCache,
            onToggle = onAutoLoadCacheChanged,
            enabled = cacheRelays.isNotEmpty()
        )
    }
}

@Composable
private fun TrustLensStatus(state: TrustLensState) {
    val uriHandler = LocalUriHandler.current
    when (state) {
        TrustLensState.NoSigner -> Text(
            "Connect Amber to check whether ranked search is set up for your key.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
        )
        TrustLensState.Checking -> Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
            Text("Checking your web of trust…", style = MaterialTheme.typography.bodySmall)
        }
        TrustLensState.Ready -> Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(6.dp))
            Text("Ranked search is ready for your key.", style = MaterialTheme.typography.bodySmall)
        }
        TrustLensState.Missing, TrustLensState.Unknown -> {
            Text(
                if (state == TrustLensState.Missing)
                    "Your key has no web of trust on this relay yet, so results are unranked until you set it up."
                else
                    "Couldn't check your web of trust right now. Search works unranked until it's set up.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
            )
            TextButton(
                onClick = { runCatching { uriHandler.openUri("https://brainstorm.world") } },
                contentPadding = PaddingValues(0.dp)
            ) {
                Text("Set up ranked search")
            }
        }
    }
}

/** A null [discoverLabel] hides the suggestion section. */
@Composable
private fun RelayListEditor(
    title: String,
    subtitle: String,
    relays: List<String>,
    placeholder: String,
    onAdd: (String) -> Unit,
    onRemove: (String) -> Unit,
    emptyText: String = "None configured.",
    discoverLabel: String? = null,
    discoverState: DiscoverState = DiscoverState.Idle,
    onDiscover: () -> Unit = {},
    extraContent: @Composable ColumnScope.(String) -> Unit = {}
) {
    // Draws straight into the caller's ColumnScope without a wrapping layout, so its items stack
    // with the page's own spacing.
    Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
    Text(
        subtitle,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    )
    Spacer(Modifier.height(8.dp))

    // The empty text and the add field both show when the list is empty.
    if (relays.isEmpty()) {
        Text(
            emptyText,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
        )
    }
    relays.forEach { relay ->
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceContainerHigh
        ) {
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        relay.hostLabel(),
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Extra per-relay content under the host name.
                    extraContent(relay)
                }
                // Passes the stored string back unchanged, so the caller removes exactly that
                // entry.
                IconButton(onClick = { onRemove(relay) }) {
                    Icon(Icons.Default.Close, contentDescription = "Remove ${relay.hostLabel()}")
                }
            }
        }
    }

    Spacer(Modifier.height(8.dp))
    // Keyed by title, so a different title starts with an empty draft.
    var draft by rememberSaveable(title) { mutableStateOf("") }
    val invalid = draft.isNotBlank() && !draft.isValidRelayUrlInput()
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedTextField(
            value = draft,
            onValueChange = { draft = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text(placeholder) },
            supportingText = if (invalid) {
                { Text("Not a valid relay address") }
            } else null,
            singleLine = true,
            isError = invalid,
            keyboardOptions = relayUrlKeyboardOptions,
        )
        Spacer(Modifier.width(8.dp))
        Button(
            onClick = {
                onAdd(draft.normalizeRelayUrlInput())
                draft = ""
                keyboardController?.hide()
            },
            enabled = draft.isNotBlank() && !invalid
        ) {
            Text("Add")
        }
    }

    if (discoverLabel != null) {
        Spacer(Modifier.height(4.dp))
        // Mark suggestions you've already added so they can't be added twice.
        val alreadyAdded = relays.map { it.hostLabel().lowercase() }.toSet()
        when (discoverState) {
            DiscoverState.Idle -> TextButton(
                onClick = onDiscover,
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(Icons.Default.Hub, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(discoverLabel)
            }
            DiscoverState.Loading -> Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(12.dp))
                Text("Asking the relay monitors…", style = MaterialTheme.typography.bodySmall)
            }
            DiscoverState.Failed -> {
                Text(
                    "Couldn't reach the relay monitors.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error
                )
                TextButton(onClick = onDiscover, contentPadding = PaddingValues(0.dp)) { Text("Try again") }
            }
            is DiscoverState.Loaded -> if (discoverState.relays.isEmpty()) {
                Text(
                    "The monitors don't list any relays for this role right now.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            } else {
                Text(
                    "Suggested (${discoverState.relays.size})",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                )
                // Starts at 10 and grows by 10. For example, 25 suggestions show 10, then 20, then
                // all 25.
                var shown by rememberSaveable(title) { mutableStateOf(10) }
                discoverState.relays.take(shown).forEach { relay ->
                    val added = relay.url.hostLabel().lowercase() in alreadyAdded
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            relay.url.hostLabel(),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodyMedium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        relay.rttOpen?.let { rtt ->
                            Text(
                                "$rtt ms",
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        if (added) {
                            Icon(
                                Icons.Default.Check,
                                contentDescription = "Added",
                                modifier = Modifier.size(20.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        } else {
                            IconButton(
                                onClick = { onAdd(relay.url.normalizeRelayUrlInput()) },
                                modifier = Modifier.size(32.dp)
                            ) {
                                Icon(
                                    Icons.Default.Add,
                                    contentDescription = "Add ${relay.url.hostLabel()}"
                                )
                            }
                        }
                    }
                }
                if (shown < discoverState.relays.size) {
                    TextButton(
                        onClick = { shown += 10 },
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text("Show more")
                    }
                }
            }
        }
    }
}

/**
 * Per-relay settings, disabled until a relay is picked.
 */
@Composable
fun MediaPage(
    relayUrl: String,
    showImages: Boolean,
    wifiOnly: Boolean,
    autoplayVideos: Boolean,
    administrativeMode: Boolean,
    onShowImagesChanged: (Boolean) -> Unit,
    onWifiOnlyChanged: (Boolean) -> Unit,
    onAutoplayVideosChanged: (Boolean) -> Unit,
    onAdministrativeModeChanged: (Boolean) -> Unit
) {
    // Gates the title, the body text and all four toggles, so the page can be viewed, but nothing
    // can be set while relayUrl is blank.
    val hasRelay = relayUrl.isNotBlank()
    PageFrame(
        icon = Icons.Default.Image,
        title = if (hasRelay) "Set up ${relayUrl.hostLabel()}" else "Relay settings",
        body = if (hasRelay)
            "These settings are per relay. Every relay you add later gets the same " +
            "quick setup, and you can change them any time in Settings."
        else "Pick a relay on the previous page to set it up."
    ) {
        SettingToggleRow(
            title = "Show images",
            subtitle = "Display images embedded in notes",
            checked = showImages,
            onToggle = onShowImagesChanged,
            enabled = hasRelay
        )
        // Wi-Fi only is meaningless without "Show images".
        SettingToggleRow(
            title = "Load images only on Wi-Fi",
            subtitle = if (showImages) "Save mobile data" else "Enable \"Show images\" first",
            checked = wifiOnly,
            onToggle = onWifiOnlyChanged,
            enabled = hasRelay && showImages
        )
        SettingToggleRow(
            title = "Autoplay videos",
            subtitle = "Play feed videos automatically as you scroll",
            checked = autoplayVideos,
            onToggle = onAutoplayVideosChanged,
            enabled = hasRelay
        )
        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        // Sits below a divider, apart from the media toggles; enabling it here makes the flow
        // probe management capability when settings are saved.
        SettingToggleRow(
            title = "Administrative Mode",
            subtitle = "Enable relay management features (requires Amber)",
            checked = administrativeMode,
            onToggle = onAdministrativeModeChanged,
            enabled = hasRelay
        )
    }
}

@Composable
private fun PageFrame(
    icon: ImageVector,
    title: String,
    body: String,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // The column fills its pager page and scrolls vertically, so long content scrolls within the
    // page instead of being cut off.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(24.dp))
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.height(16.dp))
        Text(title, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            body,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
        )
        Spacer(Modifier.height(24.dp))
        // Page content goes in the same column, under the 24 dp gap after the body text.
        content()
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun WelcomePage() {
    // Header only; no content is passed.
    PageFrame(
        icon = Icons.Default.Hub,
        title = "Welcome to RelayTools",
        body = "A client built around relays. Pick a relay, and everything you see comes from it."
    )
}

/** The relay URL without its ws:// or wss:// scheme and trailing slashes. */
fun String.hostLabel(): String =
    trim().removePrefix("wss://").removePrefix("ws://").trimEnd('/')
