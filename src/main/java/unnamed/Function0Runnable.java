/*
 * Wraps a no-argument Kotlin function as a Runnable so it can be handed where Java expects one. On
 * run, the kind fixed at construction picks which of three static library helpers receives that
 * function.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function0;

public final class Function0Runnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public Function0Runnable(int i, Function0 function0) {
        this.kind = i;
        this.action = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 1 are matched explicitly, and any other value reaches AndroidViewHolder.a.
        switch (this.kind) {
            case 0:
                AndroidComposeView.a(this.action);
                return;
            case 1:
                AndroidTextContextMenuToolbarProvider.i(this.action);
                return;
            default:
                AndroidViewHolder.a(this.action);
                return;
        }
    }
}
