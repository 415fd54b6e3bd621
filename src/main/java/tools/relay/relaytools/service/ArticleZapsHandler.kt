/*
 * Collects zap receipts of kind 9735 for one article address into a caller-supplied list, which
 * fills while a relay subscription runs. It skips any receipt whose id is already in the shared
 * seen set. It keeps only receipts with an `a` tag equal to addr and a positive amount from the
 * parsed description. For an unknown sender, it starts a background profile fetch. EOSE completes
 * the caller's deferred with true and a relay error completes it with false.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

/** Handler that collects kind 9735 zap receipts for a single article `a`-tag and feeds them into [zappers]. */
class ArticleZapsHandler(
	private val seen: MutableSet<String>,
	private val service: RelayInfoService,
	private val zappers: MutableList<RelayInfoService.ArticleZapSummary.ZapperEntry>,
	private val addr: String,
	private val client: QuartzRelayClient,
	private val eose: CompletableDeferred<Boolean>,
) : SubscriptionHandler {
	override fun onEvent(event: Event, afterEOSE: Boolean) {
		if (event.kind != 9735) return
		val id = event.id ?: return
		// An id is added to seen only after its entry is stored, so a rejected or failing receipt
		// is checked again if it arrives later.
		if (id in seen) return
		try {
			val tags = event.tags?.map { it.toList() } ?: emptyList()
			if (tags.isEmpty()) return
			if (!tags.any { it.size >= 2 && it[0] == "a" && it[1] == addr }) return
			val descriptionTag = tags.firstOrNull { it.size >= 2 && it[0] == "description" }
			val zapRequestJson = descriptionTag?.get(1)
			// With no description tag this passes null; a result of zero or less drops the receipt
			// below.
			val (amountMsats, senderPubkey, message) = service.parseZapRequestDescription(zapRequestJson)
			if (amountMsats <= 0) return
			val amountSats = amountMsats / 1000
			zappers.add(
				RelayInfoService.ArticleZapSummary.ZapperEntry(
					senderPubkey,
					amountSats,
					message,
					event.createdAt,
				)
			)
			seen += id
			if (!senderPubkey.isNullOrBlank()) {
				val fileService = service.getFileService()
				// A missing file service also gives null here, and fetchSenderProfile then returns
				// early; the launch keeps onEvent from blocking.
				if (fileService?.getProfile(senderPubkey) == null) {
					CoroutineScope(Dispatchers.IO).launch {
						service.fetchSenderProfile(senderPubkey, client)
					}
				}
			}
		} catch (e: Exception) {
			Log.w("RelayInfoService", "Failed to parse zap receipt: ${e.message}")
		}
	}
	override fun onEOSE() {
		// CompletableDeferred ignores later completions, so whichever of EOSE or error comes first
		// decides the result.
		eose.complete(true)
	}
	override fun onError(error: RelayMessage.Error) {
		Log.w("RelayInfoService", "❌ article zaps error: ${error.message}")
		eose.complete(false)
	}
}
