/*
 * Three-argument callback that captures a long, a Function1 and three Object slots, and on invoke
 * passes them, with its own arguments, to one of two targets. Variant 0 draws relay progress and
 * receives an AnimatedVisibilityScope, a Composer and an int. Variant 1 is a layout measure step
 * that takes a MeasureScope, a Measurable and Constraints, which it passes to TooltipKt.d. Each
 * constructor fixes its variant, so the Object slots hold the types that its case casts to.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;

public final class TooltipOverlayAdapter implements Function3 {
    public final int variant;
    public final long value;
    public final Function1 callback;
    public final Object progressOrDensity;
    public final Object iconOrPositionProvider;
    public final Object labelOrState;

    /**
     * Variant 1 form: the Density, PopupPositionProvider and MutableState fill the three shared
     * slots, and invoke passes the callback second, right after the long value.
     */
    public TooltipOverlayAdapter(long value, Function1 callback, Density progressOrDensity, PopupPositionProvider iconOrPositionProvider, MutableState labelOrState) {
        this.variant = 1;
        this.value = value;
        this.callback = callback;
        this.progressOrDensity = progressOrDensity;
        this.iconOrPositionProvider = iconOrPositionProvider;
        this.labelOrState = labelOrState;
    }

    /**
     * Variant 0 form: the progress, icon and label fill the three shared slots, and the callback
     * is taken last, though invoke passes it fifth, after the label.
     */
    public TooltipOverlayAdapter(long value, ThreadReconstructionService.RelayProgress progressOrDensity, ImageVector iconOrPositionProvider, String labelOrState, Function1 callback) {
        this.variant = 0;
        this.value = value;
        this.progressOrDensity = progressOrDensity;
        this.iconOrPositionProvider = iconOrPositionProvider;
        this.labelOrState = labelOrState;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return ThreadReconstructionProgressOverlayKt.RelayProgressAnimatedContent(this.value, (ThreadReconstructionService.RelayProgress) this.progressOrDensity, (ImageVector) this.iconOrPositionProvider, (String) this.labelOrState, this.callback, (AnimatedVisibilityScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return TooltipKt.d(this.value, this.callback, (Density) this.progressOrDensity, (PopupPositionProvider) this.iconOrPositionProvider, (MutableState) this.labelOrState, (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
        }
    }
}
