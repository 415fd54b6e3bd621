/*
 * Publishes the signed-in user's relay list. It builds a kind 10002 event, signs it through the
 * Amber signer, stores it locally and sends it to every broadcast relay in parallel.
 * broadcastRelayListOn fills shared IntRefs and an error list. joinAll waits for every relay
 * before a single callback reports the outcome.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.data.UserRelayList
import kotlin.jvm.internal.Ref

/**
 * The user's NIP-65 relay list (kind 10002, one `r` tag per relay, marked `read` or `write` when it
 * is only one of them), signed and sent to each of [broadcastRelays]; kept in the profile store
 * once signed. [onSuccess] gets the outcome when a relay took it, [onError] otherwise.
 */
suspend fun RelayInfoService.saveAndBroadcastRelayList(
    relays: List<RelayListEntry>,
    amberSignerManager: AmberSignerManager,
    broadcastRelays: List<String>,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
) {
    // A current pubkey that cannot be normalized to hex stops here with no event built.
    val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey()) ?: return onError("Not signed in")
    val tags = relays.map { relay ->
        when {
            // Both flags give a plain r tag and read alone adds "read"; any other entry, including
            // one with neither flag, is marked "write".
            relay.read && relay.write -> arrayOf("r", relay.url)
            relay.read -> arrayOf("r", relay.url, "read")
            else -> arrayOf("r", relay.url, "write")
        }
    }
    // The event starts with an empty id and signature, and its created_at is in Unix seconds.
    val signed = signEvent(Event("", pubkey, System.currentTimeMillis() / 1000, 10002, tags.toTypedArray(), "", ""))
        ?: return onError("Signing failed")
    // The list is stored before any relay answers, so it is kept even when every broadcast fails.
    fileService?.storeRelayList(UserRelayList(pubkey, relays, signed.createdAt))
    val accepted = Ref.IntRef()
    val failed = Ref.IntRef()
    val errors = java.util.Collections.synchronizedList(mutableListOf<String>())
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // distinct keeps a relay listed twice from being sent the event twice.
    broadcastRelays.distinct().map { url ->
        scope.launch {
            val job = Job()
            // Each relay gets its own client on its own Job, and that Job is passed along to
            // broadcastRelayListOn.
            broadcastRelayListOn(url, signed, accepted, failed, errors, QuartzRelayClient(CoroutineScope(job + Dispatchers.IO)), job, this)
        }
    }.joinAll()
    // One acceptance is enough for success; otherwise the first recorded error is reported.
    if (accepted.element > 0) onSuccess("Relay list published to ${accepted.element} relay(s)")
    else onError(errors.firstOrNull() ?: "No relay accepted the relay list")
}
