/*
 * Wraps note-detail relay-management content as a row-slot callback. invoke casts its three
 * arguments to RowScope, Composer and int, then hands them with the captured
 * RelayManagementUiState to one of two renderers picked by selector.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;

public final class RowContentLambda implements Function3 {
    /**
     * 0 picks renderRelayManagementActionsRow; any other value picks relayManagementRow.
     */
    public final int selector;
    public final NoteDetailViewModel.RelayManagementUiState relayUiState;

    public RowContentLambda(NoteDetailViewModel.RelayManagementUiState relayUiState, int selector) {
        this.selector = selector;
        this.relayUiState = relayUiState;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        RowScope rowScope = (RowScope) p1;
        Composer composer = (Composer) p2;
        // The casts run before the switch, so a wrong argument type fails the same way for both
        // selectors.
        int intValue = ((Integer) p3).intValue();
        NoteDetailViewModel.RelayManagementUiState relayManagementUiState = this.relayUiState;
        switch (selector) {
            case 0:
                return NoteDetailScreenKt.renderRelayManagementActionsRow(relayManagementUiState, rowScope, composer, intValue);
            default:
                return NoteDetailScreenKt.relayManagementRow(relayManagementUiState, rowScope, composer, intValue);
        }
    }
}
