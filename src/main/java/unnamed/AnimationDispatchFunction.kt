/*
 * Packs a float, two captured objects and a branch index into a one-argument function object, so
 * one class can stand in for four different lambdas. On invoke, the index picks a branch, which
 * casts the captured objects and the incoming value to that branch's types and forwards them, with
 * floatArg first, to its target, returning the target's result. The secondary constructor fixes
 * the index to 3, which selects the UpdatableAnimationState branch.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.b
import androidx.compose.foundation.text.a
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.internal.DraggableAnchorsConfig
import androidx.compose.material3.o
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

// Dispatches to one of several callbacks, selected by switchIndex.
class AnimationDispatchFunction(
    val floatArg: Float,
    val firstArg: Any?,
    val secondArg: Any?,
    val switchIndex: Int,
) : (Any?) -> Any? {
    /**
     * Index 3 matches no numbered branch, so it falls to else; any other index outside 0..2,
     * negative ones included, would also land there.
     */
    constructor(firstArg: UpdatableAnimationState, floatArg: Float, secondArg: Function1<*, *>) : this(
        floatArg,
        firstArg,
        secondArg,
        3,
    )

    /**
     * Each cast throws if its object has the wrong type, and a null value throws on any of these
     * non-null casts, so the captured objects must match the branch chosen at construction.
     */
    override fun invoke(value: Any?): Any? {
        when (this.switchIndex) {
            0 -> {
                return a(
                    this.floatArg,
                    this.firstArg as ImageBitmap,
                    this.secondArg as ColorFilter,
                    value as ContentDrawScope,
                )
            }

            1 -> {
                return b(
                    this.floatArg,
                    this.firstArg as Ref.FloatRef,
                    this.secondArg as LazyLayoutScrollScope,
                    value as AnimationScope<Float, AnimationVector1D>,
                )
            }

            // IntSize is a value class, so value-typed captures arrive boxed in firstArg and are
            // unboxed by this cast.
            2 -> {
                return o(
                    this.floatArg,
                    this.firstArg as IntSize,
                    this.secondArg as SheetState,
                    value as DraggableAnchorsConfig<SheetValue>,
                )
            }

            else -> {
                val obj = this.firstArg
                val updatableAnimationState = obj as UpdatableAnimationState
                val f = this.floatArg
                // Only the Function1 interface is checked here; the Float parameter type is
                // erased, so a mismatched lambda would fail later, inside the call.
                val userBlock = this.secondArg as Function1<Float, Unit>
                // value is unboxed from Long, so a null or non-Long argument throws here before
                // the call is made.
                return UpdatableAnimationState.b(updatableAnimationState, f, userBlock, value as Long)
            }
        }
    }
}
