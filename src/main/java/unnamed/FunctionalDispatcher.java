/*
 * Adapts a captured one-argument function to three-argument callbacks from three unrelated places.
 * Index 0 hands it to a coroutine continuation helper with a Throwable, a value and a
 * CoroutineContext. Index 1 hands it to a drag gesture helper with two pointer changes and an
 * offset. Any other index passes it to the note detail screen, which renders relay management
 * buttons inside a column.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;

import tools.relay.relaytools.ui.NoteDetailScreenKt;

/**
 * Three-argument callback that passes a captured function to one of several
 * handlers, selected by {@code index}.
 */
public final class FunctionalDispatcher implements Function3 {

    public final int index;
    public final Function1 function;

    /**
     * The function comes first and the index last here, the reverse of ClickCallbackDispatcher's
     * constructor.
     */
    public FunctionalDispatcher(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3) {
        return switch (index) {
            case 0 -> CancellableContinuationImpl.a(function, (Throwable) arg1,
                                                    arg2, (CoroutineContext) arg3);
            case 1 -> DragGestureDetectorKt.c(function, (PointerInputChange) arg1,
                                              (PointerInputChange) arg2, (Offset) arg3);
            default -> NoteDetailScreenKt.renderRelayManagementButtons(function, (ColumnScope) arg1,
                                                                       (Composer) arg2, (Integer) arg3);
        };
    }
}
