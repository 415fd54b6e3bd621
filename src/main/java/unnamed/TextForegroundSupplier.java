/*
 * A no-argument supplier that returns the result of one of two static TextForegroundStyle methods
 * applied to the stored style.
 */
package unnamed;

import androidx.compose.ui.text.style.TextForegroundStyle;

import kotlin.jvm.functions.Function0;

public final class TextForegroundSupplier implements Function0 {
    public final int variant;
    public final TextForegroundStyle style;

    public TextForegroundSupplier(TextForegroundStyle style, int variant) {
        this.variant = variant;
        this.style = style;
    }

    @Override
    public final Object invoke() {
        // 0 selects method b and any other value selects method a; both receive the same stored
        // style.
        int currentVariant = this.variant;
        TextForegroundStyle textForegroundStyle = this.style;
        switch (currentVariant) {
            case 0:
                return TextForegroundStyle.b(textForegroundStyle);
            default:
                return TextForegroundStyle.a(textForegroundStyle);
        }
    }
}
