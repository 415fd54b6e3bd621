/*
 * Captures every argument of a basic text field call and replays them when invoked as a
 * two-argument Kotlin function with a Composer and a boxed changed-flags Integer. The kind code
 * picks BasicTextFieldKt.a, which takes the value as a String, or BasicTextFieldKt.b, which takes
 * it as a TextFieldValue. All other captured fields go through unchanged in the same order to both
 * calls, so one instance can recompose the same field with identical settings.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BasicTextFieldComposable implements Function2 {

    // A String for kind 0, a TextFieldValue otherwise.
    public final Object value;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final VisualTransformation visualTransformation;
    public final Function1 onValueChange;
    public final Function1 onTextLayout;
    public final MutableInteractionSource interactionSource;
    public final Brush cursorBrush;
    public final Function3 decorationBox;
    /**
     * The three captured bitmasks are passed through as they are, ahead of the Composer, and are
     * separate from the changed Integer that arrives with each invoke call.
     */
    public final int changedBits1;
    public final int changedBits2;
    public final int changedBits3;
    public final int kind;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The value field must match kind: a String for kind 0, a TextFieldValue for any other
        // value, or the cast throws ClassCastException; the changed argument must be a non-null
        // Integer, since it is unboxed.
        switch (kind) {
            case 0:
                return BasicTextFieldKt.a((String) value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, changedBits1, changedBits2, changedBits3, (Composer) composerObject, ((Integer) changedObject).intValue());
            default:
                return BasicTextFieldKt.b((TextFieldValue) value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, changedBits1, changedBits2, changedBits3, (Composer) composerObject, ((Integer) changedObject).intValue());
        }
    }

    /**
     * Parameter order differs from the field declaration order: onValueChange comes second here,
     * right after value, and kind comes last, matching the order later passed to a and b apart
     * from kind.
     */
    public BasicTextFieldComposable(Object value, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, VisualTransformation visualTransformation, Function1 onTextLayout, MutableInteractionSource interactionSource, Brush cursorBrush, Function3 decorationBox, int changedBits1, int changedBits2, int changedBits3, int kind) {
        this.kind = kind;
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.decorationBox = decorationBox;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }
}
