/*
 * Defers a composable call that takes a Modifier and two ints, so that Compose can rerun it with a
 * new Composer; kind picks a cursor-handle member, a quoted note card member or one of two shimmer
 * loading card members.
 */
package unnamed;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.QuotedNoteCardKt;
import tools.relay.relaytools.ui.components.ShimmerLoadingCardsKt;

public final class IndexedComposeFunction2 implements Function2 {

    public final int kind;

    public final Modifier modifier;

    public final int first;

    public final int second;

    /**
     * Takes kind third and modifier last, while invoke passes modifier first, so the constructor's
     * argument order does not follow the call order.
     */
    public IndexedComposeFunction2(int i, int i2, int kind0, Modifier modifier) {
        this.kind = kind0;
        this.modifier = modifier;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return AndroidCursorHandle_androidKt.d(this.modifier, this.first, this.second, ((Composer) p0), ((Integer) p1).intValue());
            case 1:
                return QuotedNoteCardKt.e(this.modifier, this.first, this.second, ((Composer) p0), ((Integer) p1).intValue());
            case 2:
                return ShimmerLoadingCardsKt.a(this.modifier, this.first, this.second, ((Composer) p0), ((Integer) p1).intValue());
            // Every kind above 2 or below 0 lands here.
            default:
                return ShimmerLoadingCardsKt.g(this.modifier, this.first, this.second, ((Composer) p0), ((Integer) p1).intValue());
        }
    }
}
