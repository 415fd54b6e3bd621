package unnamed

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.server.backend.LiveEventStore
import com.bririria.quartz.nip01Core.store.RawEvent
import kotlin.jvm.internal.Ref

// Merged Function1 for LiveEventStore: captures function, ref, and flag; kind picks the LiveEventStore callback to run.
class EventStoreFunction1(val function: Function1<Any?, Any?>, val ref: Ref.ObjectRef<Any?>, val flag: java.util.concurrent.atomic.AtomicBoolean, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // All four kinds share the same captured function, ref and flag; only the last kind takes
        // a RawEvent rather than an Event.
        0 -> LiveEventStore.j(function, ref, flag, p1 as Event)
        1 -> LiveEventStore.l(function, ref, flag, p1 as Event)
        2 -> LiveEventStore.h(function, ref, flag, p1 as Event)
        else -> LiveEventStore.c(function, ref, flag, p1 as RawEvent)
    }
}
