/*
 * Wraps one Ref.ObjectRef and a branch index into a one-argument function. Indices 0 and 1 forward
 * the ref with a Placeable value to two layout-package targets, and every other index forwards it
 * with a JsonElement. The same ref is passed on every call, so anything stored in it persists
 * between invocations.
 */
package unnamed

import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.d
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.a

// Dispatches to one of several callbacks, selected by switchIndex.
class PlaceableRefFunction(
    val refArg: Ref.ObjectRef<*>,
    val switchIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (this.switchIndex) {
            0 -> {
                return b(
                    this.refArg,
                    value as Placeable
                )
            }

            1 -> {
                return d(
                    this.refArg,
                    value as Placeable
                )
            }

            else -> {
                return a(
                    this.refArg,
                    value as JsonElement
                )
            }
        }
    }
}
