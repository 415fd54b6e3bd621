/*
 * Holds the captured arguments of three different Compose content lambdas in one set of
 * generically named fields. On invoke it adds the scope, Composer and changed flags that Compose
 * supplies, then calls the matching screen function. Each constructor fixes its own opcode (0, 1
 * or 2) and stores its arguments in fields whose names need not match their meaning in that
 * variant. invoke casts each field back to the type its constructor stored, so each constructor
 * and its switch branch must change together.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.attach.AttachmentController;

public final class ScreenContentRouter implements Function3 {
   public final int $opcode;
   public final boolean flag;
   /**
    * Holds a CoroutineScope for opcode 0 and a List for opcodes 1 and 2.
    */
   public final Object items;
   public final Object onAction;
   public final Object onChange;
   public final Function0 onDismiss;
   public final Object onEdit;
   public final Object onRemove;
   /**
    * Holds an AttachmentController for opcode 0, a Function1 for 1 and a Function5 for 2.
    */
   public final Object onSelect;
   public final Object onTap;
   /**
    * Holds a RelayInfoService for opcode 0, a Set for 1 and a MutableState for 2.
    */
   public final Object selection;
   /**
    * Holds a String for opcodes 0 and 1 but a SnapshotStateSet for 2.
    */
   public final Object text;

   /**
    * Variant for opcode 0, the media compose publish button. The scope lands in items and the
    * service in selection. The five trailing MutableState arguments go to onChange through
    * onRemove, while onAction takes the earlier one.
    */
   public ScreenContentRouter(final boolean flag, final CoroutineScope items, final MutableState onAction, final RelayInfoService selection, final AttachmentController onSelect, final String text, final Function0 onDismiss, final MutableState onChange, final MutableState onTap, final MutableState onEdit, final MutableState onRemove) {
      this.$opcode = 0;
      this.flag = flag;
      this.items = items;
      this.onAction = onAction;
      this.selection = selection;
      this.onSelect = onSelect;
      this.text = text;
      this.onDismiss = onDismiss;
      this.onChange = onChange;
      this.onTap = onTap;
      this.onEdit = onEdit;
      this.onRemove = onRemove;
   }

   /**
    * Variant for opcode 1, the relay picker content. Here items, selection and the Function1
    * callbacks sit in fields whose names fit them.
    */
   public ScreenContentRouter(final List items, final boolean flag, final Set selection, final Function1 onSelect, final Function0 onDismiss, final Function0 onAction, final String text, final Function1 onChange, final Function1 onTap, final Function1 onEdit, final Function1 onRemove) {
      this.$opcode = 1;
      this.items = items;
      this.flag = flag;
      this.selection = selection;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.onAction = onAction;
      this.text = text;
      this.onChange = onChange;
      this.onTap = onTap;
      this.onEdit = onEdit;
      this.onRemove = onRemove;
   }

   /**
    * Variant for opcode 2, the topic creation dialog form. The Function5 is stored in onSelect and
    * the SnapshotStateSet in text.
    */
   public ScreenContentRouter(final boolean flag, final Function0 onDismiss, final List items, final MutableState onAction, final MutableState onChange, final MutableState onTap, final MutableState onEdit, final MutableState onRemove, final MutableState selection, final Function5 onSelect, final SnapshotStateSet text) {
      this.$opcode = 2;
      this.flag = flag;
      this.onDismiss = onDismiss;
      this.items = items;
      this.onAction = onAction;
      this.onChange = onChange;
      this.onTap = onTap;
      this.onEdit = onEdit;
      this.onRemove = onRemove;
      this.selection = selection;
      this.onSelect = onSelect;
      this.text = text;
   }

   @Override
   public final Object invoke(final Object scope, final Object composer, final Object changed) {
      // The scope argument is cast to RowScope, LazyItemScope or ColumnScope depending on the
      // opcode, so each instance must be invoked from the matching layout. Since the constructors
      // set only 0, 1 or 2, the default branch serves opcode 2.
      switch (this.$opcode) {
         case 0:
            return MediaComposeScreenKt.publishButton(this.flag, (CoroutineScope)this.items, (RelayInfoService)this.selection, (AttachmentController)this.onSelect, (String)this.text, this.onDismiss, (MutableState)this.onAction, (MutableState)this.onChange, (MutableState)this.onTap, (MutableState)this.onEdit, (MutableState)this.onRemove, (RowScope)scope, (Composer)composer, (Integer)changed);
         case 1:
            return RelaySelectionScreenKt.pickerFullContent((List)this.items, this.flag, (Set)this.selection, (Function1)this.onSelect, this.onDismiss, (Function0)this.onAction, (String)this.text, (Function1)this.onChange, (Function1)this.onTap, (Function1)this.onEdit, (Function1)this.onRemove, (LazyItemScope)scope, (Composer)composer, (Integer)changed);
         default:
            return TopicCreationDialogKt.buildDialogFormContent(this.flag, this.onDismiss, (List)this.items, (MutableState)this.onAction, (MutableState)this.onChange, (MutableState)this.onTap, (MutableState)this.onEdit, (MutableState)this.onRemove, (MutableState)this.selection, (Function5)this.onSelect, (SnapshotStateSet)this.text, (ColumnScope)scope, (Composer)composer, (Integer)changed);
      }
   }
}
