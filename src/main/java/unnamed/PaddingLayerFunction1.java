/*
 * Adapts one captured float into a one-argument function. The variant fixed at construction picks
 * the work: variant 0 accepts only a null argument and forwards the float alone to PaddingKt.c,
 * while any other variant casts the argument to GraphicsLayerScope and forwards it with the float.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class PaddingLayerFunction1 implements Function1 {
    public final int variant;
    public final float value;

    public PaddingLayerFunction1(float f, int variant) {
        this.variant = variant;
        this.value = f;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        int variant = this.variant;
        float value = this.value;
        switch (variant) {
            case 0:
                // Only a null argument is accepted; anything else is a cast failure
                if (obj == null) {
                    unit = PaddingKt.c(value);
                } else {
                    ThrowingAdapter.throwClassCastError();
                    unit = null;
                }
                return unit;
            // Every variant other than 0 lands here, so a nonzero variant given an argument that
            // is not a GraphicsLayerScope fails at this cast.
            default:
                return RelaySettingsScreenKt.applyToggleItemAlpha(value, (GraphicsLayerScope) obj);
        }
    }
}
