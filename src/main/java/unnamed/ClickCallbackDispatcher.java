/*
 * Stands in for eleven single-argument callbacks that each pair a captured no-argument callback
 * with the value the caller supplies. The index picks the target: 0 to 9 are explicit, and every
 * other value goes to the tier editor's second Boolean helper. Each case casts the argument to the
 * type its target expects, so a mismatched argument fails with ClassCastException before the
 * target runs, while case 2 passes it through uncast.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;

import com.bririria.quartz.utils.concurrent.ConcurrentMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class ClickCallbackDispatcher implements Function1 {
    public final int index;
    public final Function0 callback;

    public ClickCallbackDispatcher(int index, Function0 callback) {
        this.index = index;
        this.callback = callback;
    }

    /**
     * Cases 9 and 10 both take a Boolean and reach the tier editor, differing only in which helper
     * is called. A null argument passes every cast and is left for the target to handle.
     */
    @Override
    public Object invoke(Object arg) {
        return switch (index) {
            case 0 -> AppBarKt.b(callback, (GraphicsLayerScope) arg);
            case 1 -> AppBarKt.a(callback, (GraphicsLayerScope) arg);
            case 2 -> ConcurrentMap.d(callback, arg);
            case 3 -> DragGestureDetectorKt.b(callback, (PointerInputChange) arg);
            case 4 -> ModalBottomSheetKt.n(callback, (Throwable) arg);
            case 5 -> ProgressIndicatorKt.f(callback, (SemanticsPropertyReceiver) arg);
            case 6 -> SheetState.b(callback, (Float) arg);
            case 7 -> TabbedNotesViewKt.runNoteAction(callback, (RelayNote) arg);
            case 8 -> TextFieldSelectionManager_androidKt.d(callback, (Density) arg);
            case 9 -> TierEditorScreenKt.invokeIfConfirmed(callback, (Boolean) arg);
            default -> TierEditorScreenKt.invokeIfTrue(callback, (Boolean) arg);
        };
    }
}
