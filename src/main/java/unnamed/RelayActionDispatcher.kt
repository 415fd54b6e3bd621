/*
 * Holds captured values as untyped fields and casts them back when called: kinds 0 and 1 forward a
 * Boolean to updateRelayRead or updateRelayWrite together with both states, the index and the
 * entry, and the other kind forwards an Event.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.client.accessories.e
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.data.RelayListEntry
import tools.relay.relaytools.ui.updateRelayRead
import tools.relay.relaytools.ui.updateRelayWrite

/** Single-argument callback whose target is selected by [kind]. */
class RelayActionDispatcher : Function1<Any?, Any?> {
    val kind: Int
    val firstState: Any?
    val secondState: Any?
    val index: Int
    val target: Any?

    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        index: Int,
        target: RelayListEntry,
        kind: Int,
    ) {
        // The caller chooses kind here, but only 0 and 1 fit these field types; any other value
        // reaches the last branch, whose casts expect a Ref.IntRef and a HashSet and throw
        // ClassCastException on these MutableState values.
        this.kind = kind
        this.firstState = firstState
        this.secondState = secondState
        this.index = index
        this.target = target
    }

    constructor(index: Int, firstState: Ref.IntRef, secondState: HashSet<*>, target: Function1<*, *>) {
        this.kind = 2
        this.index = index
        this.firstState = firstState
        this.secondState = secondState
        this.target = target
    }

    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> updateRelayRead(firstState as MutableState<*>, secondState as MutableState<*>, index, target as RelayListEntry, value as Boolean)
            1 -> updateRelayWrite(firstState as MutableState<*>, secondState as MutableState<*>, index, target as RelayListEntry, value as Boolean)
            else -> e(index, firstState as Ref.IntRef, secondState as HashSet<*>, target as Function1<*, *>, value as Event)
        }
}
