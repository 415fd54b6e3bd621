/*
 * Runs one of four pager checks with the captured pager state and coroutine scope when invoked,
 * and boxes the boolean result as a Boolean. The mode comes from the caller: 0 calls a, 1 calls c,
 * 2 calls b, and 3 or any other value calls e.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PagerScrollCheck implements Function0 {
    // selects which pager check invoke() runs
    public final int mode;
    public final CoroutineScope scope;
    public final PagerState pagerState;

    public PagerScrollCheck(PagerState pagerState, CoroutineScope scope, int mode) {
        this.mode = mode;
        this.pagerState = pagerState;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The mapping is not alphabetical, so renumbering a mode changes which check runs.
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(PagerKt.a(this.pagerState, this.scope));
            case 1:
                return Boolean.valueOf(PagerKt.c(this.pagerState, this.scope));
            case 2:
                return Boolean.valueOf(PagerKt.b(this.pagerState, this.scope));
            default:
                return Boolean.valueOf(PagerKt.e(this.pagerState, this.scope));
        }
    }
}
