/*
 * Stores the arguments of an icon button call and replays them when invoked with a Composer and an
 * int, forwarding to one of three IconButtonKt functions chosen by kind. One constructor takes the
 * kind explicitly and the other fixes it at 2. Their parameter orders differ around shape, colors
 * and interactionSource.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonAdapter implements Function2 {
    /**
     * 0 selects IconButtonKt.b and 1 selects d. Any other value, including the 2 set by the second
     * constructor, selects e.
     */
    public final int kind;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final IconButtonColors colors;
    public final MutableInteractionSource interactionSource;
    public final Function2 content;
    public final int sizeFlags1;
    public final int sizeFlags2;

    public IconButtonAdapter(Function0 onClick, Modifier modifier, boolean enabled, Shape shape,
            IconButtonColors colors, MutableInteractionSource interactionSource, Function2 content, int sizeFlags1, int sizeFlags2, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.content = content;
        this.sizeFlags1 = sizeFlags1;
        this.sizeFlags2 = sizeFlags2;
    }

    /**
     * Here shape comes after colors and interactionSource, unlike the first constructor, so the
     * same arguments must be ordered differently depending on which overload a caller uses.
     */
    public IconButtonAdapter(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Shape shape, Function2 content, int sizeFlags1, int sizeFlags2) {
        this.kind = 2;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.content = content;
        this.sizeFlags1 = sizeFlags1;
        this.sizeFlags2 = sizeFlags2;
    }

    @Override
    public Object invoke(Object composer, Object intValue) {
        // Every branch passes colors, interactionSource and shape in that order whichever
        // constructor was used, then the two size flags, the Composer and the unboxed int.
        if (kind == 0) {
            return IconButtonKt.b(onClick, modifier, enabled, colors, interactionSource, shape, content,
                    sizeFlags1, sizeFlags2, (Composer) composer, ((Integer) intValue).intValue());
        }
        if (kind == 1) {
            return IconButtonKt.d(onClick, modifier, enabled, colors, interactionSource, shape, content,
                    sizeFlags1, sizeFlags2, (Composer) composer, ((Integer) intValue).intValue());
        }
        return IconButtonKt.e(onClick, modifier, enabled, colors, interactionSource, shape, content,
                sizeFlags1, sizeFlags2, (Composer) composer, ((Integer) intValue).intValue());
    }
}
