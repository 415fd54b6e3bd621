/*
 * Defers a text field context menu composable so that Compose can rerun it with a new Composer.
 * The selection manager, the Function2 and the int are fixed at construction and passed in the
 * same order to whichever of two members kind picks.
 */
package unnamed;

import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextMenuFunction2 implements Function2 {

    public final int kind;

    public final TextFieldSelectionManager manager;

    public final Function2 function;

    public final int index;

    public TextMenuFunction2(TextFieldSelectionManager textFieldSelectionManager, Function2 function2, int i, int kind0) {
        this.kind = kind0;
        this.manager = textFieldSelectionManager;
        this.function = function2;
        this.index = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return CommonContextMenuAreaKt.c(this.manager, this.function, this.index, ((Composer) p0), ((Integer) p1).intValue());
            // Every kind other than 0 takes the Android context menu member.
            default:
                return ContextMenu_androidKt.a(this.manager, this.function, this.index, ((Composer) p0), ((Integer) p1).intValue());
        }
    }
}
