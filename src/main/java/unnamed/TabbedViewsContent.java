/*
 * Wraps a Function2 content so it can be called as a Function3 that receives a LazyItemScope, a
 * Composer and Integer flags. invoke casts those three values and forwards them with the content
 * to TabbedNotesViewKt.noteItemContent when type is 0, or to TabbedTopicsViewKt.topicItemContent
 * otherwise.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class TabbedViewsContent implements Function3 {

    // 0 renders a notes item, anything else a topics item.
    public final int type;

    public final Function2 content;

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composer, Object flags) {
        switch (this.type) {
            case 0:
                return TabbedNotesViewKt.noteItemContent(this.content, (LazyItemScope) scope, (Composer) composer, ((Integer) flags).intValue());
            default:
                return TabbedTopicsViewKt.topicItemContent(this.content, (LazyItemScope) scope, (Composer) composer, ((Integer) flags).intValue());
        }
    }

    /**
     * Unlike most adapters in this package, type is the first constructor argument, so (0,
     * content) builds the notes variant.
     */
    public TabbedViewsContent(int type, Function2 content) {
        this.type = type;
        this.content = content;
    }
}
