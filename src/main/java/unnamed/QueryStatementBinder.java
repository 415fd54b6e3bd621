/*
 * Captures an argument list and a QueryBuilder. Once given an SQLiteStatement, it passes all three
 * to one of two static QueryBuilder helpers chosen by id.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import com.bririria.quartz.nip01Core.store.sqlite.QueryBuilder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class QueryStatementBinder implements Function1 {
    /**
     * The list is held by reference, so elements added after construction are visible when invoke
     * runs.
     */
    public final ArrayList args;
    public final int id;
    public final QueryBuilder builder;

    public QueryStatementBinder(ArrayList args, QueryBuilder builder, int id) {
        this.id = id;
        this.args = args;
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object statement) {
        // Only id 0 picks the first helper; any other id picks the second.
        switch (this.id) {
            case 0:
                return QueryBuilder.h(this.args, this.builder, (SQLiteStatement) statement);
            default:
                return QueryBuilder.b(this.args, this.builder, (SQLiteStatement) statement);
        }
    }
}
