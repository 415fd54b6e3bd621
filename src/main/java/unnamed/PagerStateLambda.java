/*
 * Adapts two static PagerState helpers to a single-argument function bound to one PagerState.
 * Variant 0 expects a Float argument and any other variant a NestedPrefetchScope, so the
 * argument's type must match the variant chosen at construction.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function1;

public final class PagerStateLambda implements Function1 {
    public final int variant;
    public final PagerState pagerState;

    public PagerStateLambda(PagerState pagerState, int variant) {
        this.variant = variant;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                return PagerState.b(this.pagerState, (Float) p1);
            default:
                return PagerState.d(this.pagerState, (NestedPrefetchScope) p1);
        }
    }
}
