/*
 * Wraps one of two Function2 targets, chosen by which constructor built it, storing a Long and two
 * Serializable values whose real types differ by kind; invoke casts them back for that kind.
 */
package unnamed

import androidx.compose.runtime.Composer
import com.bririria.negentropy.Negentropy
import com.bririria.negentropy.storage.StorageUnit
import java.io.Serializable
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.ui.ReplyKindBadge2

/** Two-argument callback: kind 0 feeds a negentropy storage unit, kind 1 renders a reply item. */
class NegentropyReplyFunction : Function2<Any?, Any?, Any?> {
    val kind: Int
    val limit: Long
    /**
     * Declared Serializable so it can hold either kind 0's ArrayList or kind 1's String.
     */
    val list: Serializable
    val ref: Serializable

    constructor(list: ArrayList<*>, limit: Long, ref: Ref.ObjectRef<*>) {
        this.kind = 0
        this.list = list
        this.limit = limit
        this.ref = ref
    }

    constructor(limit: Long, list: String, ref: String) {
        this.kind = 1
        this.limit = limit
        this.list = list
        this.ref = ref
    }

    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            0 -> Negentropy.b(list as ArrayList<*>, limit, ref as Ref.ObjectRef<*>, first as StorageUnit, second as Int)
            else -> ReplyKindBadge2(limit, list as String, ref as String, first as Composer, second as Int)
        }
}
