/*
 * Captures the arguments of one icon composable call so that a later invoke with a Composer and an
 * Integer flags value can repeat it unchanged. kind decides which of two IconKt methods runs and
 * how the stored icon is cast. The tint is kept as a raw long and passed through without
 * conversion.
 */
package unnamed;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;

public final class IconContent implements Function2 {
    public final int kind;
    /**
     * Stored as Object so one class can hold either an ImageVector or a Painter; kind must match
     * the stored type.
     */
    public final Object icon;
    public final String contentDescription;
    public final Modifier modifier;
    public final long tint;
    public final int changed;
    public final int defaults;

    public IconContent(Object icon, String contentDescription, Modifier modifier, long tint, int changed,
            int defaults, int kind) {
        this.kind = kind;
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Kind 0 casts the icon to ImageVector, and every other kind casts it to Painter, so a
        // mismatched icon and kind throw ClassCastException.
        switch (kind) {
            case 0: {
                return IconKt.b((ImageVector) icon, contentDescription, modifier, tint, changed, defaults,
                        (Composer) composer, (Integer) changedFlags);
            }
            default: {
                return IconKt.a((Painter) icon, contentDescription, modifier, tint, changed, defaults,
                        (Composer) composer, (Integer) changedFlags);
            }
        }
    }
}
