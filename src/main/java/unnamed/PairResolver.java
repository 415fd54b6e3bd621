/*
 * Defers a call on a captured Kotlin Pair until invoke(). Selector 0 hands the pair to the
 * component registry builder, and every other selector hands it to the utility function.
 */
package unnamed;

import coil3.ComponentRegistry;
import coil3.util.UtilsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class PairResolver implements Function0 {
    // Selects which call invoke() forwards to.
    public final int $arity;
    public final Pair pair;

    public PairResolver(Pair pair, int i) {
        this.$arity = i;
        this.pair = pair;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                return ComponentRegistry.Builder.a(this.pair);
            default:
                return UtilsKt.a(this.pair);
        }
    }
}
