/*
 * Replays a lazy list call with stored arguments when invoked with a Composer and an int. kind
 * picks one of two LazyDslKt functions. The untyped arrangement and alignment fields are cast to
 * the horizontal or vertical types that function expects, so they must match the kind chosen at
 * construction.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyListAdapter implements Function2 {
    public final Modifier modifier;
    public final LazyListState listState;
    public final PaddingValues contentPadding;
    public final boolean reverseLayout;
    // Horizontal or vertical arrangement/alignment, depending on kind
    public final Object arrangement;
    public final Object alignment;
    public final FlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final Function1 content;
    /**
     * flags1 and flags2 are not interpreted here; they are passed unchanged ahead of the Composer
     * and the invocation int.
     */
    public final int flags1;
    public final int flags2;
    public final int kind;

    public LazyListAdapter(Modifier modifier, LazyListState listState, PaddingValues contentPadding,
            boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int flags1, int flags2, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.listState = listState;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public Object invoke(Object composer, Object intValue) {
        // kind 0 casts arrangement to Arrangement.Horizontal and alignment to Alignment.Vertical
        // before calling LazyDslKt.b. A mismatched object is not caught at construction; it throws
        // ClassCastException here, on the first invocation.
        if (kind == 0) {
            return LazyDslKt.b(modifier, listState, contentPadding, reverseLayout,
                    (Arrangement.Horizontal) arrangement, (Alignment.Vertical) alignment, flingBehavior,
                    userScrollEnabled, overscrollEffect, content, flags1, flags2, (Composer) composer, ((Integer) intValue).intValue());
        }

        // Any kind other than 0 takes this path, which needs Arrangement.Vertical and
        // Alignment.Horizontal; the other arguments keep the same positions as in the first
        // branch.
        return LazyDslKt.a(modifier, listState, contentPadding, reverseLayout,
                (Arrangement.Vertical) arrangement, (Alignment.Horizontal) alignment, flingBehavior,
                userScrollEnabled, overscrollEffect, content, flags1, flags2, (Composer) composer, ((Integer) intValue).intValue());
    }
}
