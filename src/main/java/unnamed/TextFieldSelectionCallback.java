/*
 * Binds a TextFieldSelectionManager to a one-argument callback. Kind 0 expects a
 * DisposableEffectScope and calls CoreTextFieldKt.e, and any other kind expects LayoutCoordinates
 * and calls TextFieldSelectionManager.b.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function1;

public final class TextFieldSelectionCallback implements Function1 {
    public final int kind;
    public final TextFieldSelectionManager selectionManager;

    public TextFieldSelectionCallback(TextFieldSelectionManager textFieldSelectionManager, int i) {
        this.kind = i;
        this.selectionManager = textFieldSelectionManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type must match the kind; passing LayoutCoordinates with kind 0 throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return CoreTextFieldKt.e(this.selectionManager, (DisposableEffectScope) obj);
            default:
                return TextFieldSelectionManager.b(this.selectionManager, (LayoutCoordinates) obj);
        }
    }
}
