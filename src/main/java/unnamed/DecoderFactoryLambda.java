/*
 * Defers a call that takes a single Decoder.Factory until invoke runs, then hands the factory to
 * ComponentRegistry.Builder or UtilsKt depending on classId.
 */
package unnamed;

import coil3.ComponentRegistry;
import coil3.decode.Decoder;
import coil3.util.UtilsKt;

import kotlin.jvm.functions.Function0;

public final class DecoderFactoryLambda implements Function0 {
   // Selects which of the merged lambda bodies invoke runs.
   public final int classId;
   public final Decoder.Factory factory;

   public DecoderFactoryLambda(final Decoder.Factory factory, final int classId) {
      this.classId = classId;
      this.factory = factory;
   }

   /**
    * classId 0 calls Builder.b, 1 calls Builder.c, and any other value calls UtilsKt.b.
    */
   @Override
   public final Object invoke() {
      switch (this.classId) {
         default:
            return UtilsKt.b(this.factory);
         case 1:
            return ComponentRegistry.Builder.c(this.factory);
         case 0:
            return ComponentRegistry.Builder.b(this.factory);
      }
   }
}
