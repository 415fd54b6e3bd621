/*
 * Gathers the results of one relay search subscription into collections owned by the caller, and
 * signals completion through a shared deferred. Events are deduplicated by id. For profile events
 * (kind 0) only the newest per pubkey is kept. Kinds 1, 1111, 11, 30040 and 30023 are parsed by
 * the service and appended to the matching list. Authors with no cached profile are collected for
 * a later fetch. EOSE completes the deferred with true and an error with false, and from then on
 * incoming events are dropped.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.CompletableDeferred

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayNote

import unnamed.UtilHelpers
import unnamed.ViewHelpers

internal class SearchRelayHandler(
    private val eose: CompletableDeferred<Boolean>,
    private val seen: MutableSet<String>,
    private val profileEvents: MutableMap<String, Event>,
    private val service: RelayInfoService,
    private val newPubkeys: MutableSet<String>,
    private val notes: MutableList<RelayNote>,
    private val topics: MutableList<Kind11Note>,
    private val books: MutableList<Book>,
    private val articles: MutableList<Article>,
    private val subId: String
) : SubscriptionHandler {

    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Ignore any results that arrive after the subscription has completed
        if (eose.isCompleted) return

        try {
            // Events without an id are skipped, since the id is the deduplication key.
            val eid = event.id ?: return
            if (seen.contains(eid)) return

            if (event.kind == 0) {
                val prev = profileEvents[event.pubKey]
                // A strictly newer createdAt replaces the stored profile, so an equal timestamp
                // keeps the one that arrived first.
                if (prev == null || prev.createdAt < event.createdAt) {
                    profileEvents[event.pubKey] = event
                }
                seen.add(eid)
                return
            }

            // Unsupported kinds return here before reaching seen, so they are never counted in the
            // EOSE log.
            val parsedAny: Any? = when (event.kind) {
                11 -> service.eventToKind11Note(event)
                1, 1111 -> service.eventToRelayNote(event)
                30040 -> service.eventToBook(event)
                30023 -> service.eventToArticle(event)
                else -> return
            }
            // A failed parse is not recorded in seen, so a resent copy of the event is parsed
            // again.
            if (parsedAny == null) return

            when (event.kind) {
                1, 1111 -> notes.add(parsedAny as RelayNote)
                11 -> topics.add(parsedAny as Kind11Note)
                30040 -> books.add(parsedAny as Book)
                30023 -> articles.add(parsedAny as Article)
            }

            // Only successfully stored events are marked, which keeps seen.size equal to the
            // number of results logged at EOSE.
            seen.add(eid)

            val pubkey = event.pubKey
            if (pubkey.isNotBlank()) {
                // With no file service the lookup yields null, so every author counts as new.
                val cached = service.fileService?.getProfile(pubkey)
                if (cached == null) newPubkeys.add(pubkey)
            }
        } catch (e: Exception) {
            unnamed.ViewHelpers.logWarn("Failed to parse search result event: ", e.message, "RelayInfoService")
        }
    }

    override fun onEOSE() {
        Log.d("RelayInfoService", "🔎 🏁 EOSE for " + subId + " (" + seen.size + " results)")
        // complete only takes effect on the first call, so a later error cannot overwrite this
        // result.
        eose.complete(true)
    }

    override fun onError(error: RelayMessage.Error) {
        unnamed.UtilHelpers.logWarning("🔎 ❌ ", subId, " error: ", error.message, "RelayInfoService")
        eose.complete(false)
    }
}
