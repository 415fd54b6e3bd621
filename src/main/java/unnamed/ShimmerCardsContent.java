/*
 * Three-argument composable lambda that keeps one Brush and, on each invoke, casts the
 * ColumnScope, Composer and Integer flags and forwards them with that brush. Type 0 forwards to
 * ShimmerLoadingCardsKt.shimmerCardContent, and any other type forwards to
 * shimmerCompactCardContent.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Brush;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.components.ShimmerLoadingCardsKt;

public final class ShimmerCardsContent implements Function3 {

    // Selects which shimmer card content is rendered.
    public final int type;

    public final Brush brush;

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composer, Object flags) {
        // Only 0 selects the full card content; every nonzero value, negatives included, selects
        // the compact variant.
        switch (this.type) {
            case 0:
                return ShimmerLoadingCardsKt.shimmerCardContent(this.brush, (ColumnScope) scope, (Composer) composer, ((Integer) flags).intValue());
            default:
                return ShimmerLoadingCardsKt.shimmerCompactCardContent(this.brush, (ColumnScope) scope, (Composer) composer, ((Integer) flags).intValue());
        }
    }

    /**
     * The same Brush instance is passed on every invoke, so repeated renderings all draw with it.
     */
    public ShimmerCardsContent(Brush brush, int type) {
        this.type = type;
        this.brush = brush;
    }
}
