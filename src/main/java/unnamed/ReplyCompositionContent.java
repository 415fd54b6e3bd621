/*
 * Carries a ThreadReplyUiState into a three-argument composable slot for the reply dialog.
 * invoke() receives the layout scope, the Composer and a boxed Integer from Compose, and unboxes
 * the Integer. It then calls errorMessageContent for selector 0 or sendButtonContent for anything
 * else.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ThreadReplyUiState;

// Shared lambda class; kind selects which reply dialog body runs.
public final class ReplyCompositionContent implements Function3 {

    public final int kind;
    public final ThreadReplyUiState state;

    public ReplyCompositionContent(ThreadReplyUiState threadReplyUiState, int i) {
        this.kind = i;
        this.state = threadReplyUiState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return ReplyCompositionDialogKt.errorMessageContent(this.state, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Any selector other than 0 lands here and expects a RowScope as the first argument,
            // not the ColumnScope used by case 0.
            default:
                return ReplyCompositionDialogKt.sendButtonContent(this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
