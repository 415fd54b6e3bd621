/*
 * Binds a callback and a QueryBuilder into a Function1 over SQLiteStatement. Each statement it
 * receives is handed to one of two QueryBuilder helpers together with both captured values.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import com.bririria.quartz.nip01Core.store.sqlite.QueryBuilder;

import kotlin.jvm.functions.Function1;

public final class QueryStatementHandler implements Function1 {
    public final int kind;
    public final QueryBuilder receiver;
    public final Function1 callback;

    public QueryStatementHandler(Function1 function1, QueryBuilder queryBuilder, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.receiver = queryBuilder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Kind 0 calls QueryBuilder.d and any other kind QueryBuilder.i. The argument is cast to
        // SQLiteStatement first.
        switch (this.kind) {
            case 0:
                return QueryBuilder.d(this.callback, this.receiver, (SQLiteStatement) arg);
            default:
                return QueryBuilder.i(this.callback, this.receiver, (SQLiteStatement) arg);
        }
    }
}
