/*
 * A one-argument graphics layer block that passes a captured SheetState and the supplied
 * GraphicsLayerScope to one of two static functions picked by mode.
 */
package unnamed;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class SheetGraphicsLayerAction implements Function1 {
    public final int mode;
    public final SheetState sheetState;

    public SheetGraphicsLayerAction(SheetState sheetState, int mode) {
        this.mode = mode;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object layerScope) {
        // Mode 0 calls a, and any other mode calls b.
        switch (this.mode) {
            case 0:
                return BottomSheetScaffoldKt.a(this.sheetState, (GraphicsLayerScope) layerScope);
            default:
                return BottomSheetScaffoldKt.b(this.sheetState, (GraphicsLayerScope) layerScope);
        }
    }
}
