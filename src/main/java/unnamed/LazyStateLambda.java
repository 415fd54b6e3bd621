/*
 * Captures an index and an offset and, when invoked, passes them to a lazy list or lazy grid state
 * helper and returns its result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;

import kotlin.jvm.functions.Function0;

public final class LazyStateLambda implements Function0 {
   // Selects which of the merged lambda bodies invoke runs.
   public final int classId;
   public final int index;
   public final int offset;

   public LazyStateLambda(final int index, final int offset, final int classId) {
      this.classId = classId;
      this.index = index;
      this.offset = offset;
   }

   /**
    * classId 0 goes to LazyGridStateKt.c, and any other value goes to LazyListStateKt.a; both
    * stored values are passed unchanged.
    */
   @Override
   public final Object invoke() {
      switch (this.classId) {
         default:
            return LazyListStateKt.a(this.index, this.offset);
         case 0:
            return LazyGridStateKt.c(this.index, this.offset);
      }
   }
}
