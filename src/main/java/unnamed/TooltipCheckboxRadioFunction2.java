/*
 * Defers one of three Material3 composable calls, a basic tooltip, a checkbox or a radio button,
 * so that Compose can rerun it with a new Composer and an unboxed Integer. The three calls share a
 * flag, a modifier, an enabled flag and two ints, while three Object fields carry whatever each
 * call needs in its other slots.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TooltipCheckboxRadioFunction2 implements Function2 {

    public final int kind;

    public final boolean flag;
    public final Object firstRef;

    /**
     * Holds the tooltip's MutableState for kind 0, or the CheckboxColors or RadioButtonColors
     * otherwise; thirdRef likewise holds a Function2 or a MutableInteractionSource.
     */
    public final Object secondRef;
    public final boolean enabled;

    public final Modifier modifier;
    public final Object thirdRef;

    public final int firstInt;
    public final int secondInt;

    /**
     * Always builds kind 0, the tooltip form.
     */
    public TooltipCheckboxRadioFunction2(boolean z, TooltipState tooltipState, MutableState mutableState, boolean z2, Modifier modifier, Function2 function2, int i, int i2) {
        this.kind = 0;
        this.flag = z;

        this.firstRef = tooltipState;
        this.secondRef = mutableState;
        this.enabled = z2;
        this.modifier = modifier;
        this.thirdRef = function2;
        this.firstInt = i;
        this.secondInt = i2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // The tooltip call takes enabled before modifier, while the checkbox and radio
                // calls below take modifier first.
                return BasicTooltipKt.h(this.flag, ((TooltipState) this.firstRef), ((MutableState) this.secondRef), this.enabled, this.modifier, ((Function2) this.thirdRef), this.firstInt, this.secondInt, ((Composer) p0), ((Integer) p1).intValue());
            case 1:
                return CheckboxKt.d(this.flag, ((Function1) this.firstRef), this.modifier, this.enabled, ((CheckboxColors) this.secondRef), ((MutableInteractionSource) this.thirdRef), this.firstInt, this.secondInt, ((Composer) p0), ((Integer) p1).intValue());
            default:
                return RadioButtonKt.b(this.flag, ((Function0) this.firstRef), this.modifier, this.enabled, ((RadioButtonColors) this.secondRef), ((MutableInteractionSource) this.thirdRef), this.firstInt, this.secondInt, ((Composer) p0), ((Integer) p1).intValue());
        }
    }

    /**
     * Kind comes last and must be non-zero for this form. Kind 1 reads function as a Function1 and
     * the colors as CheckboxColors, while any other non-zero kind reads a Function0 and
     * RadioButtonColors.
     */
    public TooltipCheckboxRadioFunction2(boolean z, Function function, Modifier modifier, boolean z2, Object obj, MutableInteractionSource mutableInteractionSource, int i, int i2, int i3) {
        this.kind = i3;
        this.flag = z;
        this.firstRef = function;
        this.modifier = modifier;
        this.enabled = z2;
        this.secondRef = obj;
        this.thirdRef = mutableInteractionSource;
        this.firstInt = i;
        this.secondInt = i2;
    }
}
