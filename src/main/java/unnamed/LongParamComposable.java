/*
 * Holds one long value. When called with a Composer and changed Integer, it draws either a hashtag
 * detail section or the top-hashtag detail screen with that value.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class LongParamComposable implements Function2 {
    public final int kind;
    public final long param;

    public LongParamComposable(long param, int kind) {
        this.kind = kind;
        this.param = param;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 picks HashtagDetailSection and every other kind TopHashtagDetailScreen, each with
        // the same long.
        switch (this.kind) {
            case 0:
                return TabbedTopicsViewKt.HashtagDetailSection$lambda$51$lambda$50(this.param, (Composer) composer, ((Integer) changed).intValue());
            default:
                return TabbedTopicsViewKt.TopHashtagDetailScreen$lambda$12(this.param, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
