/*
 * Wraps three no-argument callbacks that pass the same event holder and event to LiveEventStore:
 * kind 0 runs f, kind 1 runs d, and any other value runs m.
 */
package unnamed

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.server.backend.LiveEventStore
import kotlin.jvm.internal.Ref

class EventStoreBoolFunction0(val ref: Ref.ObjectRef<Event?>, val event: Event, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> LiveEventStore.f(ref, event)
        1 -> LiveEventStore.d(ref, event)
        else -> LiveEventStore.m(ref, event)
    }
}
