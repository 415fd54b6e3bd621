/*
 * Carries every argument of a tooltip composable call so the call can be replayed as a Function2
 * that takes a Composer and an Integer. One constructor sets variant 0 and stores the content as a
 * Function2. The other sets variant 1 and stores a Function3, and both fill the same remaining
 * fields. invoke unboxes the Integer and forwards all stored values, the Composer and that int to
 * BasicTooltipKt.f or TooltipKt.a.
 */
package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TooltipContentComposable implements Function2 {
    // 0 renders the basic tooltip, 1 the material tooltip.
    public final int variant;
    public final PopupPositionProvider positionProvider;
    public final Function2 slot;
    public final TooltipState tooltipState;
    public final Modifier modifier;
    public final Function0 callback;
    /**
     * The three booleans keep constructor order and are passed by position, so reordering them
     * changes which callee parameter each one feeds.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    // A Function2 for variant 0, a Function3 for variant 1.
    public final Function variantSlot;
    /**
     * firstMask and secondMask are forwarded unchanged as the last stored ints, before the
     * Composer and call-site int.
     */
    public final int firstMask;
    public final int secondMask;

    public TooltipContentComposable(PopupPositionProvider positionProvider, Function2 slot, TooltipState tooltipState, Modifier modifier, Function0 callback, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function2 variantSlot, int firstMask, int secondMask) {
        this.variant = 0;
        this.positionProvider = positionProvider;
        this.slot = slot;
        this.tooltipState = tooltipState;
        this.modifier = modifier;
        this.callback = callback;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.variantSlot = variantSlot;
        this.firstMask = firstMask;
        this.secondMask = secondMask;
    }

    /**
     * Here the Function3 is the second parameter and the Function2 slot the ninth, matching
     * TooltipKt.a's argument order. The first constructor swaps these two positions.
     */
    public TooltipContentComposable(PopupPositionProvider positionProvider, Function3 variantSlot, TooltipState tooltipState, Modifier modifier, Function0 callback, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function2 slot, int firstMask, int secondMask) {
        this.variant = 1;
        this.positionProvider = positionProvider;
        this.variantSlot = variantSlot;
        this.tooltipState = tooltipState;
        this.modifier = modifier;
        this.callback = callback;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.slot = slot;
        this.firstMask = firstMask;
        this.secondMask = secondMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each cast of variantSlot matches what the constructor stored, because variant is final
        // and set only there. obj2 must be a non-null Integer, or the intValue call throws.
        switch (this.variant) {
            case 0:
                return BasicTooltipKt.f(this.positionProvider, this.slot, this.tooltipState, this.modifier, this.callback, this.firstFlag, this.secondFlag, this.thirdFlag, (Function2) this.variantSlot, this.firstMask, this.secondMask, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TooltipKt.a(this.positionProvider, (Function3) this.variantSlot, this.tooltipState, this.modifier, this.callback, this.firstFlag, this.secondFlag, this.thirdFlag, this.slot, this.firstMask, this.secondMask, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
