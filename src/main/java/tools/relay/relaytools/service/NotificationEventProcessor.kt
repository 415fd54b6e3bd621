/*
 * Turns one notification event into a RelayNote, adds it to the background notifications
 * collection and may then request a refresh. Mentions (kind 1), reactions (kind 7) and replies
 * (kind 1111) keep their content and tags and get a profile lookup for the author. Zap receipts
 * (kind 9735) go through the service's parser, which supplies a display message, a sender and
 * extra tags. The else branch adds no note. A refresh is sent only when the initial load is
 * complete and either this event came after EOSE or the parent handler has already seen EOSE. Any
 * exception is caught and logged.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlin.jvm.internal.Ref

import tools.relay.relaytools.data.RelayNote

/**
 * One instance is built per event and run by calling it as a function through invoke.
 */
internal class NotificationEventProcessor(
    private val event: Event,
    private val service: RelayInfoService,
    private val notificationsCollection: EventCollectionManager<RelayNote>,
    private val newNotificationsCount: Ref.IntRef,
    private val afterEOSE: Boolean,
    private val parent: NotificationsSubscriptionHandler,
    private val initialLoadComplete: Ref.BooleanRef,
    private val relayUrl: String,
) {
    suspend operator fun invoke() {
        try {
            when (event.kind) {
                1 -> {
                    val authorPubkey = event.pubKey
                    // Missing content becomes an empty string and a missing id becomes "", so each
                    // RelayNote gets non-null fields. Notes without an id are all passed to
                    // addToBackground with the same key.
                    val content = event.content ?: ""
                    val tags = event.tags?.map { it.toList() } ?: emptyList()
                    val noteId = event.id ?: ""
                    val noteTimestamp = event.createdAt

                    // Get profile from file service if available
                    val authorProfile = service.fileService?.getProfile(authorPubkey)

                    val note = RelayNote(
                        id = noteId,
                        pubkey = authorPubkey,
                        content = content,
                        createdAt = noteTimestamp,
                        tags = tags,
                        authorProfile = authorProfile,
                        imageUrls = RelayNote.extractImageUrls(content),
                        kind = 1
                    )

                    // The lambda gives addToBackground the note id as its key.
                    notificationsCollection.addToBackground(note) { it.id }
                    newNotificationsCount.element++
                    Log.v("RelayInfoService", "🔔 Collected mention from ${note.authorShort}")
                }
                7 -> {
                    // Reaction
                    val authorPubkey = event.pubKey
                    // A reaction with no content is stored as "+".
                    val content = event.content ?: "+"
                    val noteId = event.id ?: ""
                    val noteTimestamp = event.createdAt
                    val tags = event.tags?.map { it.toList() } ?: emptyList()
                    val authorProfile = service.fileService?.getProfile(authorPubkey)

                    val note = RelayNote(
                        id = noteId,
                        pubkey = authorPubkey,
                        content = content,
                        createdAt = noteTimestamp,
                        tags = tags,
                        authorProfile = authorProfile,
                        imageUrls = emptyList(),
                        kind = 7
                    )

                    notificationsCollection.addToBackground(note) { it.id }
                    newNotificationsCount.element++
                    Log.v("RelayInfoService", "🔔 Collected reaction from ${note.authorShort}")
                }
                1111 -> {
                    // Kind11 reply
                    val authorPubkey = event.pubKey
                    val content = event.content ?: ""
                    val tags = event.tags?.map { it.toList() } ?: emptyList()
                    val noteId = event.id ?: ""
                    val noteTimestamp = event.createdAt
                    val authorProfile = service.fileService?.getProfile(authorPubkey)

                    val note = RelayNote(
                        id = noteId,
                        pubkey = authorPubkey,
                        content = content,
                        createdAt = noteTimestamp,
                        tags = tags,
                        authorProfile = authorProfile,
                        imageUrls = RelayNote.extractImageUrls(content),
                        kind = 1111
                    )

                    notificationsCollection.addToBackground(note) { it.id }
                    newNotificationsCount.element++
                    Log.v("RelayInfoService", "🔔 Collected Kind11 reply from ${note.authorShort}")
                }
                9735 -> {
                    // parseZapReceipt supplies the amount, the private flag, the sender or
                    // ephemeral key, the anon tag and the comment used below.
                    val receipt = service.parseZapReceipt(event)
                    val amountSats = receipt.amountSats
                    val senderPubkey: String
                    val zapMessage: String
                    val isPrivateZap: Boolean

                    // A private zap is credited to the ephemeral key, or to the receipt's own
                    // pubkey if that key is missing. 21 sats gives "🔐 Private zap 21 sats", and 0
                    // sats leaves a trailing space after "zap".
                    if (receipt.isPrivate) {
                        // Private zap: attribute it to the ephemeral pubkey
                        isPrivateZap = true
                        val amountLabel = if (amountSats > 0) "${amountSats} sats" else ""
                        zapMessage = "🔐 Private zap $amountLabel"
                        senderPubkey = receipt.ephemeralPubkey ?: event.pubKey
                    } else {
                        isPrivateZap = false
                        // A public zap falls back to the receipt event's pubkey when the parser
                        // finds no sender.
                        senderPubkey = receipt.senderPubkey ?: event.pubKey
                        // For example, 100 gives "⚡ Zapped you 100 sats" and 0 gives "⚡ Zapped
                        // you".
                        zapMessage = if (amountSats > 0) {
                            "⚡ Zapped you $amountSats sats"
                        } else {
                            "⚡ Zapped you"
                        }
                    }

                    // Copy the event tags and add zap metadata
                    val tags = event.tags?.map { it.toList() }?.toMutableList() ?: mutableListOf()
                    val anonTag = receipt.anonTag
                    val ephemeralKey = receipt.ephemeralPubkey
                    // The four private-zap tags are added only when both anonTag and the ephemeral
                    // key are present. A private zap missing either one stays private but gets
                    // none of these tags.
                    if (isPrivateZap && anonTag != null && ephemeralKey != null) {
                        tags.add(listOf("private_zap", "true"))
                        tags.add(listOf("pzap_anon", anonTag))
                        tags.add(listOf("pzap_ephemeral", ephemeralKey))
                        tags.add(listOf("pzap_amount", amountSats.toString()))
                    }
                    // A comment is appended as a zap_comment tag for both private and public zaps.
                    receipt.comment?.let { tags.add(listOf("zap_comment", it)) }

                    val noteId = event.id ?: ""
                    val noteTimestamp = event.createdAt

                    // Look up the sender's profile
                    val authorProfile = if (isPrivateZap) null else service.fileService?.getProfile(senderPubkey)

                    // The note's content is the built zap message rather than the event content,
                    // and its pubkey is the resolved sender.
                    val note = RelayNote(
                        id = noteId,
                        pubkey = senderPubkey,
                        content = zapMessage,
                        createdAt = noteTimestamp,
                        tags = tags,
                        authorProfile = authorProfile,
                        imageUrls = emptyList(),
                        kind = 9735
                    )

                    notificationsCollection.addToBackground(note) { it.id }
                    newNotificationsCount.element++
                    if (isPrivateZap) {
                        Log.v("RelayInfoService", "🔔🔐 Collected PRIVATE zap (${amountSats} sats)")
                    } else {
                        Log.v("RelayInfoService", "🔔 Collected zap from ${note.authorShort} (${amountSats} sats)")
                    }
                }
                else -> {
                    // Other kinds are ignored
                }
            }

            // Trigger refresh for new notifications after EOSE
            if ((afterEOSE || parent.eoseSeen) && initialLoadComplete.element) {
                // parent.eoseSeen lets an event that arrived before EOSE, but finished after it,
                // still trigger a refresh. The check also runs for kinds that the else branch
                // ignored.
                Log.d("RelayInfoService", "🔔 New notification arrived (kind ${event.kind}) - triggering refresh")
                service.refreshChannels[relayUrl]?.trySend(Unit)
            }
        } catch (e: Exception) {
            // If the exception comes before the add, the note is not stored and
            // newNotificationsCount is not incremented.
            Log.w("RelayInfoService", "🔔 Failed to process notification: ${e.message}")
        }
    }
}
