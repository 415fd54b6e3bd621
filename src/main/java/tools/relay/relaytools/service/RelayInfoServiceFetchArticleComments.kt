/*
 * Fetches article comments from one relay in a single suspending call. The local handler fills the
 * comments, seen and authorPubkeys collections from relay callbacks. It also completes the eose
 * deferred on end of stored events or error. The function reads those collections only after that
 * wait ends or times out.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Kind1111Reply
import unnamed.ErrorLogger
import unnamed.UtilHelpers

/**
 * Fetch kind 1111 comments for a long-form article.
 *
 * Comments are matched by the `A` tag against the article's addressable id.
 * Sub filter: `{kinds:[1111], #A:[addr]}`. Waits for EOSE or the timeout, requests author
 * profiles in the background and returns the comments sorted by creation time.
 */
suspend fun RelayInfoService.fetchArticleComments(
	article: Article,
	relayUrl: String,
	timeoutMs: Long = 10000L,
): List<Kind1111Reply> {
	val addr = article.addressableId
	// Without an address nothing can match the `A` filter, so no connection is made.
	if (addr == null) {
		Log.w("RelayInfoService", "💬 Article ${article.id.take(8)} has no addressableId — cannot fetch comments")
		return emptyList()
	}

	Log.i("RelayInfoService", "💬 Fetching article comments for $addr from $relayUrl")

	val scope = ErrorLogger.createScope(null, 1, null, Dispatchers.IO)
	val authManager = getAuthService()?.getAuthManager()
	// When no client can be obtained, the call returns an empty list instead of failing.
	val client = connectionManager.getOrCreateClient(relayUrl, scope, authManager) ?: return emptyList()

	val comments = mutableListOf<Kind1111Reply>()
	val seen = mutableSetOf<String>()
	val authorPubkeys = mutableSetOf<String>()
	// The same id must be passed to unsubscribe below, so it is kept for the whole call.
	val subId = UtilHelpers.concatLongString(System.currentTimeMillis(), "article_comments_")
	val eose = CompletableDeferred<Boolean>()

	val handler = object : SubscriptionHandler {
		override fun onEvent(event: Event, afterEOSE: Boolean) {
			if (event.kind != 1111) return
			val eventId = event.id ?: return
			if (eventId in seen) return
			// The id is marked before the comment is added, so an event repeated by the relay is
			// stored and counted once.
			seen += eventId
			comments.add(Kind1111Reply.fromEvent(event))
			authorPubkeys.add(event.pubKey)
		}
		override fun onEOSE() {
			eose.complete(true)
		}
		override fun onError(error: RelayMessage.Error) {
			Log.w("RelayInfoService", "❌ article comments error: ${error.message}")
			eose.complete(false)
		}
	}

	try {
		val filter = Filter(
			kinds = listOf(1111),
			tags = mapOf("A" to listOf(addr)),
		)
		subscriptionManager.subscribe(relayUrl, client, SubscriptionManager.SubscriptionConfig(subId, filter, handler))
		// A timeout returns null and is not treated as an error. The true or false result is
		// ignored too, so comments received so far are still returned.
		withTimeoutOrNull(timeoutMs) { eose.await() }
		subscriptionManager.unsubscribe(relayUrl, client, subId)
	} catch (e: Exception) {
		Log.e("RelayInfoService", "❌ fetchArticleComments failed: ${e.message}", e)
		try {
			// A second unsubscribe is attempted after a failure, and its own exception is
			// swallowed so the partial results are still returned.
			subscriptionManager.unsubscribe(relayUrl, client, subId)
		} catch (_: Exception) { }
	}

	if (authorPubkeys.isNotEmpty()) {
		// The launch is not awaited, so comments are returned before any profiles arrive.
		CoroutineScope(Dispatchers.IO).launch {
			getFileService()?.requestProfiles(authorPubkeys.toList(), client)
		}
	}

	// sortedBy is stable, so comments with equal createdAt keep their arrival order.
	val sorted = comments.sortedBy { it.createdAt }
	Log.i("RelayInfoService", "💬 Fetched ${sorted.size} comments for article ${article.id.take(8)}")
	return sorted
}
