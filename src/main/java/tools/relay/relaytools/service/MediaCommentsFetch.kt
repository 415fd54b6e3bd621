/*
 * Fetches kind-1111 comments on one media post from one relay and returns them as RelayNote
 * values. invoke builds a filter, opens a short-lived client on its own IO scope, waits for a
 * connection, then suspends until end-of-stored-events, an error or a timeout. Gathered events are
 * deduplicated, sorted by time and mapped with author profiles from the service.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.RelayNote

/**
 * Loads the kind-1111 comments of a media post from a single relay.
 */
internal class MediaCommentsFetch(
    private val root: MediaPost,
    private val relayUrl: String,
    private val service: RelayInfoService,
) {
    suspend operator fun invoke(): List<RelayNote> {
        val addr = root.addressableId
        // Posts with an addressable id are matched through the "A" tag; all others are matched by
        // their event id through "E".
        val filter = if (addr != null) {
            Filter(kinds = listOf(1111), tags = mapOf("A" to listOf(addr)), limit = 200)
        } else {
            Filter(kinds = listOf(1111), tags = mapOf("E" to listOf(root.id)), limit = 200)
        }

        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + job)
        val client = QuartzRelayClient(scope)
        val collected = mutableListOf<Event>()
        try {
            client.connect(relayUrl)
            var waited = 0
            // Polls at most 30 times at 100 ms, about three seconds, before returning an empty
            // list.
            while (!client.isConnected() && waited < 30) {
                kotlinx.coroutines.delay(100)
                waited++
            }
            if (!client.isConnected()) return emptyList()

            val subId = "media_comments_${System.currentTimeMillis()}"
            // On timeout this yields null instead of throwing, so events gathered before the limit
            // are still returned.
            kotlinx.coroutines.withTimeoutOrNull(6000) {
                kotlinx.coroutines.suspendCancellableCoroutine<Unit> { cont ->
                    client.registerSubscriptionHandler(subId, object : SubscriptionHandler {
                        override fun onEvent(event: Event, afterEOSE: Boolean) {
                            // Handler callbacks may run on another thread, so the list is locked
                            // here and again when read below.
                            if (event.kind == 1111) synchronized(collected) { collected.add(event) }
                        }
                        override fun onEOSE() {
                            runCatching { client.closeSubscription(subId) }
                            // The isActive check stops a second resume if both
                            // end-of-stored-events and an error arrive.
                            if (cont.isActive) cont.resume(Unit)
                        }
                        override fun onError(error: RelayMessage.Error) {
                            runCatching { client.closeSubscription(subId) }
                            if (cont.isActive) cont.resume(Unit)
                        }
                    })
                    // Closes the subscription when the timeout cancels the wait.
                    cont.invokeOnCancellation { runCatching { client.closeSubscription(subId) } }
                    client.subscribeWithFilter(subId, filter)
                }
            }
        } catch (e: Exception) {
            // A failure is only logged, and any events already gathered are still returned.
            Log.w("RelayInfoService", "💬 Media comment fetch failed: ${e.message}")
        } finally {
            runCatching { client.disconnect() }
            job.cancel()
        }

        // An event received twice keeps its first copy.
        val unique = synchronized(collected) { collected.distinctBy { it.id }.sortedBy { it.createdAt } }
        // A missing id or content becomes an empty string.
        return unique.map { ev ->
            RelayNote(
                id = ev.id ?: "",
                pubkey = ev.pubKey,
                content = ev.content ?: "",
                createdAt = ev.createdAt,
                tags = ev.tags?.map { it.toList() } ?: emptyList(),
                authorProfile = service.fileService?.getProfile(ev.pubKey),
                kind = 1111,
            )
        }
    }
}
