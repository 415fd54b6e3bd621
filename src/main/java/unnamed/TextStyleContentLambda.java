/*
 * Wraps a long color value, a style object, inner content and a flag word as a composable
 * two-argument callback, and routes them to one of three Material3 helpers. Kinds 0 and 1 cast
 * style to TextStyle, while the default branch casts it to TypographyKeyTokens. Whoever builds an
 * instance must therefore pair each kind with the right style type.
 */
package unnamed;

import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.internal.ProvideContentColorTextStyleKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

public final class TextStyleContentLambda implements Function2 {
    public final int kind;
    public final long color;
    public final Object style;
    public final Function2 content;
    public final int flags;

    public TextStyleContentLambda(long color, Object style, Function2 content, int flags, int kind) {
        this.kind = kind;
        this.color = color;
        this.style = style;
        this.content = content;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Unboxed before the switch, so a null changed value throws NullPointerException before
        // any helper runs.
        int intValue = ((Integer) changed).intValue();
        switch (this.kind) {
            case 0:
                return ProvideContentColorTextStyleKt.a(this.color, (TextStyle) this.style, this.content, this.flags, (Composer) composer, intValue);
            case 1:
                return TextFieldImplKt.e(this.color, (TextStyle) this.style, this.content, this.flags, (Composer) composer, intValue);
            default:
                return ListItemKt.e(this.color, (TypographyKeyTokens) this.style, this.content, this.flags, (Composer) composer, intValue);
        }
    }
}
