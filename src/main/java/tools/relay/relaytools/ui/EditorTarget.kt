/*
 * Selects the editor's subject: an existing set, a new set with an optional prefill, or Nip65.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.RelaySet

internal sealed class EditorTarget {
    data class Edit(val set: RelaySet) : EditorTarget()
    data class New(val prefill: RelaySet?) : EditorTarget()
    object Nip65 : EditorTarget()
}
