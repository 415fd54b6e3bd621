/*
 * Captures an id, a packed long position and modifier flags for a text context menu dropdown
 * composable. invoke casts the composer and change flags and forwards everything to one of two
 * static provider methods.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ContextMenuComposable implements Function2 {
    /**
     * Only 0 picks the method in the second branch, and any other value uses the default branch.
     */
    public final int kind;
    public final int id;
    public final long position;
    public final int modifierFlags;

    /**
     * The constructor takes modifierFlags before position, but invoke passes position before
     * modifierFlags, so callers must follow the constructor's order.
     */
    public ContextMenuComposable(int id, int modifierFlags, int kind, long position) {
        this.kind = kind;
        this.id = id;
        this.position = position;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        Integer changed = (Integer) arg1;

        switch (kind) {
            default:
                return DefaultTextContextMenuDropdownProvider_androidKt.k(id, position, modifierFlags, composer, changed);
            case 0:
                return DefaultTextContextMenuDropdownProvider_androidKt.a(id, position, modifierFlags, composer, changed);
        }
    }
}
