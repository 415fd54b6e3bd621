/*
 * Wraps one of two callbacks as a Function1 chosen by kind. Kind 0 hands its captured values and a
 * ContentDrawScope to BorderModifierNode.c; any other kind hands its values and a ParagraphInfo to
 * MultiParagraph.b. Each secondary constructor fixes kind and packs its values into size and arg1
 * to arg3.
 */
package unnamed

import androidx.compose.foundation.BorderModifierNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import kotlin.jvm.internal.Ref

class DrawOrParagraphFunction1(val kind: Int, val size: Long, val arg1: Any?, val arg2: Any?, val arg3: Any?) : Function1<Any?, Any?> {
    constructor(rect: Rect, offsetRef: Ref.ObjectRef<Offset?>, borderSize: Long, colorFilter: ColorFilter) : this(0, borderSize, rect, offsetRef, colorFilter)
    constructor(value: Long, floats: FloatArray, intRef: Ref.IntRef, floatRef: Ref.FloatRef) : this(1, value, floats, intRef, floatRef)
    override fun invoke(p1: Any?): Any? = when (kind) {
        // These casts assume the kind-0 constructor filled the fields, so building kind 0 through
        // the primary constructor with other types throws ClassCastException here.
        0 -> BorderModifierNode.c(arg1 as Rect, arg2 as Ref.ObjectRef<Offset?>, size, arg3 as ColorFilter, p1 as ContentDrawScope)
        else -> MultiParagraph.b(size, arg1 as FloatArray, arg2 as Ref.IntRef, arg3 as Ref.FloatRef, p1 as ParagraphInfo)
    }
}
