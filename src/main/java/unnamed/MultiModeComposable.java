/*
 * Backs three different composable calls with one Function3 type. Each constructor fixes the index
 * and stores its arguments in the same seven fields, and invoke casts them back to the types that
 * index's target needs. Index 0 calls audio card content, 1 a context menu helper, and 2 kind 11
 * stream content.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.components.AudioCardKt;

public final class MultiModeComposable
implements Function3 {
    private final int index;
    /**
     * Holds a List in modes 0 and 2 but a Function3 in mode 1; items, item, extra and callback all
     * change type with the mode.
     */
    private final Object items;
    /**
     * Passed on as the boolean argument in every mode.
     */
    private final boolean showOverlay;
    private final Function callback;
    private final Object item;
    private final Object extra;
    private final Function0 onAction;

    /**
     * Mode 2, the default branch: the second Function1 goes into item and the TopicViewType into
     * extra.
     */
    public MultiModeComposable(List list, boolean bl, Function1 function1, Function1 function12, TopicViewType topicViewType, Function0 function0) {
        this.index = 2;
        this.items = (Object)list;
        this.showOverlay = bl;
        this.callback = function1;
        this.item = (Object)function12;
        this.extra = (Object)topicViewType;
        this.onAction = function0;
    }

    /**
     * The last two arguments are the Composer and Integer. The first is a ColumnScope in modes 0
     * and 2 and a ContextMenuColors in mode 1. Fields are read into locals and cast per case, so
     * each mode's casts succeed only for the values its own constructor stored.
     */
    public final Object invoke(Object object, Object object2, Object object3) {
        int n = this.index;
        Object object4 = this.extra;
        Object object5 = this.item;
        Function function = this.callback;
        Object object6 = this.items;
        switch (n) {
            case 0: {
                return AudioCardKt.audioCardContent(this.onAction, (MediaPost)object5, (Function0)function, this.showOverlay, (Integer)object4, (List)object6, (ColumnScope)object, (Composer)object2, (Integer)object3);
            }
            case 1: {
                return ContextMenuScope.a((Function2)function, (ContextMenuScope)object5, (Modifier)object4, this.showOverlay, (Function3)object6, this.onAction, (ContextMenuColors)object, (Composer)object2, (Integer)object3);
            }
        }
        return Kind11StreamScreenKt.kind11StreamContent((List)object6, this.showOverlay, (Function1)function, (Function1)object5, (TopicViewType)object4, this.onAction, (ColumnScope)object, (Composer)object2, (Integer)object3);
    }

    /**
     * Mode 0: the MediaPost is stored in item, the second Function0 in callback and the Integer in
     * extra.
     */
    public MultiModeComposable(Function0 function0, MediaPost mediaPost, Function0 function02, boolean bl, Integer n, List list) {
        this.index = 0;
        this.onAction = function0;
        this.item = (Object)mediaPost;
        this.callback = function02;
        this.showOverlay = bl;
        this.extra = (Object)n;
        this.items = (Object)list;
    }

    /**
     * Mode 1: items holds the Function3 and extra the Modifier.
     */
    public MultiModeComposable(Function2 function2, ContextMenuScope contextMenuScope, Modifier modifier, boolean bl, Function3 function3, Function0 function0) {
        this.index = 1;
        this.callback = function2;
        this.item = (Object)contextMenuScope;
        this.extra = (Object)modifier;
        this.showOverlay = bl;
        this.items = (Object)function3;
        this.onAction = function0;
    }
}
