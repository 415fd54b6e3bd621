/*
 * Holds the decoded reply to an LNURL invoice request, whose status decides whether the payment
 * request counts as a success.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Routes stay raw JSON elements, so route entries of any shape decode; statuses other than exactly
 * "OK" count as failure.
 */
@Serializable
data class LnurlInvoiceResponse(
    val pr: String,
    val routes: List<JsonElement>? = null,
    val successAction: LnurlSuccessAction? = null,
    val status: String? = null,
    val reason: String? = null
) {
    // A missing status counts as success
    val isSuccess: Boolean
        get() = status == null || status == "OK"
}
