/*
 * Captures two lists and a flag from a lazy layout measure pass and places them once Compose
 * supplies a placement scope. Selector 0 hands them to the lazy grid helper and any other value
 * hands them to the lazy list helper, with the arguments in the same order in both.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Places measured items for a lazy grid or a lazy list, picked by {@code selector}.
 */
public final class LazyMeasurePlacer implements Function1 {
    public final int selector;
    public final List firstList;
    public final List secondList;
    public final boolean flag;

    public LazyMeasurePlacer(List firstList, List secondList, boolean flag, int selector) {
        this.selector = selector;
        this.firstList = firstList;
        this.secondList = secondList;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        switch (this.selector) {
            case 0:
                return LazyGridMeasureKt.b(this.firstList, this.secondList, this.flag, (Placeable.PlacementScope) scope);
            default:
                return LazyListMeasureKt.a(this.firstList, this.secondList, this.flag, (Placeable.PlacementScope) scope);
        }
    }
}
