/*
 * Maps a Condition through one of two static SqlSelectionBuilder helpers, passing along the
 * builder captured at construction. This lets it be handed to code that expects a one-argument
 * function.
 */
package unnamed;

import com.bririria.quartz.nip01Core.store.sqlite.sql.Condition;
import com.bririria.quartz.nip01Core.store.sqlite.sql.SqlSelectionBuilder;

import kotlin.jvm.functions.Function1;

public final class SqlConditionMapper implements Function1 {
    // Selects which SqlSelectionBuilder helper handles the condition
    public final int kind;
    public final SqlSelectionBuilder builder;

    public SqlConditionMapper(SqlSelectionBuilder sqlSelectionBuilder, int i) {
        this.kind = i;
        this.builder = sqlSelectionBuilder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        SqlSelectionBuilder sqlSelectionBuilder = this.builder;
        Condition condition = (Condition) obj;
        // Kind 0 takes the first branch, and every other value, negative ones included, takes the
        // default. A non-Condition argument throws a ClassCastException at the cast above.
        switch (i) {
            case 0:
                return SqlSelectionBuilder.c(sqlSelectionBuilder, condition);
            default:
                return SqlSelectionBuilder.a(sqlSelectionBuilder, condition);
        }
    }
}
