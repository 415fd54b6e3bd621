/*
 * Captures a Modifier, a composable content function and an int, then replays them into one of two
 * text context-menu provider helpers when Compose invokes it with a Composer and change flags.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ModifierContentInvoker implements Function2 {
    public final Function2 content;
    /**
     * Captured at construction and passed as the third argument to the target, separately from the
     * flags that arrive with each invoke call.
     */
    public final int changed;
    public final int id;
    public final Modifier modifier;

    public ModifierContentInvoker(Modifier modifier, Function2 content, int changed, int id) {
        this.id = id;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Id 0 selects the dropdown provider holder; every other id selects the platform default
        // providers holder, with the same five arguments in the same order.
        switch (this.id) {
            case 0:
                return DefaultTextContextMenuDropdownProvider_androidKt.h(this.modifier, this.content, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                return PlatformDefaultTextContextMenuProviders_androidKt.a(this.modifier, this.content, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
