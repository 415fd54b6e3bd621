/*
 * Supplies reply-screen content for either a row slot or a column slot, forwarding the captured
 * ReplyUiState together with the layout scope, Composer and Integer the caller passes.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.ReplyUiState;

public final class ReplyContentLambda implements Function3 {
    /**
     * 0 renders the action row and needs a RowScope; any other value renders the footer and needs
     * a ColumnScope.
     */
    public final int selector;
    public final ReplyUiState uiState;

    public ReplyContentLambda(ReplyUiState uiState, int selector) {
        this.selector = selector;
        this.uiState = uiState;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        ReplyUiState replyUiState = this.uiState;
        switch (selector) {
            case 0:
                return ReplyScreenKt.ReplyActionRow(replyUiState, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return ReplyScreenKt.ReplyFooter(replyUiState, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
