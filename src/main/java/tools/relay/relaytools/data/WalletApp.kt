/*
 * Enumerates wallet apps, each with a label, an optional package name and a URI scheme that
 * buildInvoiceUri puts in front of a bolt11 invoice.
 */
package tools.relay.relaytools.data

enum class WalletApp(
    val displayName: String,
    val packageName: String?,
    val urlScheme: String
) {
    WALLET_OF_SATOSHI(
        displayName = "Wallet of Satoshi",
        packageName = "com.livingroomofsatoshi.wallet",
        urlScheme = "lightning:"
    ),
    ZEUS(
        displayName = "Zeus",
        packageName = "app.zeusln.zeus",
        urlScheme = "lightning:"
    ),
    /**
     * PHOENIX is the only constant with its own scheme instead of lightning:.
     */
    PHOENIX(
        displayName = "Phoenix",
        packageName = "fr.acinq.phoenix.mainnet",
        urlScheme = "phoenix:"
    ),
    BREEZ(
        displayName = "Breez",
        packageName = "com.breez.client",
        urlScheme = "lightning:"
    ),
    MUUN(
        displayName = "Muun",
        packageName = "io.muun.apollo",
        urlScheme = "lightning:"
    ),
    BLUE_WALLET(
        displayName = "BlueWallet",
        packageName = "io.bluewallet.bluewallet",
        urlScheme = "lightning:"
    ),
    /**
     * GENERIC has no package name, so it does not point to any one app.
     */
    GENERIC(
        displayName = "Any Lightning Wallet",
        packageName = null,
        urlScheme = "lightning:"
    );

    /**
     * This is plain concatenation, with no separator and no encoding: the lightning: scheme with
     * invoice lnbc1x gives lightning:lnbc1x.
     */
    fun buildInvoiceUri(bolt11: String): String {
        return "$urlScheme$bolt11"
    }
}
