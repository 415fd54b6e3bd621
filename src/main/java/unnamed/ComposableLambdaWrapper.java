/*
 * Captures the arguments for one of two Compose content calls and replays them when invoked with a
 * Composer and a boxed int. The selector decides how the slots are read. For selector 0, content
 * is a List for the segmented-tabs renderer and callback is a Function1. For any other selector,
 * content is a Kind11Note for the thread-note renderer and callback is a Function0.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.SegmentedTabsKt;

public final class ComposableLambdaWrapper implements Function2 {
    public final int selector;
    /**
     * changedFlags and defaultFlags are only passed through to the target renderer; this class
     * never reads or changes them.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final Function callback;
    public final Modifier modifier;
    public final Object content;
    public final int index;

    public ComposableLambdaWrapper(Object content, int index, Function function, Modifier modifier, int changedFlags, int defaultFlags, int selector) {
        this.selector = selector;
        this.content = content;
        this.index = index;
        this.callback = function;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int selector = this.selector;
        // The captured content and callback must match the selector, since a mismatch throws
        // ClassCastException only when invoke runs.
        if (selector == 0) {
            // p1 is the Composer and p2 must be a non-null Integer, which is unboxed and passed as
            // the last argument.
            int intValue = ((Integer) p2).intValue();
            Object content = this.content;
            return SegmentedTabsKt.segmentedTabsContent((List) content, this.index, (Function1) this.callback, this.modifier, this.changedFlags, this.defaultFlags, (Composer) p1, intValue);
        }
        int intValue2 = ((Integer) p2).intValue();
        Object note = this.content;
        return ThreadDetailScreenKt.threadNoteContent((Kind11Note) note, this.index, (Function0) this.callback, this.modifier, this.changedFlags, this.defaultFlags, (Composer) p1, intValue2);
    }
}
