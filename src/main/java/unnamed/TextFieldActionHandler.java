/*
 * Binds a legacy text field state into a one-argument function. invoke casts the argument to the
 * type the chosen target needs and forwards it with the state to one of five static methods
 * selected by kind.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldPointerModifier_commonKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class TextFieldActionHandler implements Function1 {
    /**
     * 0 takes LayoutCoordinates, 1 a TextFieldValue, 2 and 3 an ImeAction, and any other value a
     * Boolean.
     */
    public final int kind;
    public final LegacyTextFieldState state;

    public TextFieldActionHandler(LegacyTextFieldState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object owner) {
        LegacyTextFieldState state = this.state;
        // Kinds 2 and 3 both take an ImeAction but call different state methods, so they cannot be
        // swapped.
        switch (kind) {
            default:
                return TextFieldPointerModifier_commonKt.b(state, (Boolean) owner);
            case 3:
                return LegacyTextFieldState.b(state, (ImeAction) owner);
            case 2:
                return LegacyTextFieldState.c(state, (ImeAction) owner);
            case 1:
                return LegacyTextFieldState.a(state, (TextFieldValue) owner);
            case 0:
                return CoreTextFieldKt.s(state, (LayoutCoordinates) owner);
        }
    }
}
