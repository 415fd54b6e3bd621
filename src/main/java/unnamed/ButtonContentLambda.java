/*
 * A Compose content lambda of two arguments that stores the arguments for one of two composable
 * calls and replays them when invoked with a Composer and an integer. One constructor prepares a
 * tooltip call and sets mode 0, and the other prepares an icon button call and sets mode 1. invoke
 * reads the mode to choose which static function receives the stored values. The four Object slots
 * are shared between both modes, so their real types depend on which constructor ran.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ButtonContentLambda implements Function2 {
    /**
     * Holds the PopupPositionProvider in mode 0 and the Modifier in mode 1, and invoke casts it
     * back to the type that matches the mode.
     */
    public final Object firstValue;
    public final Function0 action;
    public final boolean enabled;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final Function2 content;
    /**
     * Forwarded unchanged to the target call, just before the Composer and the integer supplied at
     * invoke time.
     */
    public final int changed;
    public final int mode;

    /**
     * Mode 0 constructor: the shared slots take the provider, tooltip state, coroutine scope and
     * mutable state, in that order.
     */
    public ButtonContentLambda(PopupPositionProvider popupPositionProvider, TooltipState tooltipState, Function0 action, CoroutineScope coroutineScope, boolean enabled, MutableState state, Function2 content, int changed) {
        this.mode = 0;
        this.firstValue = popupPositionProvider;
        this.secondValue = tooltipState;
        this.action = action;
        this.thirdValue = coroutineScope;
        this.enabled = enabled;
        this.fourthValue = state;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Mode 1 constructor: the slots take the modifier, shape, colors and interaction source, and
     * any mismatch with the casts in invoke would throw ClassCastException.
     */
    public ButtonContentLambda(Modifier modifier, Function0 action, boolean enabled, Shape shape, IconButtonColors iconButtonColors, MutableInteractionSource interactionSource, Function2 content, int changed) {
        this.mode = 1;
        this.firstValue = modifier;
        this.action = action;
        this.enabled = enabled;
        this.secondValue = shape;
        this.thirdValue = iconButtonColors;
        this.fourthValue = interactionSource;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.firstValue;
                TooltipState tooltipState = (TooltipState) this.secondValue;
                CoroutineScope coroutineScope = (CoroutineScope) this.thirdValue;
                MutableState state = (MutableState) this.fourthValue;
                Composer composer = (Composer) first;
                // The second argument must be a boxed Integer, which is unboxed and passed last,
                // so a null there throws NullPointerException.
                return BasicTooltipKt.b(popupPositionProvider, tooltipState, this.action, coroutineScope, this.enabled, state, this.content, this.changed, composer, ((Integer) second).intValue());
            default:
                Modifier modifier = (Modifier) this.firstValue;
                Shape shape = (Shape) this.secondValue;
                IconButtonColors iconButtonColors = (IconButtonColors) this.thirdValue;
                MutableInteractionSource interactionSource = (MutableInteractionSource) this.fourthValue;
                Composer buttonComposer = (Composer) first;
                return IconButtonKt.a(modifier, this.action, this.enabled, shape, iconButtonColors, interactionSource, this.content, this.changed, buttonComposer, ((Integer) second).intValue());
        }
    }
}
