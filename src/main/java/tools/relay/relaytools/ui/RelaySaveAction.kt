/*
 * Saves the user's edited relay list from the preferences screen by validating that a signer and
 * relay service exist, choosing which relays receive the broadcast, and handing both to
 * saveAndBroadcastRelayList. Its success and error callbacks each start a new coroutine on the
 * captured scope to show a snackbar. The success path also reloads the stored list into the editor
 * and clears the edit flag.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.service.saveAndBroadcastRelayList
import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.RelayInfoService

/**
 * State captured by the save action of the relay preferences screen.
 */
internal class RelaySaveAction(
    val amberSignerManager: AmberSignerManager?,
    val relayInfoService: RelayInfoService?,
    val snackbarHostState: SnackbarHostState,
    val isSaving: MutableState<Boolean>,
    val editingRelays: MutableState<List<RelayListEntry>>,
    val scope: CoroutineScope,
    val userPubkey: String,
    val profileService: ProfileService,
    val userRelayList: MutableState<UserRelayList?>,
    val hasUserEdits: MutableState<Boolean>,
)

/**
 * Signs the edited relay list with Amber and broadcasts it, keeping [RelaySaveAction.isSaving]
 * set while the save is running.
 */
internal suspend operator fun RelaySaveAction.invoke() {
    /**
     * Both dependencies are nullable, so the save stops here with a message before isSaving is
     * ever set.
     */
    if (amberSignerManager == null || relayInfoService == null) {
        snackbarHostState.showSnackbar("Cannot save: Amber or service not available")
        return
    }

    /**
     * The finally block clears this flag on every exit from the try, including a thrown exception.
     */
    isSaving.value = true
    try {
        Log.i("UserRelayPreferences", "💾 Saving relay list with ${editingRelays.value.size} relays")

        // Broadcast to write relays (or all if none marked)
        val writeRelays = editingRelays.value.filter { it.write }.map { it.url }
        // For example, entries A(write) and B(read) broadcast only to A, while A(read) and B(read)
        // broadcast to both.
        val broadcastRelays = if (writeRelays.isNotEmpty()) {
            writeRelays
        } else {
            editingRelays.value.map { it.url }
        }

        Log.i("UserRelayPreferences", "📡 Broadcasting to ${broadcastRelays.size} relays")

        // The callbacks launch separate coroutines that invoke does not await, so isSaving may
        // already be false when they run.
        relayInfoService.saveAndBroadcastRelayList(
            relays = editingRelays.value,
            amberSignerManager = amberSignerManager,
            broadcastRelays = broadcastRelays,
            onSuccess = { relayUrl ->
                launchRelayListSave(
                    scope,
                    snackbarHostState,
                    userPubkey,
                    profileService,
                    editingRelays,
                    userRelayList,
                    hasUserEdits,
                    relayUrl
                )
            },
            onError = { relayUrl ->
                launchRelayAlreadyInListMessage(scope, snackbarHostState, relayUrl)
            }
        )
    } catch (e: Exception) {
        // Any exception from the broadcast call is logged and shown to the user rather than
        // rethrown.
        Log.e("UserRelayPreferences", "❌ Error saving relay list: ${e.message}", e)
        snackbarHostState.showSnackbar("Failed to save: ${e.message}")
    } finally {
        isSaving.value = false
    }
}

// Runs after a successful broadcast: reports the result and reloads the saved list.
internal fun launchRelayListSave(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    userPubkey: String,
    profileService: ProfileService,
    editingRelays: MutableState<List<RelayListEntry>>,
    userRelayList: MutableState<UserRelayList?>,
    hasUserEdits: MutableState<Boolean>,
    relayUrl: String,
) {
    scope.launch {
        snackbarHostState.showSnackbar(relayUrl)
        // If the fetch returns null, the previously loaded list is kept.
        userRelayList.value = profileService.getRelayList(userPubkey) ?: userRelayList.value
        // If no list was ever loaded, the current edits stay in place.
        editingRelays.value = userRelayList.value?.relays ?: editingRelays.value
        // Cleared even when the reload returned nothing.
        hasUserEdits.value = false
    }
}

// Runs when the broadcast reports an error.
internal fun launchRelayAlreadyInListMessage(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    relayUrl: String,
) {
    // Shows the relay URL passed by the error callback as the snackbar text.
    scope.launch {
        snackbarHostState.showSnackbar(relayUrl)
    }
}
