/*
 * A no-argument callback that passes its stored AnimationState to one of two SuspendAnimationKt
 * helpers, picked by the id given at construction, and returns that helper's result.
 */
package unnamed;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.SuspendAnimationKt;

import kotlin.jvm.functions.Function0;

public final class AnimationStateAction implements Function0 {
    public final int $$id;
    public final AnimationState _state;

    public AnimationStateAction(int n, AnimationState animationState) {
        this.$$id = n;
        this._state = animationState;
    }

    @Override
    public final Object invoke() {
        int n = this.$$id;
        AnimationState animationState = this._state;
        // Id 0 leaves the switch and reaches the final call; every other id, negatives included,
        // returns from the default branch.
        switch (n) {
            default: {
                return SuspendAnimationKt.d(animationState);
            }
            case 0: 
        }
        return SuspendAnimationKt.i(animationState);
    }
}
