/*
 * Captures the full argument list of a Material 3 button call and replays it when invoked with a
 * Composer and an integer, so the same set of values can be re-run against one of four ButtonKt
 * static methods. The constructor stores everything, including two flag integers taken at capture
 * time. invoke then unboxes its second argument and appends it, after the Composer, to the
 * captured values. Only kind decides the target, because the argument list is identical in every
 * branch.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonComposableLambda implements Function2 {
    public final int kind;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final ButtonColors colors;
    public final ButtonElevation elevation;
    public final BorderStroke border;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final Function3 content;
    /**
     * Captured at construction and forwarded unchanged on every call, unlike the integer passed to
     * invoke, which can differ from call to call.
     */
    public final int changedFlags;
    public final int changedFlagsHigh;

    /**
     * Kind is the last parameter here but is stored first; the two flag integers come just before
     * it, so argument order at call sites matters.
     */
    public ButtonComposableLambda(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource, Function3 content, int changedFlags, int changedFlagsHigh, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlagsHigh = changedFlagsHigh;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerNative = (Composer) composer;
        // Unboxing throws NullPointerException on a null second argument and ClassCastException if
        // that argument is not an Integer.
        int intValue = ((Integer) changed).intValue();
        // Kind 0 calls d, 1 calls b, 2 calls c, and any other value, such as 3 or 9, calls a.
        switch (this.kind) {
            case 0:
                return ButtonKt.d(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.contentPadding, this.interactionSource, this.content, this.changedFlags, this.changedFlagsHigh, composerNative, intValue);
            case 1:
                return ButtonKt.b(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.contentPadding, this.interactionSource, this.content, this.changedFlags, this.changedFlagsHigh, composerNative, intValue);
            case 2:
                return ButtonKt.c(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.contentPadding, this.interactionSource, this.content, this.changedFlags, this.changedFlagsHigh, composerNative, intValue);
            default:
                return ButtonKt.a(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.contentPadding, this.interactionSource, this.content, this.changedFlags, this.changedFlagsHigh, composerNative, intValue);
        }
    }
}
