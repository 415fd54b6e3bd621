/*
 * Collects kind 1111 comments that point at one addressable article, as a relay subscription
 * handler. Each event needs an A or a tag equal to addr. A matching event is turned into a
 * Kind1111Reply and appended to collected, and its id is recorded in the shared seen set so
 * repeats are dropped across calls. Authors with no cached profile are added to newPubkeys. onEOSE
 * and onError complete the shared deferred with true or false so a waiter can stop.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CompletableDeferred
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Kind1111Reply
import unnamed.ViewHelpers

class ArticleCommentsHandler(
    private val seen: MutableSet<String>,
    private val service: RelayInfoService,
    private val addr: String,
    private val collected: MutableList<Kind1111Reply>,
    private val newPubkeys: MutableSet<String>,
    private val eose: CompletableDeferred<Boolean>
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        if (event.kind != 1111) return
        val eventId = event.id ?: return
        if (eventId in seen) return

        try {
            val tags = event.tags?.map { it.toList() } ?: emptyList()
            if (tags.isEmpty()) return

            // Either the uppercase A or the lowercase a tag counts: for example ["a", addr]
            // matches, while a bare ["a"] fails the size check.
            val matchesAddr = tags.any { tag -> tag.size >= 2 && (tag[0] == "A" || tag[0] == "a") && tag[1] == addr }
            if (!matchesAddr) return

            val replyToEventId = tags.firstOrNull { it.size >= 2 && it[0] == "e" }?.get(1)
            // An "a" tag pointing at the article itself is not a reply target
            val replyToAddr = tags.firstOrNull { it.size >= 2 && it[0] == "a" }?.get(1)
                ?.takeIf { it != addr }

            // An e tag takes precedence over a differing a tag, and if neither exists replyToId
            // stays null.
            val parentEventId = replyToEventId ?: replyToAddr
            val pubKey = event.pubKey
            val content = event.content ?: ""
            val createdAt = event.createdAt

            collected.add(
                Kind1111Reply(
                    id = eventId,
                    pubkey = pubKey,
                    content = content,
                    createdAt = createdAt,
                    tags = tags,
                    authorProfile = service.fileService?.getProfile(pubKey),
                    rootThreadId = addr,
                    replyToId = parentEventId
                )
            )

            // Seen is updated only after a successful add, so an event whose parsing threw is not
            // marked and can be processed if delivered again.
            seen.add(eventId)
            if (pubKey.isNotBlank() && service.fileService?.getProfile(pubKey) == null) {
                newPubkeys.add(pubKey)
            }
        } catch (e: Exception) {
            ViewHelpers.logWarn("Failed to parse article comment: ", e.message, "RelayInfoService")
        }
    }

    override fun onEOSE() {
        // Completing an already completed deferred has no effect, so only the first of EOSE or
        // error decides the result.
        eose.complete(true)
    }

    override fun onError(error: RelayMessage.Error) {
        ViewHelpers.logWarn("❌ article comments error: ", error.message, "RelayInfoService")
        eose.complete(false)
    }
}
