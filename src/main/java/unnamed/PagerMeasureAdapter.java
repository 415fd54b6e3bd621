/*
 * Captures everything a pager measure pass needs except the page index, giving a one-argument
 * function that can be invoked once per index. Each call casts the index to Integer and forwards
 * it to PagerMeasureKt.b in mode 0, or PagerMeasureKt.d otherwise. The call also carries the
 * scope, constraints, item provider, offset, orientation, alignments, reverse-layout flag, page
 * size and placement map.
 */
package unnamed;

import androidx.collection.MutableIntObjectMap;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.ui.Alignment;

import kotlin.jvm.functions.Function1;

public final class PagerMeasureAdapter implements Function1 {
    public final int mode;
    public final LazyLayoutMeasureScope measureScope;
    /**
     * constraints and offset are kept as raw long values and passed through unchanged.
     */
    public final long constraints;
    public final PagerLazyLayoutItemProvider itemProvider;
    public final long offset;
    public final Orientation orientation;
    public final Alignment.Horizontal horizontal;
    public final Alignment.Vertical vertical;
    public final boolean reverseLayout;
    public final int pageSize;
    /**
     * The same map object goes to every invocation, so all indices measured through one adapter
     * share it.
     */
    public final MutableIntObjectMap placementAnimationOrder;

    public PagerMeasureAdapter(LazyLayoutMeasureScope measureScope, long constraints, PagerLazyLayoutItemProvider itemProvider, long offset, Orientation orientation, Alignment.Horizontal horizontal, Alignment.Vertical vertical, boolean reverseLayout, int pageSize, MutableIntObjectMap placementAnimationOrder, int mode) {
        this.mode = mode;
        this.measureScope = measureScope;
        this.constraints = constraints;
        this.itemProvider = itemProvider;
        this.offset = offset;
        this.orientation = orientation;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.reverseLayout = reverseLayout;
        this.pageSize = pageSize;
        this.placementAnimationOrder = placementAnimationOrder;
    }

    @Override
    public final Object invoke(Object index) {
        return switch (this.mode) {
            case 0 -> PagerMeasureKt.b(this.measureScope, this.constraints, this.itemProvider, this.offset, this.orientation, this.horizontal, this.vertical, this.reverseLayout, this.pageSize, this.placementAnimationOrder, (Integer) index);
            default -> PagerMeasureKt.d(this.measureScope, this.constraints, this.itemProvider, this.offset, this.orientation, this.horizontal, this.vertical, this.reverseLayout, this.pageSize, this.placementAnimationOrder, (Integer) index);
        };
    }
}
