/*
 * Captures a MutableState, two lists and a flag as a placement block run inside a
 * Placeable.PlacementScope, and forwards them to a lazy grid or lazy list measure method selected
 * by variant.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PlacementMeasureFunction implements Function1 {
    public final int variant;
    public final MutableState state;
    public final List firstList;
    public final List secondList;
    public final boolean flag;

    public PlacementMeasureFunction(MutableState mutableState, List firstList, List secondList, boolean flag, int i) {
        this.variant = i;
        this.state = mutableState;
        this.firstList = firstList;
        this.secondList = secondList;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Variant 0 goes to LazyGridMeasureKt.a and any other value goes to LazyListMeasureKt.d;
        // both receive the captured values in the same order, followed by the scope.
        switch (this.variant) {
            case 0:
                return LazyGridMeasureKt.a(this.state, this.firstList, this.secondList, this.flag, (Placeable.PlacementScope) p1);
            default:
                return LazyListMeasureKt.d(this.state, this.firstList, this.secondList, this.flag, (Placeable.PlacementScope) p1);
        }
    }
}
