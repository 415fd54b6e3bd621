/*
 * Keeps the admin state of one relay in Compose-observable cells and sends every admin call
 * through one shared service instance. Reads go through refresh, which marks a cell as loading,
 * launches the fetch on the given scope, and then stores the data or a described error;
 * loadIfEmpty skips cells that are loaded or loading. Writes go through mutate, which uses the
 * mutating flag to allow one request at a time. On success it patches the matching cells in place
 * and sets the banner message. relayModePresetLabel turns preset keys into banner labels.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.BlockedIpEntry
import tools.relay.relaytools.data.IpCaps
import tools.relay.relaytools.data.ManagedEventEntry
import tools.relay.relaytools.data.Nip29InviteSettings
import tools.relay.relaytools.data.RelayModeSettings
import tools.relay.relaytools.data.RelayStatus
import tools.relay.relaytools.data.SpiderOwner
import tools.relay.relaytools.data.SpiderSettings
import tools.relay.relaytools.data.SpiderStatus
import tools.relay.relaytools.data.TierAssignment
import tools.relay.relaytools.data.TierObject
import tools.relay.relaytools.data.WotSettings
import tools.relay.relaytools.service.RelayManagementService

/**
 * Keys that are not listed come back unchanged, so "custom" produces the label "custom".
 */
fun relayModePresetLabel(mode: String): String = when (mode) {
    "open" -> "Open"
    "nip17" -> "NIP-17 inbox"
    "concord" -> "Concord"
    else -> mode
}

/**
 * Holds the relay-management state for one relay URL and runs admin requests against it.
 *
 * Reads come in two styles:
 *  - [loadIfEmpty] fetches only when the cell is neither loaded nor loading.
 *  - [refresh] fetches unconditionally.
 *
 * Mutations apply their change to the cached state on success so the UI updates
 * without an extra fetch.
 */
class RelayManagementController(
    val relayUrl: String,
    amberSignerManager: AmberSignerManager,
    amberSigningHelper: AmberSigningHelper?,
    private val scope: CoroutineScope
) {
    /**
     * Every load, fetch and mutation shares this one service, which is built from the signer
     * manager and the optional signing helper.
     */
    val service = RelayManagementService(amberSignerManager, amberSigningHelper)

    /** Text from the last mutation, shown as a banner. */
    var message by mutableStateOf<String?>(null)
    /**
     * Set when a mutation starts and cleared when its request returns. A second mutation that
     * begins in between is dropped by mutate without any notice.
     */
    var mutating by mutableStateOf(false)
        internal set

    /**
     * A cell's data stays null until a fetch succeeds or a mutation patches it. Its flags track
     * the fetch separately from the data.
     */
    val status = Cell<RelayStatus>()
    val wot = Cell<WotSettings>()
    val spider = Cell<SpiderSettings>()
    val spiderStatus = Cell<SpiderStatus>()
    val relayMode = Cell<RelayModeSettings>()
    val logLevel = Cell<String>()
    val assignments = Cell<List<TierAssignment>>()
    val bannedEvents = Cell<List<ManagedEventEntry>>()
    val needsModeration = Cell<List<ManagedEventEntry>>()
    val blockedIps = Cell<List<BlockedIpEntry>>()
    /**
     * allowKind keeps this list sorted and free of duplicates, but disallowKind only filters it.
     */
    val allowedKinds = Cell<List<Int>>()
    val tiers = Cell<List<TierObject>>()
    val ipCaps = Cell<IpCaps>()
    val nip29 = Cell<Nip29InviteSettings>()

    /** Builds a readable error text from a failed result, with a hint for 401 and 403. */
    internal fun describeFailure(
        result: RelayManagementService.RelayManagementResult<*>
    ): String {
        // A failed result with no error text falls back to "Request failed".
        val base = result.errorMessage ?: "Request failed"
        // For example, "Unauthorized" with code 401 becomes "Unauthorized — authorization failed
        // (check the device clock)". Any other code, including null, returns the base text alone.
        return when (result.httpStatusCode) {
            401 -> "$base — authorization failed (check the device clock)"
            403 -> "$base — this pubkey is not an admin on this relay"
            else -> base
        }
    }

    // LAZY LOADS

    /** Fetches into [cell] unless it is already loaded or loading. */
    fun <T> loadIfEmpty(cell: Cell<T>, fetch: suspend () -> RelayManagementService.RelayManagementResult<T>) {
        // A fetch that failed still sets loaded to true, so a cell holding an error is not retried
        // here. Only a forced load or a direct refresh fetches it again.
        if (!cell.loaded && !cell.loading) {
            refresh(cell, fetch)
        }
    }

    /**
     * With force true the fetch always runs. With force false it goes through loadIfEmpty and runs
     * only once per cell.
     */
    fun loadStatus(force: Boolean = false) =
        if (force) refresh(status) { service.getRelayStatus(relayUrl) } else loadIfEmpty(status) { service.getRelayStatus(relayUrl) }

    fun loadWot(force: Boolean = false) =
        if (force) refresh(wot) { service.getWotSettings(relayUrl) } else loadIfEmpty(wot) { service.getWotSettings(relayUrl) }

    /**
     * Unlike the other load methods, force has no default here, so every caller must pass it.
     */
    fun loadSpiderStatus(force: Boolean) =
        if (force) refresh(spiderStatus) { service.getSpiderStatus(relayUrl) } else loadIfEmpty(spiderStatus) { service.getSpiderStatus(relayUrl) }

    fun loadTiers(force: Boolean = false) =
        if (force) refresh(tiers) { service.listTiers(relayUrl) } else loadIfEmpty(tiers) { service.listTiers(relayUrl) }

    /**
     * These calls return the raw service result without touching any cell, so the caller must
     * handle success and errors itself.
     */
    suspend fun fetchWot() = service.getWotSettings(relayUrl)
    suspend fun fetchRelayMode() = service.getRelayMode(relayUrl)
    suspend fun fetchNip29() = service.getNip29Settings(relayUrl)
    suspend fun fetchLogLevel() = service.getLogLevel(relayUrl)
    suspend fun fetchIpCaps() = service.getIpCaps(relayUrl)
    /**
     * Bypasses the tiers cell, while loadTiers fills it.
     */
    suspend fun listTiers() = service.listTiers(relayUrl)

    fun loadAssignments(force: Boolean = false) =
        if (force) refresh(assignments) { service.listAssignments(relayUrl) } else loadIfEmpty(assignments) { service.listAssignments(relayUrl) }

    // REFRESH HELPERS

    fun <T> refresh(
        cell: Cell<T>,
        fetch: suspend () -> RelayManagementService.RelayManagementResult<T>
    ) {
        // Both flags are set before the launch, so a loadIfEmpty call right after this sees
        // loading and does not start a second fetch. Old data stays visible during the refetch.
        cell.loading = true
        cell.error = null
        scope.launch {
            val result = fetch()
            cell.loading = false
            // loaded becomes true on failure as well, so it means a fetch finished, not that data
            // is present.
            cell.loaded = true
            // On failure the old data is kept, so a stale value can appear next to the error. On
            // success the data is replaced, even by null if the result carries none.
            if (result.success) cell.data = result.data
            else cell.error = describeFailure(result)
        }
    }

    /**
     * Each property is Compose mutable state, so composables that read a cell recompose whenever
     * refresh or a mutation writes to it.
     */
    class Cell<T> {
        var data by mutableStateOf<T?>(null)
        var loading by mutableStateOf(false)
        var error by mutableStateOf<String?>(null)
        var loaded by mutableStateOf(false)
    }

    // MUTATIONS
    //
    // Each mutation:
    //   1. refuses to run if another mutation is in flight, otherwise sets `mutating`
    //   2. runs the (suspending) request on the controller scope
    //   3. on success applies the change to the local cache so the screen re-renders
    //      without a refetch
    //   4. sets the banner message and reports the outcome to `onDone`.

    private fun mutate(
        successMessage: String,
        action: suspend () -> RelayManagementService.RelayManagementResult<Boolean>,
        onDone: (Boolean) -> Unit = {},
        applyToCache: () -> Unit
    ) {
        // A call made while another mutation is running returns at once. It neither sets a message
        // nor calls onDone, so a caller waiting on onDone gets no callback.
        if (mutating) return
        mutating = true
        scope.launch {
            val result = action()
            // The guard is cleared before the outcome is handled, so a mutation started from
            // within onDone is not blocked.
            mutating = false
            // Only result.success is checked here; the Boolean payload in data is not inspected.
            if (result.success) {
                // The cache is patched before onDone runs, so the callback already sees the
                // updated state. The banner text is set last.
                applyToCache()
                onDone(true)
                message = successMessage
            } else {
                // On failure the cache stays as it was, and the described error becomes the
                // banner.
                message = describeFailure(result)
                onDone(false)
            }
        }
    }

    // Appends an entry to a list cell, dropping existing items that match.
    private fun <T> Cell<List<T>>.append(entry: T, matches: (T) -> Boolean) {
        // Matching items are removed first and the entry is added at the end, so replacing b in
        // [a, b, c] gives [a, c, b']. A null list counts as empty.
        data = data.orEmpty().filterNot(matches) + entry
    }

    /**
     * A null list becomes an empty list even when nothing matched.
     */
    private fun <T> Cell<List<T>>.removeWhere(matches: (T) -> Boolean) {
        data = data.orEmpty().filterNot(matches)
    }

    private fun Cell<List<TierAssignment>>.upsertAssignment(row: TierAssignment, matches: (TierAssignment) -> Boolean) {
        // The result is sorted by pubkey, then by source. Adding (alice, admin) to [(bob, admin),
        // (alice, ban)] gives [(alice, admin), (alice, ban), (bob, admin)], so a ban row and an
        // admin row for one pubkey can coexist.
        val filtered = data.orEmpty().filterNot(matches)
        data = (filtered + row).sortedWith(compareBy(TierAssignment::pubkey, TierAssignment::source))
    }

    /**
     * The cache is patched only if relayMode is already loaded; an unloaded cell stays null.
     */
    fun setReadPrivacy(recipientGated: Boolean) = mutate(
        successMessage = if (recipientGated) "Gift-wrap reads recipient-gated" else "Gift-wrap reads open",
        action = { service.setRelayMode(relayUrl, readPrivacy = if (recipientGated) "recipient_gated" else "open") },
        applyToCache = {
            relayMode.data?.let { current ->
                relayMode.data = current.copy(readPrivacy = if (recipientGated) "recipient_gated" else "open")
            }
        }
    )

    fun setGiftwrapDeletion(prevent: Boolean) = mutate(
        successMessage = if (prevent) "Gift-wrap deletion prevented" else "Gift-wrap deletion honored",
        action = { service.setRelayMode(relayUrl, giftwrapDeletion = if (prevent) "prevent" else "honor") },
        applyToCache = {
            relayMode.data?.let { current ->
                relayMode.data = current.copy(giftwrapDeletion = if (prevent) "prevent" else "honor")
            }
        }
    )

    /**
     * The kinds are sent and cached exactly as given, without the deduplication and sorting that
     * setWotExemptKinds applies.
     */
    fun setGiftwrapKinds(kinds: List<Int>) = mutate(
        successMessage = "Gift-wrap kinds saved",
        action = { service.setRelayMode(relayUrl, giftwrapKinds = kinds) },
        applyToCache = {
            relayMode.data?.let { current -> relayMode.data = current.copy(giftwrapKinds = kinds) }
        }
    )

    /**
     * The row is keyed by pubkey with source "ban", so it replaces an earlier ban for that pubkey
     * and leaves admin rows alone. A blank reason is stored as null.
     */
    fun banPubkey(pubkey: String, reason: String?) = mutate(
        successMessage = "Banned",
        action = { service.banPubkey(relayUrl, pubkey, reason) },
        applyToCache = {
            assignments.upsertAssignment(TierAssignment(pubkey, "banned", "ban", reason?.ifBlank { null })) {
                it.pubkey == pubkey && it.source == "ban"
            }
        }
    )

    /**
     * Writes an "admin" row with tier "allowed". It has the same key as assignTier, so an allow
     * replaces an assigned tier in the cache.
     */
    fun allowPubkey(pubkey: String, reason: String?) = mutate(
        successMessage = "Allowed",
        action = { service.allowPubkey(relayUrl, pubkey, reason) },
        applyToCache = {
            assignments.upsertAssignment(TierAssignment(pubkey, "allowed", "admin", reason?.ifBlank { null })) {
                it.pubkey == pubkey && it.source == "admin"
            }
        }
    )

    /**
     * The tier name is stored as given; an existing admin row for the pubkey is replaced, whether
     * it holds a tier or "allowed".
     */
    fun assignTier(pubkey: String, tier: String, reason: String?) = mutate(
        successMessage = "Assigned to \"$tier\"",
        action = { service.assignTier(relayUrl, pubkey, tier, reason) },
        applyToCache = {
            assignments.upsertAssignment(TierAssignment(pubkey, tier, "admin", reason?.ifBlank { null })) {
                it.pubkey == pubkey && it.source == "admin"
            }
        }
    )

    /**
     * Removes only the ban row, so any admin row for that pubkey stays.
     */
    fun unbanPubkey(pubkey: String) = mutate(
        successMessage = "Unbanned",
        action = { service.unbanPubkey(relayUrl, pubkey) },
        applyToCache = {
            assignments.removeWhere { it.pubkey == pubkey && it.source == "ban" }
        }
    )

    /**
     * The tier check means an admin row with any other tier stays in the cache.
     */
    fun unallowPubkey(pubkey: String) = mutate(
        successMessage = "Removed from allow list",
        action = { service.unallowPubkey(relayUrl, pubkey) },
        applyToCache = {
            assignments.removeWhere {
                it.pubkey == pubkey && it.source == "admin" && it.tier == "allowed"
            }
        }
    )

    /**
     * Drops every admin row for the pubkey, including an "allowed" row.
     */
    fun unassignTier(pubkey: String) = mutate(
        successMessage = "Unassigned",
        action = { service.unassignTier(relayUrl, pubkey) },
        applyToCache = {
            assignments.removeWhere { it.pubkey == pubkey && it.source == "admin" }
        }
    )

    /** Set one person/pubkey to a network level — `banned`, `allowed`, or any access tier. */
    fun setPersonTier(pubkey: String, tier: String, reason: String?) {
        // "banned" and "allowed" are reserved and go to their own calls. Any other string,
        // including a blank one, is sent as a tier name.
        when (tier) {
            "banned" -> banPubkey(pubkey, reason)
            "allowed" -> allowPubkey(pubkey, reason)
            else -> assignTier(pubkey, tier, reason)
        }
    }

    fun removeAssignment(row: TierAssignment) {
        // Dispatches on the row's source. A source other than "ban" or "admin" matches no branch,
        // so nothing is sent.
        when {
            row.source == "ban" -> unbanPubkey(row.pubkey)
            // This branch must come before the general admin branch; otherwise an allowed row
            // would be sent as unassignTier.
            row.source == "admin" &&
                row.tier == "allowed" -> unallowPubkey(row.pubkey)
            row.source == "admin" -> unassignTier(row.pubkey)
        }
    }

    /**
     * Banning an id that is already listed replaces its entry, with the new reason, and moves it
     * to the end.
     */
    fun banEvent(eventId: String, reason: String?) = mutate(
        successMessage = "Event banned",
        action = { service.banEvent(relayUrl, eventId, reason) },
        applyToCache = {
            bannedEvents.append(ManagedEventEntry(eventId, reason?.ifBlank { null })) { it.id == eventId }
        }
    )

    /**
     * Removes the id from both the banned list and the moderation queue.
     */
    fun allowEvent(eventId: String, reason: String?) = mutate(
        successMessage = "Event allowed",
        action = { service.allowEvent(relayUrl, eventId, reason) },
        applyToCache = {
            bannedEvents.removeWhere { it.id == eventId }
            needsModeration.removeWhere { it.id == eventId }
        }
    )

    /**
     * For example, [1, 7] plus 3 gives [1, 3, 7], and adding 7 again still gives [1, 3, 7]. A null
     * list becomes [kind].
     */
    fun allowKind(kind: Int) = mutate(
        successMessage = "Kind $kind allowed",
        action = { service.allowKind(relayUrl, kind) },
        applyToCache = {
            allowedKinds.data = (allowedKinds.data.orEmpty() + kind).distinct().sorted()
        }
    )

    /**
     * Removes every occurrence of the kind; a null list becomes empty.
     */
    fun disallowKind(kind: Int) = mutate(
        successMessage = "Kind $kind removed",
        action = { service.disallowKind(relayUrl, kind) },
        applyToCache = {
            allowedKinds.data = allowedKinds.data.orEmpty().filter { it != kind }
        }
    )

    /**
     * Entries are matched on the exact IP string, so different spellings of one address stay
     * separate.
     */
    fun blockIp(ip: String, reason: String?) = mutate(
        successMessage = "IP blocked",
        action = { service.blockIp(relayUrl, ip, reason) },
        applyToCache = {
            blockedIps.append(BlockedIpEntry(ip, reason?.ifBlank { null })) { it.ip == ip }
        }
    )

    fun unblockIp(ip: String) = mutate(
        successMessage = "IP unblocked",
        action = { service.unblockIp(relayUrl, ip) },
        applyToCache = { blockedIps.removeWhere { it.ip == ip } }
    )

    /**
     * The new tier goes to the end of the list and replaces any cached tier with the same name.
     */
    fun createTier(tier: TierObject, onDone: (Boolean) -> Unit) = mutate(
        successMessage = "Tier \"${tier.name}\" created",
        action = { service.createTier(relayUrl, tier) },
        onDone = onDone,
        applyToCache = { tiers.append(tier) { it.name == tier.name } }
    )

    /**
     * List order is kept. If no cached tier has this name, the cache is left unchanged.
     */
    fun editTier(tier: TierObject, onDone: (Boolean) -> Unit) = mutate(
        successMessage = "Tier \"${tier.name}\" saved",
        action = { service.editTier(relayUrl, tier) },
        onDone = onDone,
        applyToCache = {
            tiers.data = tiers.data.orEmpty().map { if (it.name == tier.name) tier else it }
        }
    )

    fun deleteTier(name: String, onDone: (Boolean) -> Unit) = mutate(
        successMessage = "Tier \"$name\" deleted",
        action = { service.deleteTier(relayUrl, name) },
        onDone = onDone,
        applyToCache = { tiers.removeWhere { it.name == name } }
    )

    /**
     * computing and enabled are separate flags, so pausing the recompute leaves filtering on.
     */
    fun setWotCompute(enabled: Boolean) = mutate(
        successMessage = if (enabled) "WoT recompute resumed" else "WoT recompute paused",
        action = { service.setWotCompute(relayUrl, enabled) },
        applyToCache = { wot.data?.let { wot.data = it.copy(computing = enabled) } }
    )

    fun setWotEnabled(enabled: Boolean) = mutate(
        successMessage = if (enabled) "WoT filtering enabled" else "WoT filtering paused",
        action = { service.setWotEnabled(relayUrl, enabled) },
        applyToCache = { wot.data?.let { wot.data = it.copy(enabled = enabled) } }
    )

    fun setWotCutoff(cutoff: Double) = mutate(
        successMessage = "WoT cutoff saved",
        action = { service.setWotCutoff(relayUrl, cutoff) },
        applyToCache = { wot.data?.let { wot.data = it.copy(cutoff = cutoff) } }
    )

    /**
     * The list is normalized once, so the request and the cache get the same value; [7, 1, 7]
     * becomes [1, 7].
     */
    fun setWotExemptKinds(kinds: List<Int>) {
        val normalized = kinds.distinct().sorted()
        mutate(
            successMessage = "Trust-exempt kinds saved",
            action = { service.setWotExemptKinds(relayUrl, normalized) },
            applyToCache = { wot.data?.let { wot.data = it.copy(gateWritesExemptKinds = normalized) } }
        )
    }

    /**
     * The cache sets read privacy to recipient_gated only for "nip17", and sets deletion to
     * prevent only for "concord". Any other mode, "open" included, gets open and honor.
     * giftwrapKinds is left as it was.
     */
    fun setRelayModePreset(mode: String) = mutate(
        successMessage = "Relay mode: ${relayModePresetLabel(mode)}",
        action = { service.setRelayMode(relayUrl, mode = mode) },
        applyToCache = {
            relayMode.data?.let {
                // Mirror the preset in the local cache.
                relayMode.data = it.copy(
                    readPrivacy = if (mode == "nip17") "recipient_gated" else "open",
                    giftwrapDeletion = if (mode == "concord") "prevent" else "honor"
                )
            }
        }
    )

    fun setWotGateWrites(enabled: Boolean) = mutate(
        successMessage = if (enabled) "Trust now required to publish" else "Write gate off",
        action = { service.setWotGateWrites(relayUrl, enabled) },
        applyToCache = { wot.data?.let { wot.data = it.copy(gateWrites = enabled) } }
    )

    /**
     * A null pubkey clears the observer both in the request and in the cache.
     */
    fun setWotObserver(pubkeyHex: String?) = mutate(
        successMessage = if (pubkeyHex == null) "WoT observer cleared" else "WoT observer set",
        action = { service.setWotObserver(relayUrl, pubkeyHex) },
        applyToCache = {
            wot.data?.let { wot.data = it.copy(observer = pubkeyHex) }
        }
    )

    /**
     * Unlike the other patches, this one creates a SpiderSettings holding only enabled when the
     * cell is empty, and its other fields take their defaults.
     */
    fun setSpiderEnabled(enabled: Boolean) = mutate(
        successMessage = if (enabled) "Spider resumed" else "Spider paused",
        action = { service.setSpiderEnabled(relayUrl, enabled) },
        applyToCache = {
            spider.data = spider.data?.copy(enabled = enabled) ?: SpiderSettings(enabled = enabled)
        }
    )

    /**
     * The cache is updated by a refetch. refresh launches a separate coroutine, so the new
     * settings can arrive after the banner shows. The secret itself is never written to the cache.
     */
    fun setSpiderAuthKey(secretHex: String?) = mutate(
        successMessage = if (secretHex == null) "Spider auth key cleared" else "Spider auth key set",
        action = { service.setSpiderAuthKey(relayUrl, secretHex) },
        applyToCache = {
            // Refetch the spider settings after the key change.
            refresh(spider) { service.getSpiderSettings(relayUrl) }
        }
    )

    /**
     * Inside this function, the message parameter hides the controller's message property and
     * becomes the success text. A null argument means "leave unchanged" in the request and in the
     * cache.
     */
    fun setSpiderConfig(
        owners: List<SpiderOwner>? = null,
        seedRelays: List<String>? = null,
        backfillDays: Int? = null,
        retryCooldownSecs: Long? = null,
        message: String = "Spider config saved"
    ) = mutate(
        successMessage = message,
        action = {
            service.setSpiderConfig(
                relayUrl,
                owners = owners,
                seedRelays = seedRelays,
                backfillDays = backfillDays,
                retryCooldownSecs = retryCooldownSecs
            )
        },
        applyToCache = {
            spider.data?.let {
                // For example, passing only backfillDays = 30 keeps the cached owners, seed relays
                // and retry cooldown.
                spider.data = it.copy(
                    owners = owners ?: it.owners,
                    seedRelays = seedRelays ?: it.seedRelays,
                    backfillDays = backfillDays ?: it.backfillDays,
                    retryCooldownSecs = retryCooldownSecs ?: it.retryCooldownSecs
                )
            }
        }
    )

    /**
     * A null cap keeps its cached value, and nothing is patched until ipCaps has loaded.
     */
    fun setIpCaps(maxConnectionsPerIp: Int?, connectAttemptsPerMin: Int?, eventsPerMinPerIp: Int?) = mutate(
        successMessage = "IP caps saved",
        action = { service.setIpCaps(relayUrl, maxConnectionsPerIp, connectAttemptsPerMin, eventsPerMinPerIp) },
        applyToCache = {
            ipCaps.data?.let {
                ipCaps.data = it.copy(
                    maxConnectionsPerIp = maxConnectionsPerIp ?: it.maxConnectionsPerIp,
                    connectAttemptsPerMin = connectAttemptsPerMin ?: it.connectAttemptsPerMin,
                    eventsPerMinPerIp = eventsPerMinPerIp ?: it.eventsPerMinPerIp
                )
            }
        }
    )

    /**
     * A null argument keeps the cached invite default.
     */
    fun setNip29Invites(inviteMaxUses: Int?, inviteExpiryHours: Int?) = mutate(
        successMessage = "Invite defaults saved",
        action = { service.setNip29Invites(relayUrl, inviteMaxUses, inviteExpiryHours) },
        applyToCache = {
            nip29.data?.let {
                nip29.data = it.copy(
                    inviteMaxUses = inviteMaxUses ?: it.inviteMaxUses,
                    inviteExpiryHours = inviteExpiryHours ?: it.inviteExpiryHours
                )
            }
        }
    )

    /**
     * The level is written even when the cell was never loaded, so this cell can gain data without
     * a fetch.
     */
    fun setLogLevel(level: String) = mutate(
        successMessage = "Log level: $level",
        action = { service.setLogLevel(relayUrl, level) },
        applyToCache = { logLevel.data = level }
    )

    /**
     * The name, description and icon have no cell, so on success only the banner and onDone
     * change.
     */
    fun changeRelayName(name: String, onDone: (Boolean) -> Unit = {}) = mutate(
        successMessage = "Relay name saved",
        action = { service.changeRelayName(relayUrl, name) },
        onDone = onDone,
        applyToCache = {}
    )

    fun changeRelayDescription(description: String, onDone: (Boolean) -> Unit = {}) = mutate(
        successMessage = "Description saved",
        action = { service.changeRelayDescription(relayUrl, description) },
        onDone = onDone,
        applyToCache = {}
    )

    fun changeRelayIcon(iconUrl: String, onDone: (Boolean) -> Unit = {}) = mutate(
        successMessage = "Icon saved",
        action = { service.changeRelayIcon(relayUrl, iconUrl) },
        onDone = onDone,
        applyToCache = {}
    )
}
