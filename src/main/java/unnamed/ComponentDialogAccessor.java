/*
 * Lets a ComponentDialog be read through a no-argument function: kind 0 returns ComponentDialog.a
 * applied to the dialog, and any other kind returns ComponentDialog.c applied to it.
 */
package unnamed;

import androidx.activity.ComponentDialog;

import kotlin.jvm.functions.Function0;

public final class ComponentDialogAccessor implements Function0 {
    public final int kind;
    public final ComponentDialog dialog;

    public ComponentDialogAccessor(ComponentDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentDialog.a(this.dialog);
            default:
                return ComponentDialog.c(this.dialog);
        }
    }
}
