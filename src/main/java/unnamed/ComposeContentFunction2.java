/*
 * Captures a modifier, a content lambda and two int values. When the Compose runtime calls it with
 * a composer and an Integer, it forwards all six values to one of three library composable
 * functions chosen by kind. The captured values are the same on every call, so only the composer
 * and the passed int differ between invocations.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.SimpleLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ComposeContentFunction2 implements Function2 {
    /**
     * Captured at construction and passed unchanged as the third and fourth arguments of every
     * target. They are distinct from the Integer given to invoke.
     */
    public final int changed;
    public final int changed2;
    public final Function2 content;
    public final int kind;
    public final Modifier modifier;

    public ComposeContentFunction2(Modifier modifier, Function2 function2, int i, int i2, int i3) {
        this.kind = i3;
        this.modifier = modifier;
        this.content = function2;
        this.changed = i;
        this.changed2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 select the toolbar and default-provider functions, and any other value,
        // not just 2, selects SimpleLayoutKt.a.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return AndroidTextContextMenuToolbarProvider_androidKt.f(this.modifier, this.content, this.changed, this.changed2, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return PlatformDefaultTextContextMenuProviders_androidKt.d(this.modifier, this.content, this.changed, this.changed2, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                return SimpleLayoutKt.a(this.modifier, this.content, this.changed, this.changed2, composer3, intValue3);
        }
    }
}
