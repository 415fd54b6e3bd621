/*
 * Holds the arguments of a ContextMenuArea call so the Compose runtime can run it again with a
 * fresh Composer and int. The stored selector decides whether the call goes to ContextMenuAreaKt.b
 * or ContextMenuAreaKt.d.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextMenuAreaComposable implements Function2 {
    public final int $arity;
    public final int $changed;
    public final int $changed1;
    public final Function0 $content;
    public final Function1 $content2;
    public final Modifier $modifier;
    public final ContextMenuState $state;

    public ContextMenuAreaComposable(ContextMenuState contextMenuState, Function0 function0, Modifier modifier, Function1 function1, int i, int i2, int i3) {
        this.$arity = i3;
        this.$state = contextMenuState;
        this.$content = function0;
        this.$modifier = modifier;
        this.$content2 = function1;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing obj2 throws NullPointerException if it is null.
        int i = (Integer) obj2;
        // Any nonzero $arity, negatives included, picks b, and only zero reaches d. All six
        // captured values go in the same order to either target, followed by the composer and int.
        if (this.$arity != 0) {
            return ContextMenuAreaKt.b(this.$state, this.$content, this.$modifier, this.$content2, this.$changed, this.$changed1, composer, i);
        }
        return ContextMenuAreaKt.d(this.$state, this.$content, this.$modifier, this.$content2, this.$changed, this.$changed1, composer, i);
    }
}
