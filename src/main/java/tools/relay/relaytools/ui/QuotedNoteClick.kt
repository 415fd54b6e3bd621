/*
 * Click action that hands its bound note to the quoted-note callback and does nothing if that
 * callback is null.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.RelayNote

internal class QuotedNoteClick(
    private val onQuotedNoteClick: ((RelayNote) -> Unit)?,
    private val resolved: RelayNote,
) : () -> Unit {
    override fun invoke() {
        onQuotedNoteClick?.invoke(resolved)
    }
}
