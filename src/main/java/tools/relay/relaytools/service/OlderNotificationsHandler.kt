/*
 * Gathers notification events for one temporary subscription into lists and sets that the caller
 * owns and shares with it. onEvent keeps only kinds 1, 7 and 9735 and skips ids already in
 * collectedIds. It turns each event into a RelayNote with display text, a display pubkey and extra
 * zap tags, then keeps it only if its creation time falls inside the requested range. onEOSE and
 * onError complete eoseReceived with true or false, and after that every later event is ignored.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.CompletableDeferred

import kotlin.jvm.internal.Ref

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

// Handler for older notifications subscription
class OlderNotificationsHandler(
    private val eventCount: Ref.IntRef,
    private val eoseReceived: CompletableDeferred<Boolean>,
    private val collectedIds: MutableSet<String>,
    private val service: RelayInfoService,
    private val actualSinceTimestamp: Long,
    private val actualUntilTimestamp: Long,
    private val collectedNotifications: MutableList<RelayNote>,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val subscriptionId: String,
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // The counter rises before the kind filter, so the count logged at EOSE includes events
        // that were never collected.
        eventCount.element++
        Log.d("RelayInfoService", "\uD83D\uDCE5 loadOlderNotifications handler received event #${eventCount.element}: kind=${event.kind}, id=${event.id?.take(8)}")

        // Collect notification events (kind 1 replies, kind 7 reactions, kind 9735 zap receipts)
        if (event.kind != 1 && event.kind != 7 && event.kind != 9735) return
        // Once EOSE or an error has completed the deferred, late events are dropped and no longer
        // change the collections the waiting caller reads.
        if (eoseReceived.isCompleted) return

        try {
            val eventId = event.id ?: ""
            // An id enters collectedIds only when its note is collected, so an event that fell
            // outside the time range is checked again if it arrives a second time.
            if (eventId in collectedIds) {
                Log.v("RelayInfoService", "\uD83D\uDD14 Skipping duplicate notification ${eventId.take(8)}")
                return
            }

            // Extract pubkey and content based on event kind
            val (extractedPubkey, displayContent) = when (event.kind) {
                1, 1111 -> {
                    val pubkey = event.pubKey ?: ""
                    val text = event.content ?: ""
                    pubkey to text
                }
                7 -> {
                    // Reactions: content is the emoji (usually "+")
                    val pubkey = event.pubKey ?: ""
                    // A reaction with null content is shown as "+".
                    val emoji = event.content ?: "+"
                    pubkey to emoji
                }
                9735 -> {
                    // Zap receipts: extract zapper pubkey and amount
                    val zapInfo = service.parseZapReceipt(event)
                    // The amount appears only when it is positive: 21 sats gives "Private zap 21
                    // sats", while 0 gives "Private zap" with no amount.
                    val text = if (zapInfo.isPrivate) {
                        zapInfo.amountSats.takeIf { it > 0 }?.let { "\uD83D\uDD10 Private zap ${it} sats" } ?: "\uD83D\uDD10 Private zap"
                    } else {
                        zapInfo.amountSats.takeIf { it > 0 }?.let { "\u26A1 Zapped you ${it} sats" } ?: "\u26A1 Zapped you"
                    }
                    // Private zaps show the ephemeral key and public zaps show the sender from the
                    // receipt; either falls back to the receipt event's own pubkey.
                    val displayPubkey = if (zapInfo.isPrivate) {
                        zapInfo.ephemeralPubkey ?: event.pubKey ?: ""
                    } else {
                        zapInfo.senderPubkey ?: event.pubKey ?: ""
                    }
                    displayPubkey to text
                }
                else -> {
                    val pubkey = event.pubKey ?: ""
                    pubkey to ""
                }
            }

            // Copy the event's tags and add markers for private zaps and zap comments
            val tagsJson = event.tags?.map { it.toList() }?.toMutableList() ?: mutableListOf()

            // The receipt is parsed a second time here to build the tag markers.
            var zapInfo = if (event.kind == 9735) service.parseZapReceipt(event) else null
            val isPrivateZap = zapInfo?.isPrivate == true
            // All three private-zap markers are added together, and only when both the anon tag
            // and the ephemeral key are present.
            if (isPrivateZap && zapInfo?.anonTag != null && zapInfo?.ephemeralPubkey != null) {
                tagsJson.add(listOf("private_zap", "true"))
                tagsJson.add(listOf("pzap_anon", zapInfo?.anonTag!!))
                tagsJson.add(listOf("pzap_ephemeral", zapInfo?.ephemeralPubkey!!))
            }
            zapInfo?.comment?.let { comment ->
                tagsJson.add(listOf("zap_comment", comment))
            }

            // A private zap gets no author profile, and a null fileService also leaves the profile
            // null.
            val relayNote = RelayNote(
                id = eventId,
                pubkey = extractedPubkey,
                content = displayContent,
                createdAt = event.createdAt,
                tags = tagsJson,
                authorProfile = if (isPrivateZap) null else service.fileService?.getProfile(extractedPubkey),
                imageUrls = if (event.kind == 1 || event.kind == 1111) {
                    RelayNote.extractImageUrls(displayContent)
                } else {
                    emptyList()
                },
                kind = event.kind
            )

            // Only collect events within the requested time range
            if (relayNote.createdAt >= actualSinceTimestamp && relayNote.createdAt <= actualUntilTimestamp) {
                // Both bounds are inclusive: with a range of 100 to 200, a note at 200 is kept and
                // one at 201 is dropped.
                collectedNotifications.add(relayNote)
                collectedIds.add(eventId)
                // The pubkey is recorded so that the caller can load profiles for new authors.
                newPubkeysForProfiles.add(extractedPubkey)

                Log.d("RelayInfoService", "\uD83D\uDD14 \u2705 Collected notification (kind ${event.kind}) ${eventId.take(8)} (${collectedNotifications.size} total)")
            }
        } catch (e: Exception) {
            // A parse failure drops only this event, and its id is not marked as collected.
            Log.w("RelayInfoService", "Failed to parse older notification: ${e.message}", e)
        }
    }

    override fun onEOSE() {
        Log.d("RelayInfoService", "\uD83C\uDFC1 EOSE received for temporary older notifications subscription: $subscriptionId (collected ${eventCount.element} events)")
        // complete has no effect on a deferred that is already completed, so a later error cannot
        // replace this result.
        eoseReceived.complete(true)
    }

    override fun onError(error: RelayMessage.Error) {
        Log.w("RelayInfoService", "\u274C Temporary older notifications subscription error: $error")
        // false tells the waiter that the subscription ended with an error rather than at EOSE.
        eoseReceived.complete(false)
    }
}
