package tools.relay.relaytools.service

import android.content.Context
import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.data.Nip51ListUpdateRequest
import tools.relay.relaytools.data.isNip51SetKind

/**
 * Service for managing NIP-51 lists using Amber for signing
 */
class Nip51ListsService(
    private val context: Context,
    val amberSignerManager: AmberSignerManager?,
    private val relayConnectionManager: RelayConnectionManager,
    private val amberSigningHelper: AmberSigningHelper? = null
) {
    companion object {
        private const val TAG = "Nip51ListsService"
    }

    /**
     * Create or update a NIP-51 list
     *
     * Creates a new list event signed by the user via Amber and publishes it to the user's
     * NIP-65 write relays, or to the given relay and fallback targets when none are known
     */
    suspend fun createOrUpdateList(
        request: Nip51ListUpdateRequest,
        relayUrl: String,
        fallbackTargets: List<String> = emptyList(),
        onError: (String) -> Unit,
        onSuccess: (String) -> Unit
    ) {
        // The per-relay publish jobs run as children of this scope
        coroutineScope {
            Log.d(TAG, "📝 Creating/updating list: kind=${request.kind}, title=${request.title}")

            // The signer is checked first so that no tags are built and no network work happens
            // without it.
            if (amberSignerManager == null) {
                Log.e(TAG, "❌ Cannot create list: Amber signer not available")
                onError("Amber signer not available")
                return@coroutineScope
            }

            try {
                // Build event tags
                val tags = mutableListOf<List<String>>()

                // Add 'd' tag for parameterized replaceable lists
                if (request.dTag != null && isNip51SetKind(request.kind)) {
                    tags.add(listOf("d", request.dTag))
                }

                // Add metadata tags
                request.title?.let { tags.add(listOf("title", it)) }
                // Metadata tags come after the d tag and before the item tags, so the tag order in
                // the event follows this sequence.
                request.description?.let { tags.add(listOf("description", it)) }
                request.image?.let { tags.add(listOf("image", it)) }

                // Add item tags
                request.items.forEach { item ->
                    when (item) {
                        is Nip51ListItem.PubkeyItem -> {
                            // Optional fields are added by position: a petname without a relayUrl
                            // ends up in the third slot, where a relay URL would normally go.
                            val tagList = mutableListOf("p", item.pubkey)
                            item.relayUrl?.let { tagList.add(it) }
                            item.petname?.let { tagList.add(it) }
                            tags.add(tagList)
                        }
                        is Nip51ListItem.EventItem -> {
                            val tagList = mutableListOf("e", item.eventId)
                            item.relayUrl?.let { tagList.add(it) }
                            item.marker?.let { tagList.add(it) }
                            tags.add(tagList)
                        }
                        is Nip51ListItem.HashtagItem -> {
                            tags.add(listOf("t", item.hashtag))
                        }
                        is Nip51ListItem.UrlItem -> {
                            tags.add(listOf("r", item.url))
                        }
                        is Nip51ListItem.WordItem -> {
                            tags.add(listOf("word", item.word))
                        }
                        is Nip51ListItem.AddressItem -> {
                            tags.add(listOf("a", item.address))
                        }
                        is Nip51ListItem.RelayItem -> {
                            tags.add(listOf("relay", item.relayUrl))
                        }
                        is Nip51ListItem.CustomItem -> {
                            // A custom item becomes a tag whose first element is its name,
                            // followed by its values in order, so an empty values list gives a
                            // one-element tag.
                            tags.add(listOf(item.tagName) + item.values)
                        }
                    }
                }

                // Create event without signature
                val userPubkey = amberSignerManager.getUserPubKey()
                // This check runs after the tags are built, so a missing user stops before any
                // signing or network work.
                if (userPubkey == null) {
                    Log.e(TAG, "❌ Cannot create list: User not logged in")
                    onError("User not logged in")
                    return@coroutineScope
                }

                // id, pubKey and sig are left empty because the signer fills them in; createdAt is
                // in whole seconds, as Nostr expects.
                val event = Event(
                    id = "",
                    pubKey = "",
                    createdAt = System.currentTimeMillis() / 1000,
                    kind = request.kind,
                    tags = tags.map { it.toTypedArray() }.toTypedArray(),
                    content = "",
                    sig = ""
                )

                // Sign with Amber
                val signedEvent = if (amberSigningHelper != null) {
                    amberSigningHelper.signEventWithFallback(event)
                } else {
                    amberSignerManager.signEvent(event, true)
                }
                // A null result covers both a signing error and the user cancelling in Amber;
                // nothing is published in either case.
                if (signedEvent == null) {
                    Log.e(TAG, "❌ Failed to sign list event")
                    onError("Failed to sign list event - signing was cancelled or failed")
                    return@coroutineScope
                }

                Log.d(TAG, "✅ List event signed successfully: ${signedEvent.id.take(16)}...")

                // Resolve user's NIP-65 write relays (outbox) to broadcast to directly.
                Log.d(TAG, "🔍 Resolving NIP-65 write relays for ${signedEvent.pubKey}")
                // The relay list is looked up by the signed event's pubkey rather than userPubkey,
                // so the outbox matches the key that actually signed.
                val userRelayList = ensureUserRelayListLoaded(signedEvent.pubKey)
                val userWriteRelays = userRelayList?.writeRelays ?: emptyList()
                if (userRelayList == null) {
                    Log.w(TAG, "⚠️ NIP-65 outbox not cached — falling back to current relay only")
                } else {
                    Log.d(TAG, "📋 User outbox: ${userWriteRelays.size} write relay(s)")
                }

                // The outbox replaces the given relay and fallbacks entirely; these are used only
                // when no write relays are known, including when the list is cached but has no
                // write relays.
                val candidates = if (userWriteRelays.isNotEmpty()) {
                    userWriteRelays
                } else {
                    listOf(relayUrl) + fallbackTargets
                }

                val targets = candidates
                    .filter { it.isNotBlank() && (it.startsWith("wss://") || it.startsWith("ws://")) }
                    .distinct()

                if (targets.isEmpty()) {
                    Log.w(TAG, "❌ No publish targets (no NIP-65 outbox, no current relay, no fallback)")
                    onError("No relay to publish to. Select a relay or add one to your NIP-65 list.")
                    return@coroutineScope
                }

                Log.i(TAG, "📤 Broadcasting list (kind=${request.kind}, d=${request.dTag ?: "-"}) to " +
                        "${targets.size} relay(s):")
                targets.forEachIndexed { i, url -> Log.i(TAG, "   ${i + 1}. $url") }

                val errors = mutableListOf<String>()
                // Each relay is published in parallel as a child of this scope, and all results
                // are awaited; every job appends to the shared errors list, so the first error
                // reported depends on finish order.
                val results = targets.map { target ->
                    async { publishToRelay(target, signedEvent, errors) }
                }.awaitAll()

                // Success means at least one relay accepted; for example with 3 targets and 1
                // acceptance the message reads "List published to 1 relay(s) (2 failed)".
                val successCount = results.count { it }
                val failCount = results.count { !it }
                Log.i(TAG, "📊 Publish broadcast: $successCount accepted, $failCount rejected")

                if (successCount > 0) {
                    onSuccess("List published to $successCount relay(s)" +
                            if (failCount > 0) " ($failCount failed)" else "")
                } else {
                    onError("Failed to publish to any relay: ${errors.firstOrNull() ?: "Unknown error"}")
                }

            } catch (e: Exception) {
                // Any exception from building, signing, relay lookup or publishing ends in
                // onError; neither callback is called more than once on a path.
                Log.e(TAG, "❌ Error creating list: ${e.message}", e)
                onError("Error creating list: ${e.message}")
            }
        }
    }
}
