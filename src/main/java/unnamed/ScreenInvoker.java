/*
 * Holds one untyped argument and a boolean flag and, when invoked with a single value, forwards
 * them to one of four targets chosen by variant. The targets are a playlist tag builder, lazy list
 * time-increment items, a relay list recommendation step, and a favorite toggle. Each branch casts
 * the captured argument and the invoke argument to the types its target needs.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

import com.bririria.quartz.experimental.music.playlist.MusicPlaylistEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip65RelayList.RelayListRecommendationProcessor;
import com.bririria.quartz.utils.MapOfSetBuilder;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class ScreenInvoker implements Function1 {
   // Selects which lambda body runs in invoke.
   public final int variant;
   public final Object argument;
   public final boolean flag;

   /**
    * This constructor and the one below store the same three values and differ only in parameter
    * order, so either may be used for any variant.
    */
   public ScreenInvoker(final Object argument, final boolean flag, final int variant) {
      this.variant = variant;
      this.argument = argument;
      this.flag = flag;
   }

   @Override
   public final Object invoke(final Object o) {
      switch(this.variant) {
      case 0: {
         String text = (String) this.argument;
         TagArrayBuilder builder = (TagArrayBuilder) o;
         // For variant 0 the captured argument must be a String and the invoke argument a
         // TagArrayBuilder.
         return ((MusicPlaylistEvent.Companion) null).b(this.flag, text, builder);
      }
      case 1:
         // For variant 1 the captured argument is a Function1 passed through with the flag into
         // the LazyListScope.
         return PublicationsStreamScreenKt.addTimeIncrementItems((Function1) this.argument, this.flag, (LazyListScope) o);
      case 2:
         // For variant 2 the captured argument must be a List, and the invoke argument a
         // MapOfSetBuilder.
         return ((RelayListRecommendationProcessor.Companion) null).a((List) this.argument, this.flag, (MapOfSetBuilder) o);
      default: {
         Function0 action = (Function0) this.argument;
         Function0 function = (Function0) o;
         // For variant 3, and any other value, both the captured argument and the invoke argument
         // must be Function0 instances.
         return RelaySelectionScreenKt.favoriteToggleAction(this.flag, action, function);
      }
      }
   }

   public ScreenInvoker(final boolean flag, final Object argument, final int variant) {
      this.variant = variant;
      this.flag = flag;
      this.argument = argument;
   }
}
