/*
 * Captures the full argument set of a reply composition dialog, including the note, reply,
 * actions, handler, UI state, map, callback and modifier, and replays it when invoked with a
 * Composer and an Integer. The variant passed to the constructor selects one of two dialog
 * composables. Both receive the identical argument list, so the captured fields never vary by
 * branch. Variant 0 calls the update composable, and any other value calls the content composable.
 * changed and defaults are forwarded as stored, followed by the composer and the unboxed int.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ThreadReplyUiState;

public final class ReplyDialogContent implements Function2 {
   // Selects which reply dialog composable is recomposed.
   public final int variant;
   /**
    * The fields are final and set once, so each invocation replays the dialog with the same note,
    * reply and callbacks. A change of input needs a new instance.
    */
   public final boolean flag;
   public final Kind11Note note;
   public final Kind1111Reply reply;
   public final Function0 firstAction;
   public final Function3 handler;
   public final ThreadReplyUiState state;
   public final Function0 secondAction;
   public final Map map;
   public final Function1 callback;
   public final Modifier modifier;
   public final int changed;
   public final int defaults;

   /**
    * The parameter order matches the order of the callee arguments, followed by the variant. The
    * constructor does no checks, so null references flow straight through to the composable.
    */
   public ReplyDialogContent(final boolean flag, final Kind11Note note, final Kind1111Reply reply, final Function0 firstAction, final Function3 handler, final ThreadReplyUiState state, final Function0 secondAction, final Map map, final Function1 callback, final Modifier modifier, final int changed, final int defaults, final int variant) {
      this.variant = variant;
      this.flag = flag;
      this.note = note;
      this.reply = reply;
      this.firstAction = firstAction;
      this.handler = handler;
      this.state = state;
      this.secondAction = secondAction;
      this.map = map;
      this.callback = callback;
      this.modifier = modifier;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(final Object o, final Object o1) {
      // Only the callee differs between branches. Keeping both argument lists identical means a
      // new field must be added to both calls.
      switch(this.variant) {
      case 0: {
         Composer composer = (Composer) o;
         // A null second argument throws a NullPointerException during unboxing, before the dialog
         // code runs.
         int intValue = (Integer) o1;
         return ReplyCompositionDialogKt.updateReplyCompositionDialog(this.flag, this.note, this.reply, this.firstAction, this.handler, this.state, this.secondAction, this.map, this.callback, this.modifier, this.changed, this.defaults, composer, intValue);
      }
      default: {
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         return ReplyCompositionDialogKt.replyCompositionDialogContent(this.flag, this.note, this.reply, this.firstAction, this.handler, this.state, this.secondAction, this.map, this.callback, this.modifier, this.changed, this.defaults, composer, intValue);
      }
      }
   }
}
