/*
 * Wraps a Transition as a one-argument function taking a DisposableEffectScope, the shape a
 * DisposableEffect body takes; kind 0 forwards both values to one TransitionKt member and any
 * other kind to another.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class TransitionEffectFunction1 implements Function1 {

    public final int kind;

    public final Transition transition;

    public TransitionEffectFunction1(Transition transition, int kind0) {
        this.kind = kind0;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return TransitionKt.c(this.transition, ((DisposableEffectScope) p0));
            default:
                return TransitionKt.e(this.transition, ((DisposableEffectScope) p0));
        }
    }
}
