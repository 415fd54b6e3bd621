/*
 * Exposes one captured object through a four-argument function whose meaning depends on selector.
 * It can act as a font-resolution callback for paragraph intrinsics, as an item-content adapter
 * for lazy lists, or as the content of a picker column. Arguments are cast to the types the chosen
 * target needs, so callers must pass them in that order.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class FourArgComposableLambda implements Function4 {
    public final int selector;
    // Captured receiver; its type depends on the selector.
    public final Object captured;

    public FourArgComposableLambda(Object captured, int selector) {
        this.selector = selector;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        int selector = this.selector;
        Object captured = this.captured;
        switch (selector) {
            case 0:
                return AndroidParagraphIntrinsics.a((AndroidParagraphIntrinsics) captured, (FontFamily) p1, (FontWeight) p2, (FontStyle) p3, (FontSynthesis) p4);
            case 1:
                // The index is passed on still boxed as an Integer, while the last argument is
                // unboxed to an int; a null there throws NullPointerException.
                return LazyListIntervalContent.b((Function3) captured, (LazyItemScope) p1, (Integer) p2, (Composer) p3, ((Integer) p4).intValue());
            // Every selector other than 0 and 1 lands here and expects the captured value to be a
            // Function0.
            default:
                return RelaySelectionScreenKt.pickerColumnContent((Function0) captured, (ColumnScope) p1, (Function0) p2, (Composer) p3, ((Integer) p4).intValue());
        }
    }
}
