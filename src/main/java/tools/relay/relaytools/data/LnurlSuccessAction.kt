package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/** The successAction of an LNURL-pay invoice response (LUD-09): a message or a URL to show after paying. */
@Serializable
data class LnurlSuccessAction(
    val tag: String,
    val message: String? = null,
    val url: String? = null,
    val description: String? = null
)
