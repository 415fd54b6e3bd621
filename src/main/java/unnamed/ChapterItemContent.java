/*
 * Turns an item index and one captured value into a three-argument content lambda. Variants 0 and
 * 1 hand a Chapter and a ColumnScope to BookDetailScreenKt, and any other variant hands a
 * Function0 and a LazyItemScope to TabbedTopicsViewKt.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Chapter;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class ChapterItemContent implements Function3 {
    public final int variant;
    public final int index;
    /**
     * Holds a Chapter for variants 0 and 1 and a Function0 for every other variant; invoke casts
     * it to match, so the wrong pairing throws ClassCastException.
     */
    public final Object captured;

    /**
     * The argument order is index, then variant, then captured; swapping the two ints still
     * compiles but selects a different branch.
     */
    public ChapterItemContent(int index, int variant, Object captured) {
        this.variant = variant;
        this.index = index;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.variant) {
            case 0:
                return BookDetailScreenKt.chapterContent(this.index, (Chapter) this.captured, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return BookDetailScreenKt.chapterHeader(this.index, (Chapter) this.captured, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return TabbedTopicsViewKt.topicItemContent(this.index, (Function0) this.captured, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
