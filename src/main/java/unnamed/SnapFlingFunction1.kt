/*
 * Wraps two snapping animation callbacks from the same package as a Function1. invoke passes
 * offset, velocityRef, scope and function, together with the AnimationScope it receives, to b when
 * kind is 0 and to a for any other kind.
 */
package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.snapping.a
import androidx.compose.foundation.gestures.snapping.b
import kotlin.jvm.internal.Ref

class SnapFlingFunction1(val offset: Float, val velocityRef: Ref.FloatRef, val scope: ScrollScope, val function: Function1<Any?, Any?>, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> b(offset, velocityRef, scope, function, p1 as AnimationScope<Float, AnimationVector1D>)
        else -> a(offset, velocityRef, scope, function, p1 as AnimationScope<Float, AnimationVector1D>)
    }
}
