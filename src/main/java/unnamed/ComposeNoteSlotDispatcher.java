/*
 * Binds a ComposeNoteUiState to a three-argument slot lambda, so the compose-note screen can
 * render either its error message card inside a column or its send button content inside a row.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.ComposeNoteUiState;

public final class ComposeNoteSlotDispatcher implements Function3 {
    // Selects which composable invoke calls.
    public final int classId;
    public final ComposeNoteUiState uiState;

    public ComposeNoteSlotDispatcher(ComposeNoteUiState uiState, int classId) {
        this.classId = classId;
        this.uiState = uiState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // classId 0 requires p1 to be a ColumnScope, and any other value casts p1 to RowScope. The
        // scope the caller passes must match the classId, or invoke throws ClassCastException.
        switch (this.classId) {
            case 0:
                return ComposeNoteScreenKt.errorMessageCard(this.uiState, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return ComposeNoteScreenKt.sendButtonContent(this.uiState, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
