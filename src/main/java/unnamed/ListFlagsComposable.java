/*
 * Captures a list, three booleans, a Modifier and two ints so that a composable body can run later
 * as a Function2 of Composer and changed Integer. It forwards all of them to one of two
 * conversation-header content functions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.NoteDetailScreenComponentsKt;

public final class ListFlagsComposable implements Function2 {
    public final int kind;
    public final List items;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final Modifier modifier;
    /**
     * param1 and param2 pass through unchanged in the sixth and seventh argument slots of the
     * target function.
     */
    public final int param1;
    public final int param2;

    public ListFlagsComposable(List list, boolean flag1, boolean flag2, boolean flag3, Modifier modifier, int param1, int param2, int kind) {
        this.kind = kind;
        this.items = list;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.modifier = modifier;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 renders the inner block of CleanConversationHeaderContent. Any other kind renders
        // the Alt variant with the same arguments in the same order.
        switch (this.kind) {
            case 0:
                return NoteDetailScreenComponentsKt.CleanConversationHeaderContent$lambda$56$lambda$55$lambda$54(this.items, this.flag1, this.flag2, this.flag3, this.modifier, this.param1, this.param2, (Composer) composer, ((Integer) changed).intValue());
            default:
                return NoteDetailScreenComponentsKt.CleanConversationHeaderContentAlt$lambda$22$lambda$21$lambda$20(this.items, this.flag1, this.flag2, this.flag3, this.modifier, this.param1, this.param2, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
