/*
 * Wraps a list of entries as a Function1 that receives a LazyListScope, so the list can be passed
 * as the body of a lazy list; variant chooses whether replyListItems or replyPreviewItems gets the
 * entries and the scope.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.ReplyScreenKt;

public final class LazyListBuilder implements Function1 {
    public final ArrayList entries;
    public final int variant;

    public LazyListBuilder(ArrayList entries, int variant) {
        this.variant = variant;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                ArrayList entries = this.entries;
                return ReplyScreenKt.replyListItems(entries, (LazyListScope) p1);
            // Any variant other than 0 takes the preview path.
            default:
                ArrayList entries2 = this.entries;
                return ReplyScreenKt.replyPreviewItems(entries2, (LazyListScope) p1);
        }
    }
}
