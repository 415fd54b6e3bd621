/*
 * Exposes one of two members of a captured Recomposer as a no-argument callback. Variant 0 picks
 * one and every other value the other, and the result is returned unchanged.
 */
package unnamed;

import androidx.compose.runtime.Recomposer;

import kotlin.jvm.functions.Function0;

public final class RecomposerLambda implements Function0 {
    // Selects which captured body invoke forwards to.
    public final int variant;
    public final Recomposer recomposer;

    public RecomposerLambda(Recomposer recomposer, int variant) {
        this.variant = variant;
        this.recomposer = recomposer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Recomposer.e(this.recomposer);
            default:
                return Recomposer.a(this.recomposer);
        }
    }
}
