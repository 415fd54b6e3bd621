/*
 * Captures a list of tab items, the selected index and a selection callback, and when invoked with
 * a Composer and a boxed changed Integer passes all of them to one of three tab-list composables
 * picked by kind. The changed Integer is unboxed once and passed through.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.components.SegmentedTabsKt;

public final class TabsComposableDispatcher implements Function2 {

    public final List items;
    public final Function1 onSelect;
    public final int selectedIndex;
    // Selects which tab list content is composed.
    public final int kind;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        int changed = ((Integer) changedObject).intValue();
        Function1 onSelect = this.onSelect;
        int selectedIndex = this.selectedIndex;
        List items = this.items;
        // Kind 0 composes the chapter list, kind 1 the tab items, and any other value the
        // segmented tabs content.
        switch (kind) {
            case 0:
                return BookDetailScreenKt.chapterListContent(items, selectedIndex, onSelect, (Composer) composerObject, changed);
            case 1:
                return SegmentedTabsKt.renderTabItems(items, selectedIndex, onSelect, (Composer) composerObject, changed);
            default:
                return SegmentedTabsKt.invokeSegmentedTabsContent(items, selectedIndex, onSelect, (Composer) composerObject, changed);
        }
    }

    /**
     * Parameter order (selectedIndex, kind, items, onSelect) differs from the field order, so
     * positional callers must follow this signature.
     */
    public TabsComposableDispatcher(int selectedIndex, int kind, List items, Function1 onSelect) {
        this.kind = kind;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
    }
}
