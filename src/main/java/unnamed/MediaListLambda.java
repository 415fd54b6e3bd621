/*
 * Packs the four values a media composable needs into one Function2, so Compose can call it later
 * with only a Composer and an int. The field chosen at construction picks the layout: 0 runs
 * mediaGridContent, and any other value runs mediaListContent, both with the same captured
 * arguments.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.MediaStreamScreenKt;

public final class MediaListLambda implements Function2 {
    public final Function1 $canManage;
    public final LazyListState $contentPadding;
    public final int $is_background;
    public final List $relayInfo;
    // Selects which composable invoke() runs.
    public final int field;

    public MediaListLambda(List list, LazyListState lazyListState, Function1 function1, int i, int kind) {
        this.field = kind;
        this.$relayInfo = list;
        this.$contentPadding = lazyListState;
        this.$canManage = function1;
        this.$is_background = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p2 is unboxed with intValue(), so a null p2 throws NullPointerException before either
        // composable runs.
        return this.field != 0 ? MediaStreamScreenKt.mediaListContent(this.$relayInfo, this.$contentPadding, this.$canManage, this.$is_background, (Composer) p1, ((Integer) p2).intValue()) : MediaStreamScreenKt.mediaGridContent(this.$relayInfo, this.$contentPadding, this.$canManage, this.$is_background, (Composer) p1, ((Integer) p2).intValue());
    }
}
