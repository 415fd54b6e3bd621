/*
 * Stores the full argument list of a Material 3 chip composable. When invoked with a composer and
 * an Integer changed value, it passes every stored value in constructor order to ChipKt.a if
 * caseIndex is 0, and to ChipKt.d otherwise, returning that call's result.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

// Captures chip arguments and re-invokes the matching ChipKt composable

public final class ChipContentLambda implements Function2 {
    public final Function2 content;
    public final TextStyle textStyle;
    public final long containerColor;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 label;
    public final long borderColor;
    public final long labelColor;
    public final float elevation;
    public final PaddingValues padding;
    public final int flags;
    /**
     * Set from the constructor's last parameter. Any value other than 0, negatives included,
     * selects the second branch.
     */
    public final int caseIndex;

    public ChipContentLambda(Function2 content, TextStyle textStyle, long containerColor,
                             Function2 leadingIcon, Function2 trailingIcon, Function2 label,
                             long borderColor, long labelColor, float elevation,
                             PaddingValues padding, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.textStyle = textStyle;
        this.containerColor = containerColor;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.label = label;
        this.borderColor = borderColor;
        this.labelColor = labelColor;
        this.elevation = elevation;
        this.padding = padding;
        // flags is forwarded untouched in both calls as the int argument just before the composer.
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Both branches use the same argument order and types, so caseIndex alone decides the
        // target. A changed value that is not an Integer throws ClassCastException.
        switch (caseIndex) {
            case 0: {
                return ChipKt.a(content, textStyle, containerColor, leadingIcon,
                               trailingIcon, label, borderColor, labelColor, elevation,
                               padding, flags, (Composer) composer, (Integer) changed);
            }
            default: {
                return ChipKt.d(content, textStyle, containerColor, leadingIcon,
                               trailingIcon, label, borderColor, labelColor, elevation,
                               padding, flags, (Composer) composer, (Integer) changed);
            }
        }
    }
}
