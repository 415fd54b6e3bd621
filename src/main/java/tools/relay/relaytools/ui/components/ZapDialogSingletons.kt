/*
 * Holds fixed label and button-content lambdas for the zap dialog, so each screen passes the same
 * stored instance on every recomposition. The lambdas with a RowScope receiver fit button content
 * slots, while the two without a receiver fit text-field label slots.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Provides composable singletons used throughout [ZapDialog].
 * Prevents repeated composable allocation per recomposition by reusing the same instance.
 */
@Suppress("UnusedReceiverParameter")
internal object ZapDialogSingletons {
    /**
     * The RowScope receiver matches Material3 button content, so this value can be passed straight
     * to a button.
     */
    val closeLabel: @Composable RowScope.() -> Unit = {
        Text("Close")
    }
    /**
     * Takes no receiver, matching a text field's label slot.
     */
    val customAmountLabel: @Composable () -> Unit = {
        Text("Custom amount (sats)")
    }
    val commentFieldLabel: @Composable () -> Unit = {
        Text("Comment (optional)")
    }
    /**
     * Shows the same text as backStepLabel and backButtonLabel but is a separate instance, so
     * rewording one leaves the others unchanged.
     */
    val backLabelInPayStep: @Composable RowScope.() -> Unit = {
        Text("Back")
    }
    val backStepLabel: @Composable RowScope.() -> Unit = {
        Text("Back")
    }
    val backButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Back")
    }
    val paidLabel: @Composable RowScope.() -> Unit = {
        Text("I've Paid")
    }
    val finishLabel: @Composable RowScope.() -> Unit = {
        Text("Done")
    }
    val doneLabel: @Composable RowScope.() -> Unit = {
        Text("Done")
    }
    /**
     * The icon has no content description because the Text beside it already names the action; the
     * row puts an 18dp icon, an 8dp gap, then the text.
     */
    val openWalletAppButton: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.OpenInNew, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Open Wallet App")
    }
    val payWithNwcButton: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.AccountBalanceWallet, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Pay with NWC")
    }
    val tryAgainLabel: @Composable RowScope.() -> Unit = {
        Text("Try Again")
    }
    /**
     * Shows the same text as cancelLabel but is a separate instance.
     */
    val cancelRetryLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
