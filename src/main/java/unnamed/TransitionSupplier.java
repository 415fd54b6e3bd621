/*
 * Defers one of two static calls on Transition with a captured transition, chosen by mode: 0 calls
 * c, and any other value calls d.
 */
package unnamed;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function0;

public final class TransitionSupplier implements Function0 {
    public final Transition transition;
    public final int mode;

    public TransitionSupplier(Transition transition, int mode) {
        this.mode = mode;
        this.transition = transition;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Transition.c(this.transition);
            default:
                return Transition.d(this.transition);
        }
    }
}
