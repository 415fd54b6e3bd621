/*
 * Freezes the filter parts of a query together with the QueryBuilder: ids, authors, kinds, tags,
 * search text, and the since and until bounds. A where-clause builder passed in later is then
 * filled by one of two static QueryBuilder methods chosen by the opcode.
 */
package unnamed;

import com.bririria.quartz.nip01Core.store.sqlite.QueryBuilder;
import com.bririria.quartz.nip01Core.store.sqlite.sql.WhereClauseBuilder;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class QueryBuilderRouter implements Function1 {
   public final int $opcode;
   public final List authors;
   public final List ids;
   public final List kinds;
   public final QueryBuilder queryBuilder;
   public final String search;
   /**
    * since and until are boxed Longs and may be null. They and the lists are passed on unchanged,
    * with no checks made here.
    */
   public final Long since;
   public final List tags;
   public final Long until;

   public QueryBuilderRouter(final List ids, final QueryBuilder queryBuilder, final String search, final List tags, final List kinds, final List authors, final Long since, final Long until, final int id) {
      this.$opcode = id;
      this.ids = ids;
      this.queryBuilder = queryBuilder;
      this.search = search;
      this.tags = tags;
      this.kinds = kinds;
      this.authors = authors;
      this.since = since;
      this.until = until;
   }

   @Override
   public final Object invoke(final Object value) {
      // Opcode 0 calls j; any other opcode calls g, with the same argument order and the
      // WhereClauseBuilder last.
      switch (this.$opcode) {
         case 0:
            return QueryBuilder.j(this.ids, this.queryBuilder, this.search, this.tags, this.kinds, this.authors, this.since, this.until, (WhereClauseBuilder)value);
         default:
            return QueryBuilder.g(this.ids, this.queryBuilder, this.search, this.tags, this.kinds, this.authors, this.since, this.until, (WhereClauseBuilder)value);
      }
   }
}
