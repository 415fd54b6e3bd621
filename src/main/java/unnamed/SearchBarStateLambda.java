/*
 * Computes one of two boolean readings of a captured Animatable on demand. The selector chooses
 * the library helper, and the result is boxed.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.SearchBarKt;

import kotlin.jvm.functions.Function0;

public final class SearchBarStateLambda implements Function0 {
    /**
     * 0 picks the first helper; any other value picks the second, both given the same Animatable.
     */
    public final int selector;
    public final Animatable expandedFraction;

    public SearchBarStateLambda(Animatable expandedFraction, int selector) {
        this.selector = selector;
        this.expandedFraction = expandedFraction;
    }

    @Override
    public Object invoke() {
        boolean result;
        switch (this.selector) {
            case 0:
                result = SearchBarKt.f(this.expandedFraction);
                break;
            default:
                result = SearchBarKt.a(this.expandedFraction);
                break;
        }
        return Boolean.valueOf(result);
    }
}
