/*
 * Turns a stored target into a one-argument callback. Kind 0 passes the target and the raw
 * argument to GapComposer.e, while every other kind casts the argument to Integer and passes it to
 * a LazyListIntervalContent static method.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.runtime.GapComposer;

import kotlin.jvm.functions.Function1;

public final class IntervalContentLambda implements Function1 {
    public final int kind;
    public final Object target;

    public IntervalContentLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // Kind 1 calls c and any other nonzero kind calls a. The Integer cast fails at runtime if
        // the argument is anything else.
        switch (this.kind) {
            case 0:
                return GapComposer.e(this.target, argument);
            case 1:
                return LazyListIntervalContent.c(this.target, (Integer) argument);
            default:
                return LazyListIntervalContent.a(this.target, (Integer) argument);
        }
    }
}
