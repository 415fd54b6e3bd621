/*
 * Replays a text field defaults call with stored arguments when invoked with a Composer and an
 * int. kind selects between an OutlinedTextFieldDefaults function and a TextFieldDefaults
 * function. The untyped defaults field is cast to match, so its runtime type must agree with the
 * kind.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

public final class OutlinedTextFieldAdapter implements Function2 {
    // OutlinedTextFieldDefaults for kind 0, TextFieldDefaults otherwise
    public final Object defaults;
    public final boolean enabled;
    public final boolean isError;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final Shape shape;
    /**
     * The two padding floats and two flag ints are stored and forwarded as they are; no range
     * check is made on them here.
     */
    public final float horizontalPadding;
    public final float verticalPadding;
    public final int flags1;
    public final int flags2;
    public final int kind;

    public OutlinedTextFieldAdapter(Object defaults, boolean enabled, boolean isError,
            InteractionSource interactionSource, Modifier modifier, TextFieldColors colors, Shape shape,
            float horizontalPadding, float verticalPadding, int flags1, int flags2, int kind) {
        this.kind = kind;
        this.defaults = defaults;
        this.enabled = enabled;
        this.isError = isError;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public Object invoke(Object composer, Object intValue) {
        // With kind 0, a defaults object that is not an OutlinedTextFieldDefaults fails the cast
        // with ClassCastException at invoke time, not at construction.
        if (kind == 0) {
            return OutlinedTextFieldDefaults.b((OutlinedTextFieldDefaults) defaults, enabled, isError, interactionSource,
                    modifier, colors, shape, horizontalPadding, verticalPadding, flags1, flags2,
                    (Composer) composer, ((Integer) intValue).intValue());
        }

        // Every kind other than 0 lands here and requires a TextFieldDefaults; the other arguments
        // keep the same positions as in the first branch.
        return TextFieldDefaults.a((TextFieldDefaults) defaults, enabled, isError, interactionSource,
                modifier, colors, shape, horizontalPadding, verticalPadding, flags1, flags2,
                (Composer) composer, ((Integer) intValue).intValue());
    }
}
