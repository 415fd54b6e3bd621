/*
 * Holds a title, a click callback and a list so ManagementUsersTiersScreenKt can render them in
 * one of two scopes. Kind 0 expects a LazyItemScope and calls renderPersonTierItems. Any other
 * kind expects a FlowRowScope and calls peopleTierChips. The invoke arguments are the scope, the
 * Composer and a boxed int, in that order.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class ScopedListContent implements Function3 {
    public final int kind;
    public final String title;
    public final Function1 onClick;
    public final List items;

    public ScopedListContent(String str, Function1 function1, List list, int i) {
        this.kind = i;
        this.title = str;
        this.onClick = function1;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                // The receiver scope arrives as the first invoke argument, so passing a
                // FlowRowScope with kind 0 throws ClassCastException.
                return ManagementUsersTiersScreenKt.renderPersonTierItems(this.title, this.onClick, this.items, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return ManagementUsersTiersScreenKt.peopleTierChips(this.title, this.onClick, this.items, (FlowRowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
