/*
 * Defers one of two book detail composables until Compose calls it with a scope, a Composer and an
 * Integer. Variant 0 renders bookDetailColumn and expects a ColumnScope. Any other variant renders
 * bookDetailItem and expects a LazyItemScope, so a scope of the wrong kind fails its cast.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.ui.BookDetailScreenKt;

public final class BookDetailLambda implements Function3 {
    public final Book book;
    public final int variant;

    public BookDetailLambda(Book book, int i) {
        this.variant = i;
        this.book = book;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return BookDetailScreenKt.bookDetailColumn(this.book, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BookDetailScreenKt.bookDetailItem(this.book, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
