/*
 * Freezes the full parameter list of a tabbed notes composable, 29 lists, maps, callbacks, state
 * objects and ints, so Compose can later call it as a two-argument function. invoke() casts its
 * arguments to the Composer and an Integer. It calls TabbedNotesViewKt.filteredNotesContent for
 * selector 0, or filteredNotesListContent for any other selector. Either call receives the
 * captured values in constructor order, followed by the Composer and the unboxed Integer. Both
 * branches pass exactly the same values, so the selector decides only which helper receives them.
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
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

// Shared lambda class; kind selects which tabbed notes body runs.
public final class TabbedNotesViewContent implements Function2 {

    /**
     * This is the only field read to pick the branch; all the others are forwarded untouched.
     */
    public final int kind;
    public final List items;
    public final int count;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function1 onReply;
    public final Function0 onZap;
    public final Function0 onRepost;
    public final Function1 onSelect;
    public final boolean showMedia;
    public final Map authorNames;
    public final Function1 onFollow;
    public final RelayImageSettings imageSettings;
    public final Function1 onOpen;
    public final LazyListState listState;
    public final RelayInfoService infoService;
    public final Function1 onRefresh;
    public final Function1 onLoadMore;
    public final String query;
    public final boolean expanded;
    public final Function1 onToggle;
    public final Function3 content;
    public final String title;
    public final Map labels;
    public final Function2 trailing;
    public final Modifier modifier;
    /**
     * The four trailing ints are forwarded as-is, just before the Composer; this class gives them
     * no meaning of its own.
     */
    public final int firstIndex;
    public final int secondIndex;
    public final int thirdIndex;
    public final int fourthIndex;

    /**
     * Argument order must match the field list exactly, because the fields are forwarded by
     * position. Swapping two values of the same type, such as two of the Function1 callbacks,
     * still compiles but wires the wrong handler.
     */
    public TabbedNotesViewContent(List list, int i, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function0 function02, Function1 function14, boolean z, Map map, Function1 function15, RelayImageSettings relayImageSettings, Function1 function16, LazyListState lazyListState, RelayInfoService relayInfoService, Function1 function17, Function1 function18, String str, boolean z2, Function1 function19, Function3 function3, String str2, Map map2, Function2 function2, Modifier modifier, int i2, int i3, int i4, int i5, int i6) {
        this.kind = i6;
        this.items = list;
        this.count = i;
        this.onClick = function1;
        this.onLongClick = function12;
        this.onReply = function13;
        this.onZap = function0;
        this.onRepost = function02;
        this.onSelect = function14;
        this.showMedia = z;
        this.authorNames = map;
        this.onFollow = function15;
        this.imageSettings = relayImageSettings;
        this.onOpen = function16;
        this.listState = lazyListState;
        this.infoService = relayInfoService;
        this.onRefresh = function17;
        this.onLoadMore = function18;
        this.query = str;
        this.expanded = z2;
        this.onToggle = function19;
        this.content = function3;
        this.title = str2;
        this.labels = map2;
        this.trailing = function2;
        this.modifier = modifier;
        this.firstIndex = i2;
        this.secondIndex = i3;
        this.thirdIndex = i4;
        this.fourthIndex = i5;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts obj to Composer and obj2 to Integer; a null obj2 fails at intValue()
        // with a NullPointerException.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                return TabbedNotesViewKt.filteredNotesContent(this.items, this.count, this.onClick, this.onLongClick, this.onReply, this.onZap, this.onRepost, this.onSelect, this.showMedia, this.authorNames, this.onFollow, this.imageSettings, this.onOpen, this.listState, this.infoService, this.onRefresh, this.onLoadMore, this.query, this.expanded, this.onToggle, this.content, this.title, this.labels, this.trailing, this.modifier, this.firstIndex, this.secondIndex, this.thirdIndex, this.fourthIndex, composer, iIntValue);
            // Any selector other than 0 takes this branch.
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                return TabbedNotesViewKt.filteredNotesListContent(this.items, this.count, this.onClick, this.onLongClick, this.onReply, this.onZap, this.onRepost, this.onSelect, this.showMedia, this.authorNames, this.onFollow, this.imageSettings, this.onOpen, this.listState, this.infoService, this.onRefresh, this.onLoadMore, this.query, this.expanded, this.onToggle, this.content, this.title, this.labels, this.trailing, this.modifier, this.firstIndex, this.secondIndex, this.thirdIndex, this.fourthIndex, composer2, iIntValue2);
        }
    }
}
