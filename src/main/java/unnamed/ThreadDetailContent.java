/*
 * Captures a list of items, a flag, a modifier and the changed and defaults ints for a thread
 * image gallery, and replays one of two gallery composables when invoked with a Composer and an
 * Integer. Variant 0 calls the recompose entry and any other value calls the update entry. Both
 * receive the same arguments in the same order.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ThreadDetailScreenKt;

public final class ThreadDetailContent implements Function2 {
   // Selects which thread image gallery composable is recomposed.
   public final int variant;
   /**
    * The list is stored by reference, so changes the caller makes to it after construction are
    * seen by later invocations.
    */
   public final List items;
   public final boolean flag;
   public final Modifier modifier;
   public final int changed;
   public final int defaults;

   /**
    * The variant is not validated. Only 0 selects the recompose path, and every other value
    * selects the update path.
    */
   public ThreadDetailContent(final List items, final boolean flag, final Modifier modifier, final int changed, final int defaults, final int variant) {
      this.variant = variant;
      this.items = items;
      this.flag = flag;
      this.modifier = modifier;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(final Object o, final Object o1) {
      switch(this.variant) {
      case 0: {
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         // The captured values are forwarded unchanged, followed by the composer and the int
         // unboxed from the second argument.
         return ThreadDetailScreenKt.threadImageGalleryRecompose(this.items, this.flag, this.modifier, this.changed, this.defaults, composer, intValue);
      }
      default: {
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         return ThreadDetailScreenKt.threadImageGalleryUpdate(this.items, this.flag, this.modifier, this.changed, this.defaults, composer, intValue);
      }
      }
   }
}
