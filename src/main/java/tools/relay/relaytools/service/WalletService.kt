/*
 * Finds which WalletApp entries are installed by probing the package manager. It then launches a
 * VIEW intent with the invoice URI that the chosen entry builds, pinned to that entry's package
 * when it has one.
 */
package tools.relay.relaytools.service

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import tools.relay.relaytools.data.WalletApp

/**
 * Hands a Lightning invoice to a wallet app on the phone: the wallets of [WalletApp] that are
 * installed, and the intent that opens one of them (or any app for `lightning:` links) with it.
 */
class WalletService(private val context: Context) {

    /** The known wallet apps that are installed here. */
    fun installedWallets(): List<WalletApp> = WalletApp.entries.filter { app ->
        app.packageName != null && runCatching {
            // A missing package makes getPackageInfo throw, which runCatching turns into a
            // failure. Entries without a package are never listed.
            context.packageManager.getPackageInfo(app.packageName, 0)
        }.isSuccess
    }

    /** Opens [app] (any Lightning wallet when it names no package) with [bolt11]; false when none can take it. */
    fun openWalletForPayment(bolt11: String, app: WalletApp = WalletApp.GENERIC): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.buildInvoiceUri(bolt11))).apply {
            app.packageName?.let { setPackage(it) }
            // NEW_TASK is required when startActivity is called from a Context that is not an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }
}
