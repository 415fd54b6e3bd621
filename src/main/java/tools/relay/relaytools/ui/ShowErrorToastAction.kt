/*
 * Shows an error string as a long toast. Its one caller here runs it on the main thread.
 */
package tools.relay.relaytools.ui

import android.content.Context
import android.widget.Toast

internal class ShowErrorToastAction(
    private val context: Context,
    private val err: String,
) {
    fun show() {
        Toast.makeText(context, err, Toast.LENGTH_LONG).show()
    }
}
