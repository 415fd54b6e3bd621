/*
 * Wraps three no-argument callbacks over one shared holder: kind 0 calls LiveEventStore.i, kind 1
 * calls LiveEventStore.k, and any other kind calls RealWebSocket.c, each with ref.
 */
package unnamed

import com.bririria.quartz.nip01Core.relay.server.backend.LiveEventStore
import kotlin.jvm.internal.Ref
import okhttp3.internal.ws.RealWebSocket

class StoreOrSocketFunction0(val ref: Ref.ObjectRef<Any?>, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> LiveEventStore.i(ref)
        1 -> LiveEventStore.k(ref)
        else -> RealWebSocket.c(ref)
    }
}
