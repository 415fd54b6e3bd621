/*
 * Holds two floats and a selector. On invoke it either forwards the floats to a helper in the
 * layout offset or padding class, or computes a spotlight blocker offset against the supplied
 * Density.
 */
package unnamed;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.onboarding.SpotlightTourKt;

public final class OffsetPaddingLambda implements Function1 {
    public final int selector;
    public final float right;
    public final float bottom;

    public OffsetPaddingLambda(float right, float bottom, int selector) {
        this.selector = selector;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Object invoke(Object p1) {
        int selector = this.selector;
        // Returned as is by selectors 0 and 1; it is assigned only when the argument is null.
        Unit unit = null;
        float bottom = this.bottom;
        float right = this.right;
        switch (selector) {
            case 0:
                // Selectors 0 and 1 accept only a null argument; anything else goes to
                // ThrowingAdapter.throwClassCastError instead of the helper.
                if (p1 == null) {
                    unit = OffsetKt.a(right, bottom);
                } else {
                    ThrowingAdapter.throwClassCastError();
                }
                return unit;
            case 1:
                if (p1 == null) {
                    unit = PaddingKt.a(right, bottom);
                } else {
                    ThrowingAdapter.throwClassCastError();
                }
                return unit;
            // Any selector other than 0 and 1 needs a Density argument.
            default:
                return SpotlightTourKt.blockerOffset(right, bottom, (Density) p1);
        }
    }
}
