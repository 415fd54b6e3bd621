/*
 * Binds a CacheWindowLogic and a CacheWindowScope to a two-argument function. Its two Integer
 * arguments are passed, together with both bound objects, to one of three static methods on
 * CacheWindowLogic.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.CacheWindowLogic;
import androidx.compose.foundation.lazy.layout.CacheWindowScope;

import kotlin.jvm.functions.Function2;

public final class CacheWindowLambda implements Function2 {
   // Selects which of the merged lambda bodies invoke runs.
   public final int classId;
   public final CacheWindowLogic logic;
   public final CacheWindowScope scope;

   public CacheWindowLambda(final CacheWindowLogic logic, final CacheWindowScope scope, final int classId) {
      this.classId = classId;
      this.logic = logic;
      this.scope = scope;
   }

   /**
    * classId 0 calls b, 1 calls c, and any other value calls a; both arguments must be Integer or
    * the casts throw.
    */
   @Override
   public final Object invoke(final Object o, final Object o2) {
      switch (this.classId) {
         default:
            return CacheWindowLogic.a(this.logic, this.scope, (Integer)o, (Integer)o2);
         case 1:
            return CacheWindowLogic.c(this.logic, this.scope, (Integer)o, (Integer)o2);
         case 0:
            return CacheWindowLogic.b(this.logic, this.scope, (Integer)o, (Integer)o2);
      }
   }
}
