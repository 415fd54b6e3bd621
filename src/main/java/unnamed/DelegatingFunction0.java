/*
 * Turns a stored target plus a fixed index into a no-argument Function0. invoke hands the target
 * and the index to a helper chosen by kind and returns that helper's result. Because the index is
 * bound at construction, several instances can each carry their own index into one shared
 * callback.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.components.SegmentedTabsKt;

public final class DelegatingFunction0 implements Function0 {
    public final int index;
    public final int kind;
    public final Object target;

    /**
     * Arguments arrive as (target, index, kind), while kind is assigned first. Callers must keep
     * this order: index and kind are both ints, so a swap compiles silently.
     */
    public DelegatingFunction0(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        int index = this.index;
        Object target = this.target;
        // Kinds 0 to 3 require target to be a Function1, and any other kind treats it as a
        // SelectableInfo. For example, an instance built with index 2 and kind 3 calls
        // SegmentedTabsKt.onTabSelected with that function and 2 every time it runs.
        switch (kind) {
            case 0:
                return BookDetailScreenKt.invokeWithIndex((Function1) target, index);
            case 1:
                return BookDetailScreenKt.invokeChapterSelect((Function1) target, index);
            case 2:
                return NoteDetailScreenKt.onImageSelected((Function1) target, index);
            case 3:
                return SegmentedTabsKt.onTabSelected((Function1) target, index);
            default:
                return SelectionAdjustmentKt.a((SelectableInfo) target, index);
        }
    }
}
