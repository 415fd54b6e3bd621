/*
 * Reads one integer from a PagerState on demand and boxes it. The value is therefore fetched at
 * each invoke(), not captured when the reader is built. The selector picks one of five reads, and
 * any value outside 0 to 3 takes the last.
 */
package unnamed;

import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerStateReader implements Function0 {
    // Selects which pager value invoke() reads.
    public final int $arity;
    public final PagerState pagerState;

    public PagerStateReader(PagerState pagerState, int i) {
        this.$arity = i;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                return Integer.valueOf(LazyLayoutPagerKt.b(this.pagerState));
            case 1:
                return Integer.valueOf(LazyLayoutPagerKt.a(this.pagerState));
            case 2:
                return Integer.valueOf(PagerState.e(this.pagerState));
            case 3:
                return Integer.valueOf(PagerState.c(this.pagerState));
            default:
                return Integer.valueOf(PagerState.a(this.pagerState));
        }
    }
}
