/*
 * Captures the full argument set of a tabbed notes view, twenty values from the item list down to
 * three trailing ints, and replays it when Compose invokes this Function2 with a Composer and an
 * int. Variant 0 calls tabbedNotesList and any other value tabbedNotesContent. Both receive
 * exactly the same arguments in field order, so switching variant changes only the target.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class TabbedNotesDispatch implements Function2 {
    public final List items;
    public final int columns;
    public final Function1 onItemClick;
    public final Function1 onHeader;
    public final Function1 onFooter;
    public final Function0 onFirst;
    public final Function0 onLast;
    public final Function1 onSelect;
    public final boolean showHeader;
    /**
     * tabs and headers are separate Map fields of the same raw type, passed as the tenth and
     * fifteenth arguments.
     */
    public final Map tabs;
    public final Function1 onTab;
    public final RelayImageSettings settings;
    public final Function1 onLoad;
    public final LazyListState listState;
    public final Map headers;
    public final String title;
    public final Modifier modifier;
    /**
     * padding1 to padding3 are passed through as plain ints in this order, just before the
     * Composer; invoke does not interpret them.
     */
    public final int padding1;
    public final int padding2;
    public final int padding3;
    public final int variant;

    /**
     * Parameters map one to one onto fields in declaration order, with variant last. Keep the
     * order exact: several neighbouring parameters share a type, such as the Function1 callbacks,
     * the two Maps and the three ints, so a swap still compiles.
     */
    public TabbedNotesDispatch(List items, int columns, Function1 onItemClick, Function1 onHeader, Function1 onFooter, Function0 onFirst, Function0 onLast, Function1 onSelect, boolean showHeader, Map tabs, Function1 onTab, RelayImageSettings settings, Function1 onLoad, LazyListState listState, Map headers, String title, Modifier modifier, int padding1, int padding2, int padding3, int variant) {
        this.variant = variant;
        this.items = items;
        this.columns = columns;
        this.onItemClick = onItemClick;
        this.onHeader = onHeader;
        this.onFooter = onFooter;
        this.onFirst = onFirst;
        this.onLast = onLast;
        this.onSelect = onSelect;
        this.showHeader = showHeader;
        this.tabs = tabs;
        this.onTab = onTab;
        this.settings = settings;
        this.onLoad = onLoad;
        this.listState = listState;
        this.headers = headers;
        this.title = title;
        this.modifier = modifier;
        this.padding1 = padding1;
        this.padding2 = padding2;
        this.padding3 = padding3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) p1;
                // A null p2 throws NullPointerException on unboxing before the view function runs.
                int changed = (Integer) p2;
                return TabbedNotesViewKt.tabbedNotesList(this.items, this.columns, this.onItemClick, this.onHeader, this.onFooter, this.onFirst, this.onLast, this.onSelect, this.showHeader, this.tabs, this.onTab, this.settings, this.onLoad, this.listState, this.headers, this.title, this.modifier, this.padding1, this.padding2, this.padding3, composer, changed);
            }
            // Every variant other than 0 lands here.
            default: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                return TabbedNotesViewKt.tabbedNotesContent(this.items, this.columns, this.onItemClick, this.onHeader, this.onFooter, this.onFirst, this.onLast, this.onSelect, this.showHeader, this.tabs, this.onTab, this.settings, this.onLoad, this.listState, this.headers, this.title, this.modifier, this.padding1, this.padding2, this.padding3, composer, changed);
            }
        }
    }
}
