/*
 * Captures the parts of an event filter: ids, authors, kinds, tag filters, and a since and until
 * bound. These are applied to a WhereClauseBuilder supplied later. invoke casts its single
 * argument to that builder and passes the seven values to QueryBuilder.c when mode is 0, or to
 * QueryBuilder.e otherwise, returning that call's result.
 */
package unnamed;

import com.bririria.quartz.nip01Core.store.sqlite.QueryBuilder;
import com.bririria.quartz.nip01Core.store.sqlite.sql.WhereClauseBuilder;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class QueryWhereClauseFunction implements Function1 {
    public final List authors;
    public final List ids;
    public final List kinds;
    // Selects which target this lambda forwards to.
    public final int mode;
    /**
     * Boxed Long, so null can be stored and passed on; the same holds for until.
     */
    public final Long since;
    public final List tagFilters;
    public final Long until;

    public QueryWhereClauseFunction(List ids, List authors, List kinds, List tagFilters, Long since, Long until, int mode) {
        this.mode = mode;
        this.ids = ids;
        this.authors = authors;
        this.kinds = kinds;
        this.tagFilters = tagFilters;
        this.since = since;
        this.until = until;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    Long until = this.until;
                    WhereClauseBuilder builder = (WhereClauseBuilder) value;
                    return QueryBuilder.c(ids, authors, kinds,
                            tagFilters, since, until, builder);
                }
            default:
                {
                    Long until = this.until;
                    WhereClauseBuilder builder = (WhereClauseBuilder) value;
                    return QueryBuilder.e(ids, authors, kinds,
                            tagFilters, since, until, builder);
                }
        }
    }
}
