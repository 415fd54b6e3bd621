/*
 * Shows an informational string as a short toast, briefer than the error toast.
 */
package tools.relay.relaytools.ui

import android.content.Context
import android.widget.Toast

internal class ShowMessageToastAction(
    private val context: Context,
    private val msg: String,
) {
    fun show() {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
