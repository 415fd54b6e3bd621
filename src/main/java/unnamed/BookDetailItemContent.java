/*
 * Adapts a four-argument function call into the book detail item composable. The list, index and
 * callback captured at construction are passed first, followed by the lazy item scope, item index,
 * Composer and changed flags supplied at invoke.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import tools.relay.relaytools.ui.BookDetailScreenKt;

public final class BookDetailItemContent implements Function4 {
    public final List items;
    public final int index;
    public final Function1 callback;

    /**
     * The callback is the first parameter here but the third argument in the forwarded call.
     */
    public BookDetailItemContent(Function1 callback, List items, int index) {
        this.items = items;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object item, Object itemIndex, Object composer, Object changed) {
        return BookDetailScreenKt.bookDetailItem(items, index, callback, (LazyItemScope) item, (Integer) itemIndex,
                (Composer) composer, (Integer) changed);
    }
}
