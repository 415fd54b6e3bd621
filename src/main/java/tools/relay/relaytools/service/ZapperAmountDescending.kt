/*
 * Orders zapper entries by amountSats, largest first, by passing b before a to compareValues.
 */
package tools.relay.relaytools.service

import kotlin.comparisons.compareValues

class ZapperAmountDescending : Comparator<RelayInfoService.ArticleZapSummary.ZapperEntry> {
	override fun compare(
		a: RelayInfoService.ArticleZapSummary.ZapperEntry,
		b: RelayInfoService.ArticleZapSummary.ZapperEntry,
	) = compareValues(b.amountSats, a.amountSats)
}
