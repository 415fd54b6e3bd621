/*
 * Holds an enabled flag, a callback and two integer arguments so that a composable call can be run
 * again later with a Composer and an Integer. invoke picks one of four targets by classId and
 * passes the stored values through unchanged.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.theme.ThemeKt;

public final class BackHandlerLambda implements Function2 {
   // Selects which of the merged lambda bodies invoke runs.
   public final int classId;
   public final boolean enabled;
   /**
    * Typed as kotlin.Function because the branches need different shapes: the default branch casts
    * it to Function0, while cases 0, 1 and 2 cast it to Function2. A callback of the wrong shape
    * for the chosen classId fails with ClassCastException when invoke runs.
    */
   public final Function callback;
   public final int changed;
   public final int changed1;

   public BackHandlerLambda(final boolean enabled, final Function callback, final int changed, final int changed1, final int classId) {
      this.classId = classId;
      this.enabled = enabled;
      this.callback = callback;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(final Object o, final Object o2) {
      switch (this.classId) {
         default:
            return BackHandlerKt.a(this.enabled, (Function0)this.callback, this.changed, this.changed1, (Composer)o, (Integer)o2);
         case 2:
            return ThemeKt.themeContent(this.enabled, (Function2)this.callback, this.changed, this.changed1, (Composer)o, (Integer)o2);
         case 1:
            return PredictiveBackHandlerKt.b(this.enabled, (Function2)this.callback, this.changed, this.changed1, (Composer)o, (Integer)o2);
         case 0:
            return BackHandler_androidKt.a(this.enabled, (Function2)this.callback, this.changed, this.changed1, (Composer)o, (Integer)o2);
      }
   }
}
